// Stand-in for the mediation ad SDK (not rebuilt): a client-side bid outcome.
package com.anythink.core.api;

public class ATBiddingResult {
    public final double price;
    public final ATBiddingNotice biddingNotice;
    public final ATAdConst.CURRENCY currency;
    public final String errorMsg;

    private ATBiddingResult(double price, ATBiddingNotice biddingNotice, ATAdConst.CURRENCY currency, String errorMsg) {
        this.price = price;
        this.biddingNotice = biddingNotice;
        this.currency = currency;
        this.errorMsg = errorMsg;
    }

    public static ATBiddingResult fail(String msg) {
        return new ATBiddingResult(0, null, null, msg);
    }

    /**
     * The token is dropped here; the SDK keeps it with the result.
     */
    public static ATBiddingResult success(double price, String token, ATBiddingNotice notice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(price, notice, currency, null);
    }
}

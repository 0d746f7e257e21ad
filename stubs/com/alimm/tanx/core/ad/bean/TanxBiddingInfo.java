// Stand-in for the Tanx ad SDK (not rebuilt): a placeholder ad's bid, 150 RMB cents.
package com.alimm.tanx.core.ad.bean;

public class TanxBiddingInfo {
    private boolean bidResult;
    private int winPrice;

    public long getAdPrice() {
        return 150;
    }

    public void setBidResult(boolean bidResult) {
        this.bidResult = bidResult;
    }

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }

    @Override
    public String toString() {
        return "price 150, win " + bidResult + ", win price " + winPrice;
    }
}

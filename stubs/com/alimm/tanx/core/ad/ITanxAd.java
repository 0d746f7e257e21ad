// Stand-in for the Tanx ad SDK (not rebuilt): base of every loaded ad.
package com.alimm.tanx.core.ad;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;

public interface ITanxAd {
    String getRequestId();

    TanxBiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo biddingInfo);
}

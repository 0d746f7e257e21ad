// Stand-in for the Tanx ad SDK (not rebuilt): bid of a self-rendered feed ad.
package com.alimm.tanx.core.ad.bean;

public class BidInfo {
    public CreativeItem getCreativeItem() {
        return new CreativeItem();
    }
}

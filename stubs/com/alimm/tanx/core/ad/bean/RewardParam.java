// Stand-in for the Tanx ad SDK (not rebuilt): reward options, ignored.
package com.alimm.tanx.core.ad.bean;

public class RewardParam {
    public RewardParam(boolean a, boolean b, boolean c) {
    }
}

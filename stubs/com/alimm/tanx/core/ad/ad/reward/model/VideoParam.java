// Stand-in for the Tanx ad SDK (not rebuilt): video options.
package com.alimm.tanx.core.ad.ad.reward.model;

public class VideoParam {
    public boolean mute;

    public VideoParam() {
    }

    public VideoParam(boolean mute, boolean b) {
    }
}

// Stand-in for the Tanx ad SDK (not rebuilt): placeholder texts, no images or video.
package com.alimm.tanx.core.ad.bean;

public class CreativeItem {
    public String getTitle() {
        return "Placeholder ad";
    }

    public String getDescription() {
        return "A plain stand-in ad";
    }

    public String getActionText() {
        return "Open";
    }

    public String getImgSm() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getImageWidth() {
        return null;
    }

    public String getImageHeight() {
        return null;
    }

    public String getAdvLogo() {
        return null;
    }

    public String getAdvName() {
        return "Tanx";
    }

    public String getVideoDuration() {
        return null;
    }

    public String getVideoWidth() {
        return null;
    }

    public String getVideoHeight() {
        return null;
    }
}

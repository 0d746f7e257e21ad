package com.branolio.jiuguan.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A common link: its label and the image shown beside it.
 */
public class UrlBean {

    @SerializedName("text")
    private String text;
    /**
     * Read from the JSON key "imageUrl"; null when the key is missing.
     */
    @SerializedName("imageUrl")
    private String imageUrl;

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

package com.branolio.jiuguan.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Config "fuli" entry: a page url that offers the reward video, and the note shown (to copy) once
 * the video has been watched.
 */
public class RewardArticleBean {

    @SerializedName("url")
    private String url;
    /**
     * Gson leaves this null when the config has no note.
     */
    @SerializedName("note")
    private String note;

    public String getUrl() {
        return url;
    }

    public String getNote() {
        return note;
    }
}

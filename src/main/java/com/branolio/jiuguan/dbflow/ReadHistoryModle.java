/*
 * DBFlow stores one read-history entry per row, with a title and a url; id is the primary key, so
 * entries that share an id map to the same row.
 */
package com.branolio.jiuguan.dbflow;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Reading history entry stored through ReadHistoryModle_Table, keyed on id.
 */
@Table(database = AppDataBase.class)
public class ReadHistoryModle extends BaseModel {

    /**
     * A String key with no generator, so the caller must set it before saving.
     */
    @PrimaryKey
    private String id;
    private String historyTitle;
    private String historyUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHistoryTitle() {
        return historyTitle;
    }

    public void setHistoryTitle(String historyTitle) {
        this.historyTitle = historyTitle;
    }

    public String getHistoryUrl() {
        return historyUrl;
    }

    public void setHistoryUrl(String historyUrl) {
        this.historyUrl = historyUrl;
    }
}

/*
 * Declares a DBFlow table in AppDataBase whose rows hold a String id primary key with a title and
 * a URL string. Extending BaseModel lets an instance save, update or delete its own row, and its
 * table adapter keys those operations on id.
 */
package com.branolio.jiuguan.dbflow;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = AppDataBase.class)
public class ShouCangModle extends BaseModel {

    /**
     * Rows are matched by this id alone, so two objects with the same id refer to the same row.
     */
    @PrimaryKey
    private String id;
    private String shoucangTitle;
    private String shoucangUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShoucangTitle() {
        return shoucangTitle;
    }

    public void setShoucangTitle(String shoucangTitle) {
        this.shoucangTitle = shoucangTitle;
    }

    public String getShoucangUrl() {
        return shoucangUrl;
    }

    public void setShoucangUrl(String shoucangUrl) {
        this.shoucangUrl = shoucangUrl;
    }
}

/*
 * DBFlow model in the AppDataBase database, holding a title string keyed by a text id. BaseModel
 * supplies save, update and delete through ShouSuoHistoryModle_Table.
 */
package com.branolio.jiuguan.dbflow;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = AppDataBase.class)
public class ShouSuoHistoryModle extends BaseModel {

    private String shouSuoHistoryTitle;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShouSuoHistoryTitle() {
        return shouSuoHistoryTitle;
    }

    public void setShouSuoHistoryTitle(String shouSuoHistoryTitle) {
        this.shouSuoHistoryTitle = shouSuoHistoryTitle;
    }
}

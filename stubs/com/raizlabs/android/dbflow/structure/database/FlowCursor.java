// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Null when the column is missing from the cursor or holds NULL.
     */
    public String getStringOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return index < 0 || isNull(index) ? null : getString(index);
    }
}

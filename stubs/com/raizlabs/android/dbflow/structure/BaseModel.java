// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    /**
     * Inserts the model, or updates its row when the adapter says the row exists.
     */
    @SuppressWarnings("unchecked")
    public void save() {
        // DBFlow's save returns whether it saved; this one returns nothing.
        FlowManager.getModelAdapter((Class<BaseModel>) getClass()).save(this);
    }
}

// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the adapter of model X as the class X_Table, opens the database named by the model's
 * {@link Table} and creates the model's table the first time the model is used.
 */
public class FlowManager {

    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    /**
     * Closes what an earlier init opened, so a new context never reuses a stale connection.
     */
    public static synchronized void init(Context context) {
        for (DatabaseDefinition database : databases.values()) {
            database.close();
        }
        databases.clear();
        adapters.clear();
        FlowManager.context = context.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> model) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(model);
        if (adapter != null) {
            return adapter;
        }
        Table table = model.getAnnotation(Table.class);
        if (context == null || table == null) {
            // DBFlow reports a model it has no adapter for with InvalidDBConfiguration; here that
            // case and a missing init both give IllegalStateException.
            throw new IllegalStateException(model.getName() + " has no database: needs @Table and FlowManager.init");
        }
        DatabaseDefinition database = databases.get(table.database());
        if (database == null) {
            database = new DatabaseDefinition(context, table.database().getAnnotation(Database.class));
            databases.put(table.database(), database);
        }
        try {
            adapter = (ModelAdapter<T>) Class.forName(model.getName() + "_Table")
                    .getConstructor(DatabaseDefinition.class).newInstance(database);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No adapter " + model.getName() + "_Table", e);
        }
        database.getWritableDatabase().getDatabase().execSQL(adapter.getCreationQuery());
        adapters.put(model, adapter);
        return adapter;
    }
}

// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * One SQLite database, named and versioned by its {@link Database} annotation.
 */
public class DatabaseDefinition {

    private final SQLiteOpenHelper helper;

    DatabaseDefinition(Context context, Database database) {
        helper = new SQLiteOpenHelper(context, database.name(), null, database.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created from each adapter's creation query when FlowManager loads it.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The creation queries keep existing tables (IF NOT EXISTS); nothing to migrate.
            }
        };
    }

    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    void close() {
        helper.close();
    }
}

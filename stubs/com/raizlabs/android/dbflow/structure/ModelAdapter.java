// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Base of the committed *_Table classes, which give the SQL and the bindings of one model.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    /**
     * Unlike DBFlow's public save, which returns a boolean and notifies model-change listeners,
     * this package-private version returns nothing and notifies nobody.
     */
    void save(T model) {
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        boolean exists = exists(model, wrapper);
        SQLiteStatement statement = wrapper.getDatabase()
                .compileStatement(exists ? getUpdateStatementQuery() : getCompiledStatementQuery());
        try {
            if (exists) {
                bindToUpdateStatement(new DatabaseStatement(statement), model);
                statement.executeUpdateDelete();
            } else {
                bindToInsertStatement(new DatabaseStatement(statement), model, 0);
                statement.executeInsert();
            }
        } finally {
            statement.close();
        }
    }

    public abstract Class<T> getModelClass();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getTableName();

    public abstract String getUpdateStatementQuery();
}

// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A select, count or delete on one model's table, with AND-ed conditions whose values are bound.
 */
public class From<T> {

    private final String head;
    private final Class<T> table;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private String orderBy = "";

    From(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public From<T> where(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public From<T> and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    /**
     * Each later orderBy call replaces the earlier one here, whereas DBFlow adds every call as a
     * further ordering term.
     */
    public From<T> orderBy(Property<?> property, boolean ascending) {
        orderBy = " ORDER BY " + property.getName() + (ascending ? " ASC" : " DESC");
        return this;
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        String sql = sql(adapter, args);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = database(adapter).rawQuery(sql, args.toArray(new String[0]))) {
            FlowCursor flowCursor = new FlowCursor(cursor);
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(flowCursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public void execute() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        String sql = sql(adapter, args);
        database(adapter).execSQL(sql, args.toArray());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = sql(FlowManager.getModelAdapter(table), args);
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), sql, args.toArray(new String[0])) > 0;
    }

    private static SQLiteDatabase database(ModelAdapter<?> adapter) {
        return adapter.getDatabaseDefinition().getWritableDatabase().getDatabase();
    }

    private String sql(ModelAdapter<T> adapter, List<String> args) {
        StringBuilder sql = new StringBuilder(head).append(" FROM ").append(adapter.getTableName());
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendTo(sql, args);
        }
        return sql.append(orderBy).toString();
    }
}

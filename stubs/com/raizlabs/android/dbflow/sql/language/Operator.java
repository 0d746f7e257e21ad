// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * column = value; a null value is written as NULL, which like in SQL matches no row.
 */
public class Operator<T> implements SQLOperator {

    private final String column;
    private final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendTo(StringBuilder sql, List<String> args) {
        sql.append(column).append('=');
        if (value == null) {
            sql.append("NULL");
        } else {
            sql.append('?');
            args.add(String.valueOf(value));
        }
    }
}

// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final String name;

    /**
     * The table argument is dropped here, though DBFlow's Property keeps it.
     */
    public Property(Class<?> table, String name) {
        this.name = QueryBuilder.quoteIfNeeded(name);
    }

    /**
     * The quoted column name.
     */
    public String getName() {
        return name;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(name, value);
    }
}

// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * Wraps a bare column or table name in backticks; a quoted name is returned as it is.
     */
    public static String quoteIfNeeded(String name) {
        return name.startsWith("`") ? name : "`" + name + "`";
    }
}

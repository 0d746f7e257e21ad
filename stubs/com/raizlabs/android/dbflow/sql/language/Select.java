// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final String head;

    Select(String head) {
        this.head = head;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(head, table);
    }
}

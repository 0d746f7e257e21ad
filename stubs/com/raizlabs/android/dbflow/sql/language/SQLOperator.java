// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition that writes its SQL with ? placeholders and adds the values to bind.
 */
public interface SQLOperator {
    void appendTo(StringBuilder sql, List<String> args);
}

// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.annotation;

/**
 * Marker only: the key columns are known from each model's committed _Table adapter.
 */
public @interface PrimaryKey {
}

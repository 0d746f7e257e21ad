// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}

// Working replacement for DBFlow 4: only the members this project calls.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the {@link Database} class a model is stored in.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    Class<?> database();
}

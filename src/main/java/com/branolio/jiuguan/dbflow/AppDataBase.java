/*
 * Declares the DBFlow database name and schema version that @Table models in this package attach
 * to.
 */
package com.branolio.jiuguan.dbflow;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDataBase.NAME, version = AppDataBase.VERSION)
public class AppDataBase {

    /**
     * 名称
     */
    public static final String NAME = "AppDataBase";
    /**
     * 版本
     */
    public static final int VERSION = 2;

}

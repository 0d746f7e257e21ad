package com.branolio.jiuguan.activity.main;

import com.branolio.jiuguan.mvp.BaseModel;

/**
 * Model type of the main screen; it has no members.
 */
public class MainM implements BaseModel {
}

package com.branolio.jiuguan.activity.main;

/**
 * Presenter type of the main screen; it has no members.
 */
public class MainP {
}

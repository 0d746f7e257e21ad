/*
 * Declares an empty class with no fields or methods.
 */
package com.branolio.jiuguan.widget;

public class MyScrollView {
}

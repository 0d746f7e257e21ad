/*
 * Declares an empty interface with no members, usable as a common model type.
 */
package com.branolio.jiuguan.mvp;

public interface BaseModel {

}

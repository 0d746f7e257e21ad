/*
 * Generic callbacks for a network stream: start, each emitted value, error and completion.
 */
package com.branolio.jiuguan.mvp.net;

public interface ObservableListener<T> {

    void onNetStart(String code);

    void onNext(T t);

    void onNetError(NetWorkCodeException.ResponseThrowable e);

    void onComplete();
}

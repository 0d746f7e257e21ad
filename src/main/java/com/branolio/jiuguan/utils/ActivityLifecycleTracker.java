/*
 * Passes lifecycle events from an observed Lifecycle to registered listeners: ON_STOP calls
 * onAppInBackground and ON_RESUME calls onAppInQiantai on each non-null listener, in registration
 * order. Listeners live in one list that addOnAppInBackgroundListener keeps free of nulls and
 * duplicates. A throw from one listener is logged and the remaining listeners still run.
 * ON_DESTROY drops the list.
 */
package com.branolio.jiuguan.utils;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;

/**
 *<Desc>
 *  监听Activity的生命周期
 *</Desc>
 */
public class ActivityLifecycleTracker implements LifecycleObserver {

    private List<onAppInBackgroundListener> backgroundListeners = new ArrayList<onAppInBackgroundListener>();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        // Each call is wrapped on its own, so one failing listener cannot keep later ones from
        // hearing the event.
        for (onAppInBackgroundListener listener : backgroundListeners) {
            if (listener != null) {
                try {
                    listener.onAppInBackground();
                } catch (Throwable e) {
                    Log.e("myTag", "onAppInBackground listener error", e);
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppForegrounded() {
        for (onAppInBackgroundListener listener : backgroundListeners) {
            if (listener != null) {
                try {
                    listener.onAppInQiantai();
                } catch (Throwable e) {
                    Log.e("myTag", "onAppInQiantai listener error", e);
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void myDestory(){
        backgroundListeners = null;
    }

    /**
     * Nulls are ignored, and the contains() check stops one listener from being called twice per
     * event.
     */
    public void addOnAppInBackgroundListener(onAppInBackgroundListener listener) {
        if (listener == null) {
            return;
        }
        if (!backgroundListeners.contains(listener)) {
            backgroundListeners.add(listener);
        }
    }

    public void removeOnAppInBackgroundListener(onAppInBackgroundListener listener) {
        if (listener == null) {
            return;
        }
        backgroundListeners.remove(listener);
    }

    public interface onAppInBackgroundListener {
        void onAppInBackground();

        void onAppInQiantai();
    }

}

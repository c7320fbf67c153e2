/*
 * Forwards process ON_START and ON_STOP events to the one listener set through setListener. Events
 * that arrive while no listener is set are dropped.
 */
package com.app.videoplayer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AppLifecycleObserver implements LifecycleObserver {
    public LifecycleListener listener;
    public void setListener(LifecycleListener listener){
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        if(listener!=null){
            listener.onBackground();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        if(listener!=null){
            listener.onForeground();
        }
    }

    public interface LifecycleListener {
        void onForeground();

        void onBackground();
    }
}

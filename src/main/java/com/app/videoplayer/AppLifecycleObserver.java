package com.app.videoplayer;

import unnamed.hd;
import unnamed.vc;
import unnamed.yc;

/**
 * Forwards ON_START to onForeground and ON_STOP to onBackground. Events are dropped while no
 * listener is set.
 */
public class AppLifecycleObserver implements yc {
    public LifecycleListener listener;
    public void setListener(LifecycleListener listener){
        this.listener = listener;
    }

    @hd(vc.a.ON_STOP)
    public void onEnterBackground() {
        if(listener!=null){
            listener.onBackground();
        }
    }

    @hd(vc.a.ON_START)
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

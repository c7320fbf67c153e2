/*
 * Listens for five notification playback actions and passes each one to a single ActionListener.
 * The filter matches on the intent action, but the listener receives the
 * "com.player.alooplayer.action" string extra instead, so senders must set both. The registered
 * flag makes repeated register and unregister calls harmless.
 */
package com.app.videoplayer.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class NotificationVideoActionReceiver extends BroadcastReceiver {
    public final Context context;
    public ActionListener listener;
    public final IntentFilter actionFilter = new IntentFilter();
    public boolean registered = false;

    public NotificationVideoActionReceiver(Context appContext) {
        context = appContext;
        actionFilter.addAction("com.player.alooplayer.broadcast_action.notification_action_video");
        actionFilter.addAction("com.player.alooplayer.notification_action.skip_prev_video");
        actionFilter.addAction("com.player.alooplayer.notification_action.skip_next_video");
        actionFilter.addAction("com.player.alooplayer.notification_action.play_video");
        actionFilter.addAction("com.player.alooplayer.notification_action.pause_video");
    }


    public void register() {
        if (!registered) {
            context.registerReceiver(this, actionFilter);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Without the extra this is null, and the listener is still called with null.
            String action = intent.getStringExtra("com.player.alooplayer.action");
            // A broadcast that arrives before setListener is silently dropped.
            if (listener != null) {
                listener.onAction(action);
            }
        }
    }

    public void setListener(ActionListener listener){
        this.listener = listener;
    }

    public interface ActionListener{
        void onAction(String action);
    }
}

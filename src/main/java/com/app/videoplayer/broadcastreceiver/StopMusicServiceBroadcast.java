/*
 * Turns a broadcast into a stop command for MediaPlaybackService by starting the service with the
 * same action string. Only the Context constructor sets the context and filter that register and
 * unregister use. The registered flag keeps repeated calls from registering twice or unregistering
 * an unregistered receiver.
 */
package com.app.videoplayer.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.app.videoplayer.service.media.MediaPlaybackService;

public class StopMusicServiceBroadcast extends BroadcastReceiver {
    public IntentFilter filter;
    public boolean registered = false;
    public Context context;

    public StopMusicServiceBroadcast() {
    }

    public StopMusicServiceBroadcast(Context context) {
        this.context = context;
        filter = new IntentFilter("action_stop_media_service");
    }

    public void register() {
        if (!registered) {
            context.registerReceiver(this, filter);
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
        Intent serviceIntent = new Intent(context, MediaPlaybackService.class);
        serviceIntent.setAction("action_stop_media_service");
        context.startService(serviceIntent);
    }

}

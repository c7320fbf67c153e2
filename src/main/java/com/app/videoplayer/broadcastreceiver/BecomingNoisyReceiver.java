/*
 * Pauses playback through the given media controller when the system broadcasts that audio is
 * becoming noisy, such as when headphones are unplugged. The registered flag makes register and
 * unregister safe to repeat, because unregisterReceiver throws for a receiver that is not
 * registered.
 */
package com.app.videoplayer.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;

public class BecomingNoisyReceiver extends BroadcastReceiver {
    public final Context context;
    public final MediaControllerCompat mediaController;
    public final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    public boolean registered = false;

    public BecomingNoisyReceiver(Context appContext, MediaControllerCompat mediaControllerCompat) {
        context = appContext;
        mediaController = mediaControllerCompat;
    }

    public void register() {
        if (!registered) {
            context.registerReceiver(this, noisyFilter);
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
        // Checking the action guards against delivery of any other intent; only the noisy event
        // pauses.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            mediaController.getTransportControls().pause();
        }
    }
}

/*
 * Handles external media being ejected by clearing and reloading the stored video data, stopping
 * all playback, and restarting the main screen when the app is visible. Other intents are ignored.
 */
package com.app.videoplayer.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.videoplayer.App;
import com.app.videoplayer.ui.activity.main.MainActivity;

import unnamed.MusicRepository;
import unnamed.VideoPlayerManager;
import unnamed.RepositoryProvider;

public class RemoveSdCardReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())) {
            clearCaches(context);

            relaunchMainActivity(context);
        }
    }

    public final void clearCaches(Context context) {
        MusicRepository repository = RepositoryProvider.provideVideoRepository(context);
        // The data is cleared before refresh, so the reload rebuilds from the media still present.
        repository.clearAll();
        repository.refresh();
    }

    public final void relaunchMainActivity(Context context) {
        VideoPlayerManager.getInstance().stopMusic();
        VideoPlayerManager.getInstance().stopVideo();
        // The screen is relaunched only while an activity is visible. NEW_TASK is needed to start
        // from a receiver context, and CLEAR_TASK replaces the old task instead of stacking on it.
        if (App.isAppForeground()) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}

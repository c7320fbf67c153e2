/*
 * Builds the background-video notification from the session metadata and the ExoPlayer's
 * play-when-ready flag, and turns each button's action name into a broadcast PendingIntent through
 * action. The constructor makes sure the shared NotificationHelper exists, so its channel is in
 * place before a notification is built on that channel id.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.player.alooplayer.R;

/**
 * The notification of a video playing in the background: its title, and previous, play or pause,
 * next and stop buttons, which broadcast "…broadcast_action.notification_action_video" with the
 * button's action under "com.player.alooplayer.action".
 */
public class NotificationFactory {
    public final Context context;

    public NotificationFactory(Context context) {
        this.context = context;
        // Called only for its side effect: from API 26 it creates the channel that CHANNEL_ID
        // names below; the returned helper is not kept.
        NotificationHelper.getInstance(context);
    }

    /** Null while nothing is loaded. */
    public Notification createNotification(MediaMetadataCompat metadata, ExoPlayer player) {
        // Without metadata or a player there is nothing to show, so callers get null instead of a
        // notification.
        if (metadata == null || player == null) {
            return null;
        }
        // Play-when-ready, not the actual playback state, picks the middle button: while it is
        // true the button shows pause and sends "pause_video", otherwise play and "play_video".
        boolean playing = player.getPlayWhenReady();
        // The compact indices 0, 1, 2 follow the addAction order, so previous, play or pause, and
        // next show and stop does not; an action added earlier would shift them.
        return new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .addAction(android.R.drawable.ic_media_previous, context.getString(R.string.previous),
                        action(0, "skip_prev_video"))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        context.getString(playing ? R.string.pause : R.string.play),
                        action(1, playing ? "pause_video" : "play_video"))
                .addAction(android.R.drawable.ic_media_next, context.getString(R.string.abc_next),
                        action(2, "skip_next_video"))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.abc_stop),
                        action(3, "stop_video"))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2))
                .build();
    }

    /**
     * Each button passes its own request code 0 to 3, because intents that differ only in extras
     * are matched as one PendingIntent; FLAG_UPDATE_CURRENT puts the new extra in when code 1
     * toggles between play and pause.
     */
    public final PendingIntent action(int requestCode, String action) {
        Intent intent = new Intent("com.player.alooplayer.broadcast_action.notification_action_video")
                .setPackage(context.getPackageName())
                .putExtra("com.player.alooplayer.action", "com.player.alooplayer.notification_action." + action);
        // setPackage above limits the broadcast to receivers of this app.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

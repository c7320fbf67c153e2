/*
 * Reads the controller's metadata description and playback state at each call to build, so a
 * change shows only after build is called again. Previous, play or pause and next are media-button
 * PendingIntents from MediaButtonReceiver, which reach the session that token names; one stop
 * broadcast serves both the stop button and the swipe-away. The constructor creates the shared
 * NotificationHelper so the channel exists first.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.player.alooplayer.R;

/**
 * The music notification: title and artist of the current song, previous, play or pause and next
 * buttons that reach the session as media buttons, and a stop button and swipe-away that broadcast
 * "action_stop_media_service".
 */
public class PlaybackNotificationBuilder {
    public final Context context;

    public PlaybackNotificationBuilder(Context context) {
        this.context = context;
        NotificationHelper.getInstance(context);
    }

    public Notification build(MediaSessionCompat.Token token, MediaControllerCompat controller) {
        // The controller must already hold metadata, since getDescription is called on it
        // directly.
        MediaDescriptionCompat description = controller.getMetadata().getDescription();
        // The middle button depends on this: while playing it shows pause and sends ACTION_PAUSE,
        // otherwise play and ACTION_PLAY.
        boolean playing = MediaUtils.isPlaying(controller.getPlaybackState());
        // Request code 0 and no extras; setPackage keeps the broadcast inside this app, and the
        // same PendingIntent is reused for the delete intent and the stop button.
        PendingIntent stopIntent = PendingIntent.getBroadcast(context, 0,
                new Intent("action_stop_media_service").setPackage(context.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);

        // setShowActionsInCompactView counts actions in the order they are added, so the compact
        // view shows previous, play or pause, and next, and leaves stop out.
        return new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setDeleteIntent(stopIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .addAction(android.R.drawable.ic_media_previous, context.getString(R.string.previous),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        context.getString(playing ? R.string.pause : R.string.play),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context, playing
                                ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY))
                .addAction(android.R.drawable.ic_media_next, context.getString(R.string.abc_next),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.abc_stop), stopIntent)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(token)
                        .setShowActionsInCompactView(0, 1, 2))
                .build();
    }
}

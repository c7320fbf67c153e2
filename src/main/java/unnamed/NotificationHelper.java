/*
 * Keeps one process-wide instance holding the system NotificationManager; the constructor
 * registers the low-importance "playback" channel from API 26, where notifications must name a
 * channel, and notify forwards to the manager.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.player.alooplayer.R;

/**
 * Posts the players' notifications on one channel, created on first use from API 26.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "playback";
    public static NotificationHelper instance;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.playback_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Only the first caller's context is used, and it is reduced to the application context before
     * it is stored.
     */
    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void notify(int id, Notification notification) {
        notificationManager.notify(id, notification);
    }
}

/*
 * Handler that relays countdown messages to a listener. The Bundle long "ext_timer" equal to -1
 * means finish, and any other value is a tick with that many milliseconds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class TimerHandler extends Handler {

    /**
     * Counts every construction across all instances. Nothing here decreases it.
     */
    public static int instanceCount;
    public CountdownTimer.CountdownListener listener;

    public TimerHandler() {
        instanceCount++;
    }

    public void setListener(CountdownTimer.CountdownListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Bundle.getLong returns 0 for a missing key, so a message without "ext_timer" is
        // delivered as a tick of 0.
        long timeInMilliseconds = msg.getData().getLong("ext_timer");

        if (timeInMilliseconds == -1) {

            // With no listener set, both finish and tick messages are dropped.
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        if (listener != null) {
            listener.onTick(timeInMilliseconds);
        }

    }
}

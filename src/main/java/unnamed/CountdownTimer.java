/*
 * The tick runnable runs on a main-looper handler. It recomputes the time left from endTime
 * against elapsedRealtime, reports it and posts itself again at most a second later, or reports
 * the finish once nothing is left. start, pause and cancel remove any queued tick before they
 * change state, and resume posts one only after pause has removed it, so at most one tick is
 * queued. While paused, remainingTime holds the time left and resume derives a fresh endTime from
 * it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A sleep timer on the main thread: it reports the time left about once a second and then that it
 * finished. It can be paused and resumed, and remembers whether it should pause with the media.
 */
public class CountdownTimer {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public CountdownListener listener;
    public long remainingTime;
    public long endTime;
    public boolean running;
    public boolean paused;
    public boolean pauseWithMedia;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Computing from the clock rather than counting ticks keeps the time right even when a
            // post runs late.
            remainingTime = endTime - SystemClock.elapsedRealtime();
            if (remainingTime <= 0) {
                remainingTime = 0;
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                if (listener != null) {
                    listener.onTick(remainingTime);
                }
                // The min keeps the last wait exact. With 2500 ms left, the waits are 1000, 1000
                // and then 500, so the final tick lands on the end time and reports the finish.
                handler.postDelayed(this, Math.min(1000, remainingTime));
            }
        }
    };

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /** Starts counting down timeMs again from the start, replacing any running countdown. */
    public void start(long timeMs, boolean pauseWithMedia) {
        handler.removeCallbacks(tick);
        this.pauseWithMedia = pauseWithMedia;
        remainingTime = timeMs;
        endTime = SystemClock.elapsedRealtime() + timeMs;
        running = true;
        paused = false;
        handler.postDelayed(tick, Math.min(1000, timeMs));
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPauseWithMedia() {
        return pauseWithMedia;
    }

    public void pause() {
        if (running && !paused) {
            handler.removeCallbacks(tick);
            // The time left is stored now because, once the pause has lasted a while, endTime no
            // longer gives it.
            remainingTime = endTime - SystemClock.elapsedRealtime();
            paused = true;
        }
    }

    public void resume() {
        if (running && paused) {
            endTime = SystemClock.elapsedRealtime() + remainingTime;
            paused = false;
            handler.postDelayed(tick, Math.min(1000, remainingTime));
        }
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }

    public void release() {
        cancel();
        listener = null;
    }

    public long getRemainingTime() {
        // While counting, the value is read live from the clock. When paused or stopped, it is the
        // stored value: 0 after a finish, or the last tick's value after cancel.
        return running && !paused ? endTime - SystemClock.elapsedRealtime() : remainingTime;
    }

    public interface CountdownListener {
        void onTick(long timeRemaining);

        void onFinish();
    }
}

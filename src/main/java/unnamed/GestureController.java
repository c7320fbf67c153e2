/*
 * Turns drags on the player view into brightness, volume or seek changes. onTouch feeds each event
 * to a GestureDetector that calls back into this object. onDown clears the mode, and the first
 * onScroll picks a mode, with startSwipe recording the value the swipe starts from. Later onScroll
 * calls set the value from the whole offset since the down event, and the up or cancel event runs
 * endSwipe. The mode and start fields hold the state of the current swipe. A seek only moves the
 * time bar while the finger moves and seeks the player once, at the end.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Swipes on the video: up and down on the left half set the window's brightness, on the right half
 * the music volume, and sideways seek, two minutes across the view's width, with the position on
 * the time bar and its preview. Taps are left to the player view, which shows and hides its
 * controls.
 */
public class GestureController extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    /**
     * Milliseconds a drag across the view's full width moves the seek position, so half the width
     * moves it 60000 ms.
     */
    public static final long SEEK_RANGE_MS = 120000;
    public static final int NONE = 0;
    public static final int BRIGHTNESS = 1;
    public static final int VOLUME = 2;
    public static final int SEEK = 3;

    public final Activity activity;
    public final PlayerView playerView;
    public final ExoPlayer player;
    public final PreviewTimeBar timeBar;
    public final PreviewLoader previewLoader;
    public final ProgressSync progressSync;
    public final GestureDetector detector;
    public final AudioManager audioManager;
    public GestureListener listener;
    public boolean enabled = true;
    /**
     * Kind of the current swipe, one of the four constants above. It is NONE between swipes and
     * until a drag's first move.
     */
    public int mode = NONE;
    /**
     * Start values read by startSwipe. onScroll adds the drag offset to these rather than to the
     * value it last set, so the same finger position always gives the same result.
     */
    public float startBrightness;
    public int startVolume;
    public long startPosition;
    /**
     * Where a seek swipe points right now; endSwipe seeks the player there.
     */
    public long seekPosition;

    public GestureController(Activity activity, PlayerView playerView, ExoPlayer player, PreviewTimeBar timeBar,
                             PreviewLoader previewLoader, ProgressSync progressSync) {
        this.activity = activity;
        this.playerView = playerView;
        this.player = player;
        this.timeBar = timeBar;
        this.previewLoader = previewLoader;
        this.progressSync = progressSync;
        // The detector calls back into this object's onDown and onScroll.
        this.detector = new GestureDetector(activity, this);
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Keeps the events of a swipe, so its end does not also toggle the player's controls. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While disabled, events are neither fed to the detector nor consumed, so the view handles
        // them as usual.
        if (!enabled) {
            return false;
        }
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Read before endSwipe resets the mode, so the up event is consumed only when it ends
            // a swipe.
            boolean swiped = mode != NONE;
            endSwipe();
            return swiped;
        }
        // A down event returns false here because onDown has just cleared the mode, so the player
        // view still sees the gesture start; once a swipe begins, its moves are consumed.
        return mode != NONE;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mode = NONE;
        return true;
    }

    /** The first move picks what the swipe sets; the later ones set it from where it started. */
    @Override
    public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        // The ratios below divide by the view's size, so nothing happens until it has been laid
        // out.
        if (down == null || playerView.getWidth() == 0 || playerView.getHeight() == 0) {
            return false;
        }
        // Offsets are measured from the down event, not the last move, so each call sees the whole
        // drag so far.
        float dx = move.getX() - down.getX();
        float dy = move.getY() - down.getY();
        if (mode == NONE) {
            // A mostly sideways first move seeks. Otherwise the half where the finger went down
            // picks brightness (left) or volume (right).
            startSwipe(Math.abs(dx) > Math.abs(dy) ? SEEK : down.getX() < playerView.getWidth() / 2f ? BRIGHTNESS : VOLUME);
        }
        if (mode == BRIGHTNESS) {
            // Dragging up gives a negative dy and raises brightness: from 0.5, a drag up half the
            // height gives 0.5 + 0.5 = 1.0. The floor of 0.01 keeps the value above zero.
            setBrightness(Math.max(0.01f, Math.min(1f, startBrightness - dy / playerView.getHeight())));
        } else if (mode == VOLUME) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // One full view height spans the whole range. With max 15, a drag up a quarter of the
            // height rounds -3.75 to -4, so the volume rises by 4, and the result is held within 0
            // to max.
            int volume = Math.max(0, Math.min(max, startVolume - Math.round(dy / playerView.getHeight() * max)));
            // Flags 0 sets the volume without showing the system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            if (listener != null) {
                listener.onVolumeChanged(volume);
            }
        } else if (mode == SEEK) {
            // From 30000 ms, a drag left a quarter of the width gives 30000 - 30000 = 0; anything
            // lower is held at 0.
            seekPosition = Math.max(0, startPosition + (long) (dx / playerView.getWidth() * SEEK_RANGE_MS));
            long duration = player.getDuration();
            // An unknown duration leaves the position with no upper bound.
            if (duration != C.TIME_UNSET) {
                seekPosition = Math.min(seekPosition, duration);
            }
            // Only the time bar and its preview follow the drag; the player itself seeks once, in
            // endSwipe.
            progressSync.setScrubPosition(seekPosition, true);
            previewLoader.loadPreview(seekPosition, duration);
        }
        return true;
    }

    public final void startSwipe(int mode) {
        this.mode = mode;
        if (mode == BRIGHTNESS) {
            // A negative window value means no brightness override is set, so the start value
            // comes from Settings2 instead.
            startBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (startBrightness < 0) {
                startBrightness = Settings2.getScreenBrightness();
            }
        } else if (mode == VOLUME) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else if (mode == SEEK) {
            startPosition = player.getCurrentPosition();
            // The controls are shown so the time bar and its preview are visible during the seek.
            playerView.showController();
            timeBar.showPreview();
        }
    }

    public final void setBrightness(float brightness) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = brightness;
        activity.getWindow().setAttributes(attributes);
        Settings2.setScreenBrightness(brightness);
        if (listener != null) {
            // The percent is rounded: 0.01 gives 1, and 1.0 gives 100.
            listener.onBrightnessChanged(Math.round(brightness * 100));
        }
    }

    /** A seek swipe seeks the player to where it ended; the others let their indicators go. */
    public final void endSwipe() {
        if (mode == SEEK) {
            timeBar.hidePreview();
            player.seekTo(seekPosition);
            progressSync.clearScrubbing();
        } else if (mode != NONE && listener != null) {
            listener.dismissPopups();
        }
        // Cleared here as well as in onDown, so a cancelled gesture leaves no mode behind.
        mode = NONE;
    }
}

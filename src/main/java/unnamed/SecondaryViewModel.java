package unnamed;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The video player screen's state that outlives a rotation: the lock, mute, speed and night mode,
 * the sleep timer's time left and its pause-with-video flag, and whether the video played when the
 * screen went to the background. It also loads a folder's videos to play, saves screenshots and
 * deletes the video playing.
 */
public class SecondaryViewModel extends PlaybackViewModel {
    public final MusicRepository repository;
    public final MutableLiveData<Boolean> locked = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> muted = new MutableLiveData<>(false);
    public float playbackSpeed = 1.0f;
    public boolean nightModeEnabled;
    public boolean pauseTimerWhenVideoPause;
    public boolean playWhenReady;
    public long sleepTimerRemaining;

    public SecondaryViewModel(MusicRepository repository) {
        this.repository = repository;
    }

    public LiveData<Boolean> getLocked() {
        return locked;
    }

    public void toggleLock() {
        locked.setValue(!Boolean.TRUE.equals(locked.getValue()));
    }

    public LiveData<Boolean> getMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted.setValue(muted);
    }

    /** Loads the videos of the folder; VideoPlayerManager hands them to the screen to play. */
    public void setFolderPath(String folderPath) {
        repository.loadFolderVideos(folderPath);
    }

    /**
     * Cycles the stored mode 0→1→2→3→0 (order, shuffle all, repeat current, loop all) and sends
     * the player's repeat mode and shuffle mode for it, as the queue sheet's button does.
     */
    public void cycleRepeatMode() {
        QueueFragment.cycleRepeatMode();
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    public boolean isNightModeEnabled() {
        return nightModeEnabled;
    }

    public void setNightModeEnabled(boolean nightModeEnabled) {
        this.nightModeEnabled = nightModeEnabled;
    }

    public boolean isPauseTimerWhenVideoPause() {
        return pauseTimerWhenVideoPause;
    }

    public void setPauseTimerWhenVideoPause(boolean pauseTimerWhenVideoPause) {
        this.pauseTimerWhenVideoPause = pauseTimerWhenVideoPause;
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public long getSleepTimerRemaining() {
        return sleepTimerRemaining;
    }

    public void setSleepTimerRemaining(long sleepTimerRemaining) {
        this.sleepTimerRemaining = sleepTimerRemaining;
    }

    /** Writes the screenshot to the screenshot folder, off the main thread. */
    public void saveSnapshot(final Bitmap snapshot) {
        repository.appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                ScreenshotUtils.save(snapshot);
            }
        });
    }

    public void deleteVideo(Song video) {
        repository.deleteVideoFile(video);
    }
}

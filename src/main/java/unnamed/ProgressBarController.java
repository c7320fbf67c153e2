/*
 * Drives a progress display for an ExoPlayer by animating from the current position to the track
 * duration instead of polling the player. setPlayer and PlayerEventListener call
 * updatePositionAnimation, which cancels any running ValueAnimator and starts a linear one only
 * while the player is ready and set to play. Each frame reports the position through
 * onProgressChanged and the time left through PositionListener. The duration is taken from the
 * metadata provider rather than from the player.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.support.v4.media.MediaMetadataCompat;
import android.view.animation.LinearInterpolator;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;

public class ProgressBarController implements ValueAnimator.AnimatorUpdateListener {

  public ValueAnimator animator;
  public ExoPlayer player;
  public DefaultTimeBar timeBar;
  public PositionListener positionListener;
  public long duration;
  public PlayerSessionConnector.MetadataProvider metadataProvider;
  /**
   * Set by scrubListener between scrub start and scrub stop and read by onAnimationUpdate; ending
   * a scrub does not restart the animation.
   */
  public boolean scrubbing = false;
  public TimeBar.OnScrubListener scrubListener = new TimeBar.OnScrubListener() {
    @Override
    public void onScrubMove(TimeBar timeBar, long position) {

    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
      scrubbing = true;
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
      scrubbing = false;
    }
  };
  public PlayerEventListener playerListener = new PlayerEventListener();

  public ProgressBarController() {
    metadataProvider = new PlayerMetadataProvider(MetadataFactory.getInstance());
  }

  public void setPositionListener(PositionListener positionListener) {
    this.positionListener = positionListener;
  }

  /**
   * Listeners move from the old player and time bar to the new ones. The duration is refreshed
   * before the animation is rebuilt because the animation's end value and length depend on it.
   */
  public void setPlayer(ExoPlayer player,
                               DefaultTimeBar timeBar) {
    if (this.player != null) {
      this.player.removeListener(playerListener);
    }
    this.player = player;
    if (player != null) {
      this.player.addListener(playerListener);
    }
    if (this.timeBar != null) {
      this.timeBar.removeListener(scrubListener);
    }
    this.timeBar = timeBar;
    if (this.timeBar != null) {
      this.timeBar.addListener(scrubListener);
    }
    refreshDurationFromMetadata();
    updatePositionAnimation();
  }

  /**
   * Unregisters both listeners and stops the animator, but keeps the player and timeBar
   * references.
   */
  public void release() {
    if (this.player != null) {
      this.player.removeListener(playerListener);
    }
    if (this.timeBar != null) {
      this.timeBar.removeListener(scrubListener);
    }
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
  }

  /**
   * Empty here; a subclass can override it to receive each animated position, plus 0 whenever the
   * duration is refreshed.
   */
  public void onProgressChanged(long progress) {
  }

  public final void updatePositionAnimation() {
    final int playbackState = player != null ? player.getPlaybackState() : Player.STATE_IDLE;

    // The previous animator is cancelled first so that two animators never report positions at the
    // same time.
    if (animator != null) {
      animator.cancel();
      animator = null;
    }

    // Position in ms, truncated to int
    int startValue = player == null ? 0 : (int) player.getCurrentPosition();
    long playerPosition = startValue;

    onProgressChanged(playerPosition);

    // Animation starts only in STATE_READY and when getPlayWhenReady() is true. Otherwise the
    // position is reported once and stays put.
    if (player != null && playbackState == Player.STATE_READY && player.getPlayWhenReady()) {
      // Remaining time is divided by the playback speed. For example, 60000 ms left with a factor of 2
      // gives a 30000 ms animation. A position past the duration is clamped to 0.
      int durationLeft = (int) ((getDuration() - startValue)/player.getPlaybackParameters().speed);
      durationLeft = durationLeft < 0 ? 0 : durationLeft;
      animator = ValueAnimator
        .ofInt(startValue, (int) getDuration())
        .setDuration(durationLeft);
      animator.setInterpolator(new LinearInterpolator());
      animator.addUpdateListener(this);
      animator.start();
    }

    if (positionListener != null) {
      // Time left is reported once per rebuild, so a paused player still shows the right value;
      // for example, duration 200000 and position 50000 give 150000.
      positionListener.onPositionChanged(getDuration() - playerPosition);
    }
  }

  public interface PositionListener {
    void onPositionChanged(long timeLeft);
  }

  /**
   * Remembers the last seen window count and index, so a timeline change rebuilds the animation
   * only when the item or the item count changes. windowIndex starts at -1 so the first timeline
   * event rebuilds.
   */
  public class PlayerEventListener implements Player.Listener {
    public int windowCount;
    public int windowIndex = -1;

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
      if (player == null) return;

      int newWindowCount = player.getCurrentTimeline().getWindowCount();
      int newWindowIndex = player.getCurrentMediaItemIndex();
      // The duration is re-read on every timeline change, even when the animation is kept, which
      // also reports progress 0.
      refreshDurationFromMetadata();
      if (windowCount != newWindowCount || windowIndex != newWindowIndex) {
        updatePositionAnimation();
      }
      windowIndex = newWindowIndex;
      windowCount = newWindowCount;
    }

    @Override
    public void onPositionDiscontinuity(int i) {
      if (player == null) return;

      // A jump within the same item only rebuilds the animation; moving to another item reloads
      // the duration first.
      if (windowIndex != player.getCurrentMediaItemIndex()) {
        windowIndex = player.getCurrentMediaItemIndex();
        refreshDurationFromMetadata();
        updatePositionAnimation();
      } else {
        updatePositionAnimation();
      }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      updatePositionAnimation();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
      updatePositionAnimation();
    }
  }

  /**
   * Uses the metadata duration, or 0 when there is no metadata. It resets the reported progress to
   * 0 and reports the whole duration as time left before the next animation update.
   */
  public final void refreshDurationFromMetadata() {
    MediaMetadataCompat metadata = metadataProvider.getMetadata(player);
    int duration = metadata != null
        ? (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        : 0;
    onProgressChanged(0);
    setDuration(duration);
    if (positionListener != null) {
      positionListener.onPositionChanged(duration);
    }
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // Cancelling stops further frames, and the position stays where it was until a player event
    // calls updatePositionAnimation again.
    if (scrubbing) {
      // We are in the middle of a scrubbing gesture.
      valueAnimator.cancel();
      return;
    }

    int positionValue = (Integer) valueAnimator.getAnimatedValue();
    onProgressChanged(positionValue);

    if (positionListener != null) {
      positionListener.onPositionChanged(getDuration() - positionValue);
    }
  }

  public long getDuration() {
    return duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }
}

/*
 * Keeps a PreviewTimeBar's duration and position in step with an ExoPlayer. Both are held only
 * through weak references, and each access first checks the reference with MyUtils.isValid. attach
 * moves this listener from the old bar and player to the new ones, then pushes duration and
 * position. While playing, updatePosition runs a linear ValueAnimator from the current position to
 * the bar's max, timed by playback speed, so the bar moves between player callbacks, and each
 * player event restarts it from the real position. The scrubbing flag, set on scrub start and
 * cleared on stop, makes animation ticks cancel the animator so a drag is not overwritten.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.utils.MyUtils;

import java.lang.ref.WeakReference;

public class ProgressSync implements
    TimeBar.OnScrubListener,
    Player.Listener,
    ValueAnimator.AnimatorUpdateListener {

  public WeakReference<ExoPlayer> playerRef;
  public WeakReference<PreviewTimeBar> timeBarRef;
  public ValueAnimator positionAnimator;
  public boolean scrubbing;
  public int lastTimelineSize;
  /**
   * Starts at -1 so the first onTimelineChanged, even at index 0, sees a change and calls
   * updatePosition.
   */
  public int lastWindowIndex = -1;

  @Override
  public void onScrubMove(TimeBar timeBar, long position) {

  }

  @Override
  public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
    // Clamps the seek to [0, duration], skipping the upper bound while duration is C.TIME_UNSET:
    // 125000 with duration 120000 seeks to 120000, and -50 seeks to 0.
    scrubbing = false;
    if (MyUtils.isValid(playerRef)) {
      long duration = playerRef.get().getDuration();
      if (duration != C.TIME_UNSET) {
        position = Math.min(position, duration);
      }

      playerRef.get().seekTo(Math.max(position, 0));
    }
  }

  @Override
  public void onScrubStart(TimeBar timeBar, long start) {
    scrubbing = true;
  }

  @Override
  public void onTimelineChanged(Timeline timeline, int reason) {
    if (MyUtils.isValid(playerRef)) {
      Timeline currentTimeline = playerRef.get().getCurrentTimeline();
      int timelineSize = currentTimeline.getWindowCount();
      final int windowIndex = playerRef.get().getCurrentMediaItemIndex();
      // Duration is refreshed on every timeline change, but position only when the window count or
      // current item index differs from the last call.
      updateDuration();
      if (lastTimelineSize != timelineSize || lastWindowIndex != windowIndex) {
        updatePosition();
      }
      lastWindowIndex = windowIndex;
      lastTimelineSize = timelineSize;
    }
  }


  @Override
  public void onPositionDiscontinuity(int reason) {
    if (MyUtils.isValid(playerRef)) {
      // A different media item needs the new duration as well; on the same item only the position
      // is refreshed.
      if (lastWindowIndex != playerRef.get().getCurrentMediaItemIndex()) {
        lastWindowIndex = playerRef.get().getCurrentMediaItemIndex();
        updateDuration();
        updatePosition();
        return;
      }

      updatePosition();
    }
  }

  public void updateDuration() {
    long duration = MyUtils.isValid(playerRef)
        ? playerRef.get().getDuration()
        : 0;
    if (MyUtils.isValid(timeBarRef)) {
      timeBarRef.get().setDuration(duration);
    }
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    updatePosition();
  }

  public void updatePosition() {
    if (MyUtils.isValid(timeBarRef)) {
      // Cancels the running animator first so two animators never write to the bar at once.
      if (positionAnimator != null) {
        positionAnimator.cancel();
        positionAnimator = null;
      }

      long position = MyUtils.isValid(playerRef)
          ? playerRef.get().getCurrentPosition()
          : 0;

      timeBarRef.get().setPosition(position);
      // When paused or without a player, the bar stays at the position just set and no animator
      // runs.
      if (!MyUtils.isValid(playerRef) || !playerRef.get().isPlaying()) {
        return;
      }

      final PlaybackParameters parameters = playerRef.get().getPlaybackParameters();
      float speed = parameters == null ? 1.0f : parameters.speed;
      // Animator length is remaining time at the current speed: max 60000, position 20000 and
      // speed 2.0 give 20000 ms, clamped to 0 if the position is past max.
      int elapsed = (int) ((timeBarRef.get().getMax() - position) / speed);
      if (elapsed < 0) {
        elapsed = 0;
      }
      positionAnimator = ValueAnimator
          .ofInt((int) position, timeBarRef.get().getMax())
          .setDuration(elapsed);
      positionAnimator.setInterpolator(new LinearInterpolator());
      positionAnimator.addUpdateListener(this);
      positionAnimator.start();
    }
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // Cancelling here stops the bar moving during a drag; the next player event calls
    // updatePosition and starts a new one.
    if (scrubbing) {
      animation.cancel();
      return;
    }
    int currentPosition = (int) animation.getAnimatedValue();
    if (MyUtils.isValid(timeBarRef)) {
      timeBarRef.get().setPosition(currentPosition);
    }
  }

  public void clearScrubbing() {
    scrubbing = false;
  }

  public void setScrubPosition(long position, boolean scrubbing) {
    this.scrubbing = scrubbing;
    if (MyUtils.isValid(timeBarRef)) {
      timeBarRef.get().setPosition(position);
    }
  }

  /**
   * Unregisters from the previous bar and player before registering with the new ones, so old
   * objects stop sending callbacks here.
   */
  public void attach(PreviewTimeBar timeBar, ExoPlayer exoPlayer) {
    if (MyUtils.isValid(timeBarRef)) {
      timeBarRef.get().removeListener(this);
    }

    timeBarRef = new WeakReference<>(timeBar);

    if (MyUtils.isValid(timeBarRef)) {
      timeBarRef.get().addListener(this);
    }

    if (MyUtils.isValid(playerRef)) {
      playerRef.get().removeListener(this);
    }

    playerRef = new WeakReference<>(exoPlayer);

    if (MyUtils.isValid(playerRef)) {
      playerRef.get().addListener(this);
    }

    updateDuration();
    updatePosition();
  }

  @Override
  public void onTracksChanged(Tracks tracks) {

  }

  @Override
  public void onIsLoadingChanged(boolean isLoading) {

  }

  @Override
  public void onPlayerError(PlaybackException error) {

  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

  }

  @Override
  public void onIsPlayingChanged(boolean b) {

  }

  @Override
  public void onPlaybackSuppressionReasonChanged(int i) {

  }


}

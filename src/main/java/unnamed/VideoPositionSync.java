/*
 * Bridges an ExoPlayer to a MediaSeekBar.OnUpdateTimeListener. setPlayer moves the registration to
 * the new player and reports straight away. Each onEvents cancels the running animator and reports
 * duration and position. If the video is playing with time left, it starts a linear ValueAnimator
 * whose ticks report interpolated positions.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.app.videoplayer.ui.components.MediaSeekBar;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

/**
 * The video twin of PlaybackPositionSync: it reports the video player's duration and position on
 * each player event, and animates the position linearly while the video plays.
 */
public class VideoPositionSync implements Player.Listener, ValueAnimator.AnimatorUpdateListener {
    public ExoPlayer player;
    public ValueAnimator animator;
    public MediaSeekBar.OnUpdateTimeListener seekListener;

    public void setPlayer(ExoPlayer player) {
        // Detaching the old player keeps its events from restarting the animator.
        if (this.player != null) {
            this.player.removeListener(this);
        }
        this.player = player;
        player.addListener(this);
        // Null events are passed because onEvents never reads them.
        onEvents(player, null);
    }

    public void setSeekListener(MediaSeekBar.OnUpdateTimeListener seekListener) {
        this.seekListener = seekListener;
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (seekListener != null) {
            seekListener.onDurationChanged(duration);
            seekListener.onPositionChanged(position);
        }
        // Example: position 10000, duration 70000 and speed 2 give a 30000 ms animation from 10000
        // to 70000. The test also skips ExoPlayer's negative unknown-duration value.
        if (player.isPlaying() && duration > position) {
            animator = ValueAnimator.ofInt((int) position, (int) duration)
                    .setDuration((long) ((duration - position) / player.getPlaybackParameters().speed));
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (seekListener != null) {
            seekListener.onPositionChanged((int) animation.getAnimatedValue());
        }
    }
}

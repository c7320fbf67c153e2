/*
 * Binds a SeekBar to a MediaControllerCompat through a registered callback. The callback sets the
 * maximum from the metadata duration and the position from each playback state. While the state is
 * playing, a runnable polls the session for the position every 200 ms through a custom command.
 * Dragging pauses the polling and seeks the controller when the finger lifts. Position and
 * duration also go to an optional OnUpdateTimeListener, and the internal change listener can't be
 * replaced.
 */
package com.app.videoplayer.ui.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar that is updated using media controller callbacks. While the track is playing, the
 * current position is requested from the controller every 200ms.
 */
public class MediaSeekBar extends SeekBarThumbColor {
    public MediaControllerCompat mediaController;
    public MediaControllerCallback controllerCallback;
    /**
     * Created with the constructing thread's looper; the polling runnable and the command's
     * ResultReceiver both run on it.
     */
    public Handler handler = new Handler();
    public OnUpdateTimeListener updateTimeListener;
    /**
     * True between touch start and stop; it makes poll replies and animation updates leave the
     * thumb alone under the finger.
     */
    public boolean isTracking = false;

    public OnSeekBarChangeListener seekBarListener = new OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTracking = true;
            // Removes the pending poll so the thumb isn't moved while dragging.
            handler.removeCallbacks(updateProgressRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar,
                                      int progress, boolean fromUser) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mediaController != null && mediaController.getTransportControls() != null) {
                // Seeks to where the thumb was released; polling is not restarted here, since in
                // this class only a playback state change or a poll reply posts the runnable
                // again.
                mediaController.getTransportControls()
                        .seekTo(getProgress());
            }
            isTracking = false;
        }
    };



    public MediaSeekBar(Context context) {
        super(context);
        // Uses the superclass setter because this class's own override throws.
        super.setOnSeekBarChangeListener(seekBarListener);
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(seekBarListener);
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(seekBarListener);
    }

    public void setMediaController(final MediaControllerCompat mediaController) {
        if (mediaController != null) {
            // The old callback is unregistered before the new one is created, so a controller
            // doesn't keep a stale callback from this bar.
            if (this.mediaController != null && controllerCallback != null) {
                this.mediaController.unregisterCallback(controllerCallback);
            }
            this.controllerCallback = new MediaControllerCallback();
            mediaController.registerCallback(controllerCallback);
            // Metadata is applied before playback state so the maximum is set first; a SeekBar
            // clamps progress to its max, so a position pushed against a stale max would be cut
            // short.
            controllerCallback.onMetadataChanged(mediaController.getMetadata());
            controllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
            int t = mediaController.getPlaybackState() != null ? (int)mediaController.getPlaybackState().getPosition() : 0;
            if (updateTimeListener != null) {
                updateTimeListener.onPositionChanged(t);
            }
        } else if (this.mediaController != null) {
            // Passing null detaches from the current controller; the field is then cleared below.
            this.mediaController.unregisterCallback(controllerCallback);
            controllerCallback = null;
        }
        this.mediaController = mediaController;
    }

    public class MediaControllerCallback extends MediaControllerCompat.Callback
            implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);
            // Removes any pending poll, so each state change leaves at most one poll chain queued.
            handler.removeCallbacks(updateProgressRunnable);
            int currentPosition = state != null ? (int)state.getPosition() : 0;
            setProgress(currentPosition);
            if (state != null) {
                if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    getMax();
                    state.getPlaybackSpeed();
                    // Only the playing state starts polling; other states leave the bar at the
                    // reported position.
                    handler.post(updateProgressRunnable);
                }
            }

            if (updateTimeListener != null) {
                updateTimeListener.onPositionChanged(currentPosition);
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // If the user is changing the slider, cancel the animation.
            if (isTracking) {
                valueAnimator.cancel();
                return;
            }

            // Casts the animated value to an int, so an animator driving this must animate int
            // values.
            int animatedIntValue = (int) valueAnimator.getAnimatedValue();
            setProgress(animatedIntValue);
            if (updateTimeListener != null) {
                updateTimeListener.onPositionChanged(animatedIntValue);
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            super.onMetadataChanged(metadata);
            // Missing metadata gives a maximum of 0; progress is reset to 0 first, so a new track
            // starts at the beginning.
            int max = metadata != null ?
                    (int)metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                    : 0;
            setProgress(0);
            setMax(max);
            if (updateTimeListener != null) {
                updateTimeListener.onDurationChanged(max);
            }
        }
    }

    /**
     * Unregisters the callback and drops the controller; a later setMediaController call can
     * attach again.
     */
    public void release() {
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
            controllerCallback = null;
            mediaController = null;
        }
    }

    public Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // While playing, request the current playback position from the controller
            if (mediaController != null) {
                // The reply arrives in the ResultReceiver on the handler's thread.
                mediaController.sendCommand("com.player.alooplayer.command.get_current_music_position_playing", null,
                        new ResultReceiver(handler) {
                            @Override public void onReceiveResult(int resultCode, Bundle resultData) {
                                super.onReceiveResult(resultCode, resultData);
                                // Discards the reply if the user is dragging, the controller was
                                // released, or playback is no longer playing; returning here also
                                // ends the 200 ms polling chain.
                                if (isTracking || mediaController == null
                                        || mediaController.getPlaybackState() == null
                                        || mediaController.getPlaybackState().getState() != PlaybackStateCompat.STATE_PLAYING) {
                                    return;
                                }

                                // The position is read from the reply and narrowed to int for the
                                // SeekBar.
                                long p = resultData.getLong("extra_current_position_music_playing");
                                setProgress((int)p);
                                if (updateTimeListener != null) {
                                    updateTimeListener.onPositionChanged(p);
                                }
                                // Update again 200 milliseconds later
                                handler.removeCallbacks(updateProgressRunnable);
                                handler.postDelayed(updateProgressRunnable, 200);
                            }
                        });
            }
        }
    };

    public void setOnUpdateTimeMediaListener(OnUpdateTimeListener updateTimeMediaListener){
        this.updateTimeListener = updateTimeMediaListener;
    }

    @Override
    public final void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Throws so the internal listener that drives seeking and tracking can't be replaced.
        throw new UnsupportedOperationException("Cannot add listeners to a MediaSeekBar");
    }

    public interface OnUpdateTimeListener {
        void onPositionChanged(long p);
        void onDurationChanged(long d);
    }

}

/*
 * Tracks the ExoPlayer set by setPlayer and, as its listener, turns timeline, position, state,
 * error and mode callbacks into notifications. Playback snapshots are built from the player at
 * call time. Each carries the last seen media item index as the active queue item id, the pitch in
 * the extras, and the current speed. The last item index and item count are kept so that only a
 * real item change triggers a metadata refresh after a position jump. Control methods forward to
 * the player; seekTo, setRepeatMode and setShuffleMode dereference it unchecked, so setPlayer must
 * first be given a non-null player.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges player events to two listener lists: metadata listeners get full PlaybackStateCompat
 * snapshots and metadata, while playback listeners get only mapped repeat modes and the shuffle
 * flag. Both lists tolerate null entries.
 */
public class PlaybackController implements Player.Listener {
    public ExoPlayer player;
    /**
     * -1 means no media item index has been seen yet; it is sent as the active queue item id until
     * a callback updates it.
     */
    public int lastWindowIndex = -1;
    /**
     * Compared with the timeline's window count, so adding or removing items sends a state
     * snapshot even when the current index is unchanged.
     */
    public int lastWindowCount;

    public List<MetadataListener> metadataListeners = new ArrayList<>();
    public List<PlaybackStateListener> playbackListeners = new ArrayList<>();

    public PlaybackPreparer playbackPreparer;
    /**
     * Builds the metadata from the player on each notification and in getMetadata.
     */
    public PlayerSessionConnector.MetadataProvider metadataProvider = new PlayerMetadataProvider(MetadataFactory.getInstance());


    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        if (player != null) {
            // The counts come from the player rather than the timeline argument, so they match
            // what the snapshot will read.
            int windowCount = player.getCurrentTimeline().getWindowCount();
            int windowIndex = player.getCurrentMediaItemIndex();
            // Example: the queue grows from 3 to 4 items while index 1 stays current; the count
            // differs, so a state snapshot goes out. Metadata is sent on every timeline change
            // either way.
            if (lastWindowCount != windowCount || lastWindowIndex != windowIndex) {
                notifyPlaybackStateChanged();
            }

            lastWindowIndex = windowIndex;
            lastWindowCount = windowCount;

            notifyMetadataChanged();
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        if (playbackListeners != null) {
            for (PlaybackStateListener playbackStateListener : playbackListeners) {
                if (playbackStateListener != null) {
                    playbackStateListener.onShuffleModeChanged(shuffleModeEnabled);
                }
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        if (player != null) {
            // A change of item, such as an automatic move to the next song, refreshes both state
            // and metadata; a seek inside the same item only refreshes state.
            if (lastWindowIndex != player.getCurrentMediaItemIndex()) {
                lastWindowIndex = player.getCurrentMediaItemIndex();
                notifyPlaybackStateChanged();
                notifyMetadataChanged();
            } else {
                notifyPlaybackStateChanged();
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        int rm;
        switch (repeatMode) {
            case Player.REPEAT_MODE_ONE:
                rm = PlaybackStateCompat.REPEAT_MODE_ONE;
                break;
            case Player.REPEAT_MODE_ALL:
                rm = PlaybackStateCompat.REPEAT_MODE_ALL;
                break;
            // REPEAT_MODE_OFF and any unknown value both map to no repeat.
            default:
                rm = PlaybackStateCompat.REPEAT_MODE_NONE;
        }

        if (playbackListeners != null) {
            for (PlaybackStateListener listener : playbackListeners) {
                if (listener != null) {
                    listener.onRepeatModeChanged(rm);
                }
            }
        }
    }

    /**
     * Speed changes send nothing here; listeners see the new speed only in the next snapshot.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @SuppressWarnings("unused")
    public void onAnalyticsEvent(PlaybackPreparer playbackPreparer) {
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // The snapshot sent here carries STATE_ERROR while the player is idle and still holds the
        // error.
        notifyPlaybackStateChanged();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Every play, pause, buffering or ready change sends a fresh snapshot.
        notifyPlaybackStateChanged();
    }

    public void seekTo(int position, long progress) {
        player.seekTo(position, progress);
    }

    /**
     * Only the player's repeat modes (off, one, all) are forwarded, so any other value is dropped
     * here.
     */
    public void setRepeatMode(int repeatMode) {
        if (repeatMode == Player.REPEAT_MODE_OFF || (repeatMode == Player.REPEAT_MODE_ONE) || (repeatMode == Player.REPEAT_MODE_ALL)) {
            player.setRepeatMode(repeatMode);
        }
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public boolean isPlaying() {
        // Based on playWhenReady, so it is also true while buffering or after the queue has ended.
        return player != null && player.getPlayWhenReady();
    }

    public float getPlaybackSpeed() {
        if (player != null) {
            PlaybackParameters playbackParameters = player.getPlaybackParameters();
            if (playbackParameters != null) {
                return playbackParameters.speed;
            }
        }
        // 1 is normal speed, reported when there is no player.
        return 1;
    }

    public void setPlaybackSpeed(float speed) {
        if (player != null) {
            // The single-argument PlaybackParameters sets pitch to 1, so any earlier pitch change
            // is replaced.
            player.setPlaybackParameters(new PlaybackParameters(speed));
        } else {
            String msg = "setSpeed: player null " + speed;
        }
    }

    public void setShuffleMode(int shuffleMode) {
        // SHUFFLE_MODE_ALL and SHUFFLE_MODE_GROUP both turn shuffle on; NONE or any other value
        // turns it off.
        player.setShuffleModeEnabled((shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL) || (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_GROUP));
    }

    public boolean isEnded() {
        return player != null && player.getPlaybackState() == Player.STATE_ENDED;
    }

    public boolean isMuted() {
        // Only an exact volume of 0 counts as muted.
        return player != null && player.getVolume() == 0;
    }

    public void mute() {
        if (player != null) {
            player.setVolume(0.0F);
        }
    }

    public void unmute() {
        if (player != null) {
            // Volume goes to full, not to the level held before muting: 0.5, muted, then unmuted,
            // becomes 1.0.
            player.setVolume(1.0F);
        }
    }

    public MediaMetadataCompat getMetadata() {
        // Null when either the provider or the player is missing.
        return (metadataProvider != null && player != null) ? metadataProvider.getMetadata(player) : null;
    }

    public boolean hasNext() {
        // The player returns -1 when no next item exists under the current repeat and shuffle
        // modes, so with repeat all the last item still has a next.
        return player != null && (player.getNextMediaItemIndex() != -1);
    }

    public void skipToNext() {
        if (player != null) {
            player.seekToNextMediaItem();
        }
    }

    public PlaybackStateCompat getPlaybackState() {
        Bundle extras;
        int state;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();

        // No player yields a STATE_NONE snapshot with position, speed and update time all 0.
        if (player == null) {
            builder.setState(PlaybackStateCompat.STATE_NONE, 0L, 0.0f, 0L);
            return builder.build();
        }

        // An idle player holding an error is reported as failed
        final boolean error = player.getPlaybackState() == Player.STATE_IDLE && player.getPlayerError() != null;
        if (error) {
            state = PlaybackStateCompat.STATE_ERROR;
        } else {
            state = toPlaybackState(player.getPlaybackState(), player.getPlayWhenReady());
        }
        extras = new Bundle();
        extras.putFloat("EXO_PITCH", player.getPlaybackParameters().pitch);

        builder.setActiveQueueItemId(lastWindowIndex);
        builder.setBufferedPosition(player.getBufferedPosition());
        // The update time from elapsedRealtime lets a reader extrapolate the position from the
        // speed without asking again.
        builder.setState(state, player.getCurrentPosition(),
                player.getPlaybackParameters().speed, SystemClock.elapsedRealtime());
        builder.setExtras(extras);
        return builder.build();
    }

    /**
     * Example: STATE_READY with playWhenReady false gives STATE_PAUSED; STATE_ENDED and STATE_IDLE
     * both give STATE_NONE.
     */
    public final int toPlaybackState(int state, boolean playWhenReady) {
        switch (state) {
            case Player.STATE_BUFFERING:
                return PlaybackStateCompat.STATE_BUFFERING;
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_NONE;
            case Player.STATE_READY:
                return playWhenReady ? PlaybackStateCompat.STATE_PLAYING :
                        PlaybackStateCompat.STATE_PAUSED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    public void skipToPrevious() {
        // seekToPrevious may restart the current item instead of moving back, depending on how far
        // into it playback is.
        if (player != null)
            player.seekToPrevious();
    }

    public void removeMetadataListener(MetadataListener listener) {
        // Null listeners are ignored here, though addMetadataListener accepts them.
        if (metadataListeners != null && listener != null)
            metadataListeners.remove(listener);
    }

    public boolean hasPrevious() {
        return player != null && (player.getPreviousMediaItemIndex() != -1);
    }

    /** Pauses and gives up the audio focus when a preparer holds it. */
    public void pause() {
        if (player != null) {
            if (playbackPreparer != null) {
                playbackPreparer.abandonFocus();
            }
            player.setPlayWhenReady(false);
        }
    }

    /** Plays once the preparer, when set, has the audio focus. */
    public void play() {
        // If the preparer refuses focus, playWhenReady is left as it was and nothing starts.
        if (player != null && (playbackPreparer == null || playbackPreparer.requestFocus())) {
            player.setPlayWhenReady(true);
        }
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
    }

    public void release() {
        if (player != null) {
            // Metadata listeners are dropped but playback listeners are kept, so snapshots and
            // metadata go nowhere until addMetadataListener creates a new list.
            metadataListeners = null;
            player.removeListener(this);
            player = null;
        }
    }

    public void addMetadataListener(MetadataListener listener) {
        if (metadataListeners == null) {
            metadataListeners = new ArrayList<>();
        }
        // Duplicates and null are accepted; a duplicate is notified twice, and a null is skipped
        // when notifying.
        metadataListeners.add(listener);
    }

    public void addPlaybackListener(PlaybackStateListener listener) {
        if (playbackListeners == null) {
            playbackListeners = new ArrayList<>();
        }
        playbackListeners.add(listener);
    }

    public void notifyMetadataChanged() {
        if (metadataListeners != null && metadataProvider != null) {
            // The metadata is built once, and the same object goes to every listener.
            MediaMetadataCompat metadata = metadataProvider.getMetadata(player);
            for (MetadataListener listener : metadataListeners) {
                if (listener != null) {
                    listener.onMetadataChanged(metadata);
                }
            }
        }
    }

    public void notifyPlaybackStateChanged() {
        Bundle extras;
        int state;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();

        if (player == null) {
            builder.setState(PlaybackStateCompat.STATE_NONE, 0L, 0.0f, 0L);
            // Listeners still learn that there is no player, through a STATE_NONE snapshot.
            if (metadataListeners != null) {
                PlaybackStateCompat playbackState = builder.build();
                for (MetadataListener listener : metadataListeners) {
                    if (listener != null) {
                        listener.onPlaybackStateChanged(playbackState);
                    }
                }
            }
            return;
        }

        // An idle player holding an error is reported as failed
        final boolean error = player.getPlaybackState() == Player.STATE_IDLE && player.getPlayerError() != null;
        if (error) {
            state = PlaybackStateCompat.STATE_ERROR;
        } else {
            state = toPlaybackState(player.getPlaybackState(), player.getPlayWhenReady());
        }
        extras = new Bundle();
        extras.putFloat("EXO_PITCH", player.getPlaybackParameters().pitch);

        // Built the same way as in getPlaybackState, so a snapshot sent here matches one read
        // there at the same moment.
        builder.setActiveQueueItemId(lastWindowIndex);
        builder.setBufferedPosition(player.getBufferedPosition());
        builder.setState(state, player.getCurrentPosition(),
                player.getPlaybackParameters().speed, SystemClock.elapsedRealtime());
        builder.setExtras(extras);

        if (metadataListeners != null) {
            PlaybackStateCompat playbackState = builder.build();
            for (MetadataListener listener : metadataListeners) {
                if (listener != null) {
                    listener.onPlaybackStateChanged(playbackState);
                }
            }
        }
    }

    /**
     * Pushes the current repeat mode, mapped as in onRepeatModeChanged, together with the shuffle
     * flag to every playback listener.
     */
    public final void notifyModeChanged() {
        if (player != null) {
            int repeatMode = player.getRepeatMode();
            int rm;
            switch (repeatMode) {
                // default sits with REPEAT_MODE_OFF, so any unknown mode is reported as no repeat.
                default:
                case Player.REPEAT_MODE_OFF:
                    rm = PlaybackStateCompat.REPEAT_MODE_NONE;
                    break;
                case Player.REPEAT_MODE_ONE:
                    rm = PlaybackStateCompat.REPEAT_MODE_ONE;
                    break;
                case Player.REPEAT_MODE_ALL:
                    rm = PlaybackStateCompat.REPEAT_MODE_ALL;
            }

            boolean shuffle = player.getShuffleModeEnabled();

            if (playbackListeners != null) {
                for (PlaybackStateListener listener : playbackListeners) {
                    if (listener != null) {
                        // Each listener gets the repeat mode first and the shuffle flag second, as
                        // one pair per listener.
                        listener.onRepeatModeChanged(rm);
                        listener.onShuffleModeChanged(shuffle);
                    }
                }
            }
        }
    }

    public void setPlayer(ExoPlayer player) {
        // The old player stops calling back into this controller before the new one is attached.
        final Player oldPlayer = this.player;
        if (oldPlayer != null) {
            oldPlayer.removeListener(this);
        }
        this.player = player;
        if (player != null) {
            player.addListener(this);
        }

        // Notifying right away brings listeners in line with the new player; with a null player,
        // notifyModeChanged sends nothing.
        notifyMetadataChanged();
        notifyPlaybackStateChanged();
        notifyModeChanged();
    }

    /**
     * Receives repeat modes as PlaybackStateCompat constants, not the player's own.
     */
    public interface PlaybackStateListener {
        void onRepeatModeChanged(int repeatMode);
        void onShuffleModeChanged(boolean shuffleModeEnable);
    }

    /**
     * Receives built metadata and full playback snapshots.
     */
    public interface MetadataListener {
        void onMetadataChanged(MediaMetadataCompat mediaItem);
        void onPlaybackStateChanged(PlaybackStateCompat mediaItem);
    }
}

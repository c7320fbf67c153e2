package unnamed;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges player events to two listener lists: metadata listeners get full PlaybackStateCompat
 * snapshots and metadata, while playback listeners get only mapped repeat-mode ints and boolean
 * flags. Both lists tolerate null entries.
 */
public class PlaybackController implements Player.EventListener {
    public ExoPlayer player;
    public int lastWindowIndex = -1;
    public int lastWindowCount;

    public List<MetadataListener> metadataListeners = new ArrayList<>();
    public List<PlaybackStateListener> playbackListeners = new ArrayList<>();

    public ControlDispatcher controlDispatcher = new PlayerControlDispatcher();
    public SeekCallback sessionCallback = new DefaultSeekCallback();
    public MetadataSource metadataProvider = new PlayerMetadataProvider(MetadataFactory.getInstance());
    public QueueNavigator queueNavigator = new DefaultQueueNavigator();


    /**
     * A playback-state notification is sent only when the window count or window index differs
     * from the last values seen. Metadata is re-sent on every call. With lastWindowIndex starting
     * at -1, the first call always notifies.
     */
    @Override
    public void a(Timeline timeline, Object manifest, int reason) {
        if (player != null) {
            int windowCount = player.w().b();
            int windowIndex = player.o();
            if (lastWindowCount != windowCount || lastWindowIndex != windowIndex) {
                notifyPlaybackStateChanged();
            }

            // Store the new values after the comparison, or the next call would compare against
            // stale numbers.
            lastWindowIndex = windowIndex;
            lastWindowCount = windowCount;

            notifyMetadataChanged();
        }
    }

    @Override
    public void b(boolean isLoading) {
        if (playbackListeners != null) {
            for (PlaybackStateListener playbackStateListener : playbackListeners) {
                if (playbackStateListener != null) {
                    playbackStateListener.onLoadingChanged(isLoading);
                }
            }
        }
    }

    /**
     * When the window index has moved, the cached index is updated before notifying so that the
     * snapshot reports the new index. Metadata is refreshed only in that case.
     */
    @Override
    public void c(int playbackState) {
        if (player != null) {
            if (lastWindowIndex != player.o()) {
                lastWindowIndex = player.o();
                notifyPlaybackStateChanged();
                notifyMetadataChanged();
            } else {
                notifyPlaybackStateChanged();
            }
        }
    }

    /**
     * Player repeat constants are mapped to PlaybackStateCompat ones, and any unknown value
     * becomes REPEAT_MODE_NONE. notifyModeChanged uses the same mapping.
     */
    @Override
    public void e(int repeatMode) {
        int rm;
        switch (repeatMode) {
            case Player.REPEAT_MODE_ONE:
                rm = PlaybackStateCompat.REPEAT_MODE_ONE;
                break;
            case Player.REPEAT_MODE_ALL:
                rm = PlaybackStateCompat.REPEAT_MODE_ALL;
                break;
            default:
                rm = PlaybackStateCompat.REPEAT_MODE_NONE;
        }

        if (playbackListeners != null) {
            for (PlaybackStateListener listener : playbackListeners) {
                if (listener != null) {
                    listener.onPlaybackStateChanged(rm);
                }
            }
        }
    }

    @Override
    public void a() {

    }

    @Override
    public void a(PlaybackParameters playbackParameters) {

    }

    @Override
    public void a(Timeline timeline, int reason) {
        uk0.a(this, timeline, reason);
    }

    @Override
    public void a(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

    }

    @SuppressWarnings("unused")
    public void onAnalyticsEvent(PlaybackPreparer playbackPreparer) {
    }

    @Override
    public void a(boolean b) {

    }

    @Override
    public void b(int i) {
        uk0.a(this, i);
    }

    @Override
    public void a(ExoPlaybackException error) {
        notifyPlaybackStateChanged();
    }

    @Override
    public void c(boolean b) {
        uk0.a(this, b);
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        notifyPlaybackStateChanged();
    }

    public void seekTo(int position, long progress) {
        if (controlDispatcher != null) {
            controlDispatcher.a(player, position, progress);
        }
    }

    /**
     * Only REPEAT_MODE_ONE and REPEAT_MODE_ALL are forwarded, so any other value is dropped here.
     */
    public void setRepeatMode(int repeatMode) {
        if (controlDispatcher != null &&
                ((repeatMode == Player.REPEAT_MODE_ONE) || (repeatMode == Player.REPEAT_MODE_ALL))) {
            controlDispatcher.a(player, repeatMode);
        }
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player != null && player.j();
    }

    /**
     * Falls back to 1, normal speed, when there is no player or no parameters.
     */
    public float getPlaybackSpeed() {
        if (player != null) {
            PlaybackParameters playbackParameters = player.e();
            if (playbackParameters != null) {
                return playbackParameters.a;
            }
        }
        return 1;
    }

    public void setPlaybackSpeed(float speed) {
        if (player != null) {
            player.a(new PlaybackParameters(speed));
        } else {
            String msg = "setSpeed: player null " + speed;
        }
    }

    /**
     * Shuffle is turned on for both SHUFFLE_MODE_ALL and SHUFFLE_MODE_GROUP, and off for
     * everything else.
     */
    public void setShuffleMode(int shuffleMode) {
        if (controlDispatcher != null) {
            controlDispatcher.b(player, (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL) || (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_GROUP));
        }
    }

    public boolean isEnded() {
        return player != null && player.f() == Player.STATE_ENDED;
    }

    public boolean isMuted() {
        return player != null && ((SimpleExoPlayer) player).H() == 0;
    }

    public void mute() {
        if (player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) player).a(0.0F);
        }
    }

    public void unmute() {
        if (player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) player).a(1.0F);
        }
    }

    public MediaMetadataCompat getMetadata() {
        return (metadataProvider != null && player != null) ? metadataProvider.getMetadata(player) : null;
    }

    /**
     * A result of -1 counts as having no next item.
     */
    public boolean hasNext() {
        return player != null && (player.t() != -1);
    }

    public void skipToNext() {
        if (queueNavigator != null) {
            queueNavigator.skipToNext(player, controlDispatcher);
        }
    }

    /**
     * Builds the same snapshot that notifyPlaybackStateChanged sends, so changes to one must be
     * mirrored in the other. Without a player it reports STATE_NONE at position 0 and speed 0.
     */
    public PlaybackStateCompat getPlaybackState() {
        Bundle extras;
        int state;
        PlaybackStateCompat.b builder = new PlaybackStateCompat.b();

        if (player == null) {
            builder.a(PlaybackStateCompat.STATE_NONE, 0L, 0.0f, 0L);
            return builder.a();
        }

        // An idle player holding an error is reported as failed
        final boolean error = player.f() == Player.STATE_IDLE && player.k() != null;
        if (error) {
            state = PlaybackStateCompat.STATE_ERROR;
        } else {
            state = toPlaybackState(player.f(), player.j());
        }
        extras = new Bundle();
        // Listeners read the pitch back from extras under this exact key.
        extras.putFloat("EXO_PITCH", player.e().b);

        builder.b(lastWindowIndex);
        builder.c(player.g());
        // The position is paired with elapsedRealtime so that readers can extrapolate the current
        // position from the reported speed. The speed is the same value getPlaybackSpeed returns.
        builder.a(state, player.getCurrentPosition(),
                player.e().a, SystemClock.elapsedRealtime());
        builder.a(extras);
        return builder.a();
    }

    /**
     * Both STATE_ENDED and any unlisted state map to STATE_NONE. A READY player reports PLAYING or
     * PAUSED depending on playWhenReady.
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
        if (queueNavigator != null)
            queueNavigator.skipToPrevious(player, controlDispatcher);
    }

    public void removeMetadataListener(MetadataListener listener) {
        if (metadataListeners != null && listener != null)
            metadataListeners.remove(listener);
    }

    /**
     * A result of -1 counts as having no previous item.
     */
    public boolean hasPrevious() {
        return player != null && (player.r() != -1);
    }

    public void rewind() {
        if (sessionCallback != null)
            sessionCallback.rewind(player);
    }

    public void fastForward() {
        if (sessionCallback != null)
            sessionCallback.fastForward(player);
    }

    /**
     * Detaches from the player and drops metadata listeners, but playbackListeners are kept. A
     * later addMetadataListener recreates the list.
     */
    public void release() {
        if (player != null) {
            metadataListeners = null;
            player.b(this);
            player = null;
        }
    }

    /**
     * Duplicates and nulls are accepted, and null entries are skipped when notifying.
     */
    public void addMetadataListener(MetadataListener listener) {
        if (metadataListeners == null) {
            metadataListeners = new ArrayList<>();
        }
        metadataListeners.add(listener);
    }

    public void addPlaybackListener(PlaybackStateListener listener) {
        if (playbackListeners == null) {
            playbackListeners = new ArrayList<>();
        }
        playbackListeners.add(listener);
    }

    /**
     * With a null player the provider is still called with null.
     */
    public void notifyMetadataChanged() {
        if (metadataListeners != null && metadataProvider != null) {
            MediaMetadataCompat metadata = metadataProvider.getMetadata(player);
            for (MetadataListener listener : metadataListeners) {
                if (listener != null) {
                    listener.onMetadataChanged(metadata);
                }
            }
        }
    }

    /**
     * With no player, listeners still receive a STATE_NONE snapshot so their UI resets.
     */
    public void notifyPlaybackStateChanged() {
        Bundle extras;
        int state;
        PlaybackStateCompat.b builder = new PlaybackStateCompat.b();

        if (player == null) {
            builder.a(PlaybackStateCompat.STATE_NONE, 0L, 0.0f, 0L);
            if (metadataListeners != null) {
                PlaybackStateCompat playbackState = builder.a();
                for (MetadataListener listener : metadataListeners) {
                    if (listener != null) {
                        listener.onPlaybackStateChanged(playbackState);
                    }
                }
            }
            return;
        }

        // An idle player holding an error is reported as failed
        final boolean error = player.f() == Player.STATE_IDLE && player.k() != null;
        if (error) {
            state = PlaybackStateCompat.STATE_ERROR;
        } else {
            state = toPlaybackState(player.f(), player.j());
        }
        extras = new Bundle();
        extras.putFloat("EXO_PITCH", player.e().b);

        builder.b(lastWindowIndex);
        builder.c(player.g());
        builder.a(state, player.getCurrentPosition(),
                player.e().a, SystemClock.elapsedRealtime());
        builder.a(extras);

        if (metadataListeners != null) {
            PlaybackStateCompat playbackState = builder.a();
            for (MetadataListener listener : metadataListeners) {
                if (listener != null) {
                    listener.onPlaybackStateChanged(playbackState);
                }
            }
        }
    }

    /**
     * Pushes the current repeat mode, mapped as in e(int), together with the shuffle flag to every
     * playback listener.
     */
    public final void notifyModeChanged() {
        if (player != null) {
            int repeatMode = player.b0();
            int rm;
            switch (repeatMode) {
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

            boolean shuffle = player.y();

            if (playbackListeners != null) {
                for (PlaybackStateListener listener : playbackListeners) {
                    if (listener != null) {
                        listener.onPlaybackStateChanged(rm);
                        listener.onLoadingChanged(shuffle);
                    }
                }
            }
        }
    }

    /**
     * Detach the old player first so that its events stop reaching this controller. Then push
     * metadata, state and mode so listeners resync immediately, even when the new player is null.
     */
    public void setPlayer(ExoPlayer player) {
        final Player oldPlayer = this.player;
        if (oldPlayer != null) {
            oldPlayer.b(this);
        }
        this.player = player;
        if (player != null) {
            player.a(this);
        }

        notifyMetadataChanged();
        notifyPlaybackStateChanged();
        notifyModeChanged();
    }

    public interface PlaybackStateListener {
        void onPlaybackStateChanged(int state);
        void onLoadingChanged(boolean shuffleModeEnable);
    }

    public interface MetadataListener {
        void onMetadataChanged(MediaMetadataCompat mediaItem);
        void onPlaybackStateChanged(PlaybackStateCompat mediaItem);
    }
}

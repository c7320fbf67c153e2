package unnamed;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Session state, queue and metadata are bridged between one MediaSessionCompat and at most one
 * Player. Every session command is gated by the action masks below before it reaches a delegate.
 */
public class PlayerSessionConnector {
    public static final String
            COMMAND_NO_NEXT_SONG = "com.player.alooplayer.command.no_next_song",
            COMMAND_NO_PREVIOUS_SONG = "com.player.alooplayer.command.no_previous_song",
            COMMAND_GET_AUDIO_SESSION_ID = "com.player.alooplayer.command.get_audio_session_id",
            COMMAND_CLEAR_QUEUE = "com.player.alooplayer.command.clear_queue";


    public static final String EXTRA_PLAY_WHEN_READY = "extra_play_when_ready";

    public static final int AUDIO_SESSION_ID_UNSET = -1;

    // Playback actions taken from the playback delegate.
    private static final long PLAYBACK_ACTIONS_MASK = 0x24037fL;
    // Play/prepare-from actions taken from the queue callback.
    private static final long QUEUE_ACTIONS_MASK = 0x3ec00L;

    public final MediaSessionCompat mediaSession;
    public final QueueMediaSessionCallback mediaSessionCallback;
    public final PlayerEventListener playerEventListener;
    public final AnalyticsListener analyticsListener;
    public final PlaybackStateCompat.Builder playbackStateBuilder;

    public final PlaybackActions playbackActions;
    public final MetadataProvider metadataProvider;
    public MediaSessionConnector.QueueNavigator queueNavigator;

    public CustomActionProvider customActionProvider;
    public Player player;
    public PlaybackPreparer playbackPreparer;
    public QueueCallback queueCallback;
    public long supportedActions;
    /**
     * Set from the player's window index whenever onPositionDiscontinuity sees that index change.
     */
    public int activeQueueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;
    /**
     * Stays -1 until the analytics listener reports a value. setPlayer does not reset it.
     */
    public int audioSessionId = AUDIO_SESSION_ID_UNSET;

    /**
     * Creates a connector for the supplied {@link MediaSessionCompat}.
     */
    public PlayerSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
        mediaSessionCallback = new QueueMediaSessionCallback();
        playerEventListener = new PlayerEventListener();
        analyticsListener = new AnalyticsEventForwarder();
        playbackStateBuilder = new PlaybackStateCompat.Builder();
        // Until the first updatePlaybackState call, the session advertises only play and
        // play/pause.
        playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        this.mediaSession.setPlaybackState(playbackStateBuilder.build());
        playbackActions = new DefaultPlaybackControls();
        metadataProvider = new PlayerMetadataProvider(PlayerManager.getInstance());
        queueNavigator = new TimelineNavigator(mediaSession);
        // In this class only the shuffle handler checks this set. Every other handler uses the
        // delegate and queue masks.
        supportedActions = (PlaybackStateCompat.ACTION_STOP
                | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_REWIND
                | PlaybackStateCompat.ACTION_FAST_FORWARD
                | PlaybackStateCompat.ACTION_SEEK_TO
                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_SET_REPEAT_MODE
                | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE);


    }


    /**
     * Pauses through the session's pause handler, so pausing happens here only when ACTION_PAUSE
     * is enabled.
     */
    public void pause(){
        QueueMediaSessionCallback callback = mediaSessionCallback;
        if (callback != null) {
            callback.onPause();
        }
    }


    // Media session connector.

    public final void updatePlaybackState() {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        // With no player, the available actions are still published, with STATE_NONE at position 0
        // and speed 0.
        if (player == null) {
            builder.setActions(getAvailableActions());
            builder.setState(PlaybackStateCompat.STATE_NONE, 0, 0, 0);
            mediaSession.setPlaybackState(builder.build());
            return;
        }

        // The error state wins only when the player is idle and holds an error. Every other
        // combination goes through mapPlaybackState.
        boolean hasPlaybackError = player.getPlaybackState() == Player.STATE_IDLE && player.getPlayerError() != null;
        int playbackState =
                hasPlaybackError ? PlaybackStateCompat.STATE_ERROR : mapPlaybackState(player.getPlaybackState(), player.getPlayWhenReady());

        Bundle extras = new Bundle();
        extras.putFloat(
                "EXO_PITCH",
                player.getPlaybackParameters().pitch);

        builder.setActions(getAvailableActions());
        // Always a fresh builder, so nothing from an earlier state carries over.
        builder.setActiveQueueItemId(activeQueueItemId);
        builder.setBufferedPosition(player.getBufferedPosition());
        builder.setState(
                playbackState,
                player.getCurrentPosition(),
                player.getPlaybackParameters().speed,
                SystemClock.elapsedRealtime());
        builder.setExtras(extras);

        mediaSession.setPlaybackState(builder.build());
    }


    public void setPlayer(Player player, QueueCallback queueCallback) {
        // The old player is detached before the new one is attached. Otherwise both would keep
        // driving this session.
        if (this.player != null) {
            this.player.removeListener(playerEventListener);
            mediaSession.setCallback(null);
            if (this.player instanceof ExoPlayer) {
                ((ExoPlayer) this.player).removeAnalyticsListener(analyticsListener);
            }
        }
        this.player = player;
        this.queueCallback = queueCallback;
        // With a null player the session callback stays cleared, so controller commands are not
        // routed anywhere.
        if (player != null) {
            mediaSession.setCallback(mediaSessionCallback);
            this.player.addListener(playerEventListener);
            if (this.player instanceof ExoPlayer) {
                ((ExoPlayer) this.player).addAnalyticsListener(analyticsListener);
                // The player reports its audio session only when it changes, so the one it was
                // built with is read here.
                audioSessionId = ((ExoPlayer) this.player).getAudioSessionId();
            }
        }
        // Publishing runs even when player is null. The state then becomes STATE_NONE and metadata
        // is skipped.
        updatePlaybackState();
        updateMetadata();
    }

    public final void updateMetadata() {
        // With no player the session's last metadata is left as it was.
        if (metadataProvider != null && player != null) {
            mediaSession.setMetadata(metadataProvider.getMetadata(player));
        }
    }

    public final boolean isPlaybackActionEnabled(long action) {
        // An action counts only when the delegate reports it and it also lies inside
        // PLAYBACK_ACTIONS_MASK.
        return (playbackActions.getSupportedActions(player) & PLAYBACK_ACTIONS_MASK & action) != 0;
    }

    public final boolean isQueueActionEnabled(long action) {
        // This is false with no queue callback, which keeps the queueCallback calls in the
        // handlers from running on null.
        return queueCallback != null && (queueCallback.getQueueActions() & QUEUE_ACTIONS_MASK & action) != 0;
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
    }

    public void setCustomActionProvider(CustomActionProvider customActionProvider) {
        this.customActionProvider = customActionProvider;
    }

    public final boolean isSupportedAction(long action) {
        return player != null && (supportedActions & action) != 0;
    }

    public final long getAvailableActions() {
        // Advertised actions are the masked delegate actions plus the masked queue actions, when a
        // queue callback exists.
        long actions = playbackActions.getSupportedActions(player) & PLAYBACK_ACTIONS_MASK;
        if (queueCallback != null) {
            actions |= QUEUE_ACTIONS_MASK & queueCallback.getQueueActions();
        }
        return actions;
    }

    // Internal classes.

    public class TimelineNavigator extends TimelineQueueNavigator {

        public Timeline.Window window;

        public TimelineNavigator(MediaSessionCompat mediaSession) {
            super(mediaSession);
            window = new Timeline.Window();
        }

        @Override
        public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
            // One Window instance is reused for every call. The cast throws ClassCastException if
            // the tag holds any other type.
            return (MediaDescriptionCompat) player.getCurrentTimeline().getWindow(windowIndex, window).tag;
        }
    }

    public class PlayerEventListener implements Player.Listener {

        /**
         * Starting at INDEX_UNSET makes the first onPositionDiscontinuity call always count as a
         * change of index.
         */
        public int lastWindowIndex = C.INDEX_UNSET;
        public int lastWindowCount;

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlaybackState();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            updatePlaybackState();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            int mediaSessionRepeatMode;
            // Any repeat mode other than all or one is reported as none.
            switch (repeatMode) {
                case Player.REPEAT_MODE_ALL:
                    mediaSessionRepeatMode = PlaybackStateCompat.REPEAT_MODE_ALL;
                    break;
                case Player.REPEAT_MODE_ONE:
                    mediaSessionRepeatMode = PlaybackStateCompat.REPEAT_MODE_ONE;
                    break;
                case Player.REPEAT_MODE_OFF:
                default:
                    mediaSessionRepeatMode = PlaybackStateCompat.REPEAT_MODE_NONE;
                    break;
            }

            mediaSession.setRepeatMode(mediaSessionRepeatMode);
            updatePlaybackState();
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            mediaSession.setShuffleMode(shuffleModeEnabled ? PlaybackStateCompat.SHUFFLE_MODE_ALL : PlaybackStateCompat.SHUFFLE_MODE_NONE);
            updatePlaybackState();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            // Counts are read from the player field, not from the timeline argument.
            int windowCount = player.getCurrentTimeline().getWindowCount();
            int windowIndex = player.getCurrentMediaItemIndex();
            // The state is republished only when the window count or index differs from the last
            // seen values. lastWindowIndex itself is updated only in onPositionDiscontinuity.
            if (lastWindowCount != windowCount || lastWindowIndex != windowIndex) {
                updatePlaybackState();
            }
            lastWindowCount = windowCount;
            updateMetadata();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // Only a change of window index updates the active queue item and metadata. Otherwise
            // only the state is refreshed.
            if (lastWindowIndex != player.getCurrentMediaItemIndex()) {
                lastWindowIndex = player.getCurrentMediaItemIndex();
                activeQueueItemId = lastWindowIndex;
                updatePlaybackState();
                updateMetadata();

            } else {
                updatePlaybackState();
            }
        }

    }

    public class AnalyticsEventForwarder implements AnalyticsListener {
        @Override
        public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
            PlayerSessionConnector.this.audioSessionId = audioSessionId;
        }
    }

    public class QueueMediaSessionCallback extends MediaSessionCompat.Callback {

        public final List<MediaSessionCompat.QueueItem> queue;
        public int queueIndex = C.INDEX_UNSET;

        public QueueMediaSessionCallback() {
            queue = new ArrayList<>();
        }

        @Override
        public void onStop() {
            // The preparer is told before the delegate stops, and the same order is used for
            // pause.
            if (isPlaybackActionEnabled(PlaybackStateCompat.ACTION_STOP)) {
                if (playbackPreparer != null) {
                    playbackPreparer.abandonFocus();
                }
                playbackActions.onStop(player);
            }
        }

        @Override
        public void onPause() {
            if (isPlaybackActionEnabled(PlaybackStateCompat.ACTION_PAUSE)) {
                if (playbackPreparer != null) {
                    playbackPreparer.abandonFocus();
                }
                playbackActions.onPause(player);
            }
        }

        @Override
        public void onPlay() {
            if (isPlaybackActionEnabled(PlaybackStateCompat.ACTION_PLAY)) {
                // Restart from the first item when playback has ended.
                if (player != null && player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(0, 0L);
                }
                // With a preparer present, play proceeds only when it gets the audio focus.
                // Without one it always proceeds.
                if (playbackPreparer == null) {
                    playbackActions.onPlay(player);
                } else if (playbackPreparer.requestFocus()) {
                    playbackActions.onPlay(player);
                }
            }

        }

        @Override
        public void onSeekTo(long position) {
            if (isPlaybackActionEnabled(PlaybackStateCompat.ACTION_SEEK_TO)) {
                playbackActions.onSeekTo(player, position);
            }
        }

        @Override
        public void onPlayFromMediaId(String action, Bundle extras) {
            if (isQueueActionEnabled(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)) {
                // Controllers may send no extras, so a bundle is created to carry the flag.
                if (extras == null) {
                    extras = new Bundle();
                }
                // This writes into the caller's bundle, so the flag is always true for this path.
                extras.putBoolean(EXTRA_PLAY_WHEN_READY, true);
                // Play requests go through the same audio focus gate as plain play.
                if (playbackPreparer == null) {
                    queueCallback.onCustomCommand(action, extras);
                } else if (playbackPreparer.requestFocus()) {
                    queueCallback.onCustomCommand(action, extras);
                }
            }

        }

        @Override
        public void onPrepareFromMediaId(String command, Bundle extras) {
            if (isQueueActionEnabled(PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID)) {
                queueCallback.onCustomCommand(command, extras);
            }
        }

        @Override
        public void onPrepare() {
            super.onPrepare();
        }

        @Override
        public void onSkipToNext() {
            // With no next item, nothing seeks. A provider, if set, gets COMMAND_NO_NEXT_SONG with
            // null extras and receiver.
            if (hasNextItem()) {
                queueNavigator.onSkipToNext(player);
            } else if (customActionProvider != null) {
                customActionProvider.onCommand(COMMAND_NO_NEXT_SONG, null, null);
            }
        }

        @Override
        public void onSkipToPrevious() {
            // Mirrors onSkipToNext: with no previous item only COMMAND_NO_PREVIOUS_SONG is sent,
            // and only to a provider.
            if (hasPreviousItem()) {
                queueNavigator.onSkipToPrevious(player);
            } else if (customActionProvider != null) {
                customActionProvider.onCommand(COMMAND_NO_PREVIOUS_SONG, null, null);
            }
        }

        @Override
        public void onSetRepeatMode(int repeatMode) {
            if (isPlaybackActionEnabled(PlaybackStateCompat.ACTION_SET_REPEAT_MODE)) {
                playbackActions.onSetRepeatMode(player, repeatMode);
            }
        }

        @Override
        public void onSetShuffleMode(int shuffleModeEnabled) {
            if (isSupportedAction(PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE))
                playbackActions.onSetShuffleMode(player, shuffleModeEnabled);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            // The provider sees every command first, including the two handled below, which still
            // run afterwards.
            if (customActionProvider != null) {
                customActionProvider.onCommand(command, extras, cb);
            }
            if (COMMAND_GET_AUDIO_SESSION_ID.equals(command)) {
                // With no receiver the audio session id is simply not reported.
                if (cb != null) {
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    extras.putInt("extra_audio_session_id", audioSessionId);
                    // Result code 0, with the id under "extra_audio_session_id". The id may still
                    // be AUDIO_SESSION_ID_UNSET.
                    cb.send(0, extras);
                }
            } else if (COMMAND_CLEAR_QUEUE.equals(command)) {
                clearQueue();
            }
        }

        public boolean hasNextItem() {
            // Both checks are false when no player is set.
            return (player != null) && player.getNextMediaItemIndex() != C.INDEX_UNSET;
        }

        public boolean hasPreviousItem() {
            return (player != null) && player.getPreviousMediaItemIndex() != C.INDEX_UNSET;
        }

        public void clearQueue() {
            // The emptied list is published so controllers drop their queue too.
            queue.clear();
            mediaSession.setQueue(queue);
        }

        @Override
        public void onAddQueueItem(MediaDescriptionCompat description) {
            boolean added = addToQueue(queue, description);
            // Once set to 0, queueIndex is left unchanged by later adds and by clearQueue.
            if (queueIndex == C.INDEX_UNSET) {
                queueIndex = 0;
            }
            // The queue is republished even when the description was a duplicate.
            mediaSession.setQueue(queue);
            // Only a newly added item is reported, and it is always the last one in the list.
            if (queueCallback != null && !queue.isEmpty() && added) {
                queueCallback.onQueueItemAdded(queue.get(queue.size() - 1));
            }
        }

        public final boolean addToQueue(List<MediaSessionCompat.QueueItem> queue, MediaDescriptionCompat description) {
            // A null description is ignored and nothing is added.
            if (description == null) return false;
            boolean alreadyExist = false;
            for (MediaSessionCompat.QueueItem item : queue) {
                // Duplicates are detected by comparing the media id of the stored description with
                // that of the new one. The first match ends the scan.
                if (item != null && item.getDescription().getMediaId() != null && item.getDescription().getMediaId().equals(description.getMediaId())) {
                    alreadyExist = true;
                    break;
                }
            }
            if (!alreadyExist) {
                // Queue ids come from description.hashCode(), so two distinct descriptions can
                // share an id.
                queue.add(new MediaSessionCompat.QueueItem(description, description.hashCode()));
                return true;
            }
            return false;
        }
    }

    /**
     * Callback for handling queue edits and media id requests.
     */
    public interface QueueCallback {

        /**
         * Called after a queue item was added to the queue on request of the {@link MediaSessionCompat}.
         * This follows {@link MediaSessionCompat.Callback#onAddQueueItem(MediaDescriptionCompat)}.
         */
        void onQueueItemAdded(MediaSessionCompat.QueueItem mediaDescription);

        /**
         * @return The actions that are supported by the callback.
         */
        long getQueueActions();

        /**
         * Called when the media session requests to play or prepare the media with the given id.
         *
         * @param action The media id sent by a media controller.
         * @param extras Optional extras sent by a media controller.
         */
        void onCustomCommand(String action, Bundle extras);
    }

    /**
     * Interface to which playback actions are delegated, for example, a {@link Player}.
     */
    public interface PlaybackActions {

        /**
         * Gets the set of {@link PlaybackStateCompat}s which are supported by the delegate.
         *
         * @param player The currently set player, or {@code null}.
         * @return A bit mask with all supported actions. This value should be computed at runtime
         * depending on the current state of the playback provider and the player which is set.
         * @see MediaSessionCompat#setPlaybackState(PlaybackStateCompat)
         */
        long getSupportedActions(Player player);

        /**
         * Called when the media session requests to start playback.
         *
         * @param player The player on to which the action should be applied, or {@code null} if no
         *               player is set.
         */
        void onPlay(Player player);

        /**
         * Called when the media session requests to pause playback.
         *
         * @param player The player on to which the action should be applied, or {@code null} if no
         *               player is set.
         */
        void onPause(Player player);

        /**
         * Called when the media session requests to seek the current media.
         *
         * @param player          The player on to which the action should be applied, or {@code null} if no
         *                        player is set.
         * @param positionMs      The position to seek to.
         */
        void onSeekTo(Player player, long positionMs);

        /**
         * Called when the media session requests to stop playback.
         *
         * @param player The player on to which the action should be applied, or {@code null} if no
         *               player is set.
         */
        void onStop(Player player);

        /**
         * Called when the media session requests a new {@code repeatMode}.
         *
         * <p>Will only be triggered if the application has set {@link #getSupportedActions(Player)
         * the supported action}.
         *
         * @param player     The player on to which the action should be applied, or {@code null} if no
         *                   player is set.
         * @param repeatMode The new repeat mode.
         */
        void onSetRepeatMode(Player player, int repeatMode);

        void onSetShuffleMode(Player player, int shuffleModeEnabled);

    }

    /**
     * Provides metadata to describe the media item that is currently being played.
     */
    public interface MetadataProvider {

        /**
         * @param player of the {@link MediaSessionConnector}.
         * @return {@link MediaMetadataCompat} of the current media item.
         */
        MediaMetadataCompat getMetadata(Player player);
    }

    /**
     * Builds session metadata from the tag of the media source entry at the player's current
     * window index.
     */
    public static final class PlayerMetadataProvider implements MetadataProvider {

        public final PlayerManager mediaSourceProvider;

        public PlayerMetadataProvider(PlayerManager mediaSourceProvider) {
            this.mediaSourceProvider = mediaSourceProvider;
        }

        @Override
        public MediaMetadataCompat getMetadata(Player player) {
            // Returns null, not empty metadata, in these cases, and updateMetadata passes that
            // null to the session.
            if (player.getCurrentTimeline().isEmpty() || mediaSourceProvider == null) {
                return null;
            }
            MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
            if (player.isPlayingAd()) {
                metadataBuilder.putLong(
                        MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT, 1);
            }
            int windowIndex = player.getCurrentMediaItemIndex();
            ConcatenatingMediaSource mediaSource = mediaSourceProvider.getMediaSource();
            // An unknown duration is stored as -1. For example, 215000 ms stays 215000, and
            // C.TIME_UNSET becomes -1.
            long duration = player.getDuration() == C.TIME_UNSET ? -1 : player.getDuration();
            if (mediaSource != null) {
                try {
                    boolean hasMetadata = mediaSource.getMediaSource(windowIndex).getMediaItem().localConfiguration.tag instanceof MediaMetadataCompat;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
            if (mediaSource != null)
                for (int i = 0; i < mediaSource.getSize(); i++) {
                    if (windowIndex != i) continue;
                    Object tag = mediaSource.getMediaSource(i).getMediaItem().localConfiguration.tag;
                    if (!(tag instanceof MediaMetadataCompat)) continue;
                    MediaMetadataCompat metadata = (MediaMetadataCompat) tag;
                    MediaDescriptionCompat descriptionCompat = metadata.getDescription();

                    if (descriptionCompat.getTitle() != null) {
                        String title = String.valueOf(descriptionCompat.getTitle());
                        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
                        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title);
                    }
                    if (descriptionCompat.getSubtitle() != null) {
                        metadataBuilder.putString(
                                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, String.valueOf(descriptionCompat.getSubtitle()));
                    }
                    if (descriptionCompat.getDescription() != null) {
                        metadataBuilder.putString(
                                MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                                String.valueOf(descriptionCompat.getDescription()));
                    }

                    if (descriptionCompat.getIconBitmap() != null) {
                        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, descriptionCompat.getIconBitmap());
                    }
                    if (descriptionCompat.getIconUri() != null) {
                        String iconUri = String.valueOf(descriptionCompat.getIconUri());
                        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, iconUri);
                    }


                    if (descriptionCompat.getMediaId() != null) {
                        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, descriptionCompat.getMediaId());
                    }
                    if (descriptionCompat.getMediaUri() != null)
                        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, String.valueOf(descriptionCompat.getMediaUri()));

                    // The same subtitle value fills both the display subtitle and the artist.
                    if (descriptionCompat.getSubtitle() != null) {
                        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, descriptionCompat.getSubtitle().toString());
                    }
                    // These extra keys are copied from the tag metadata as they are, including
                    // values the tag lacks.
                    metadataBuilder.putString("key_display_name", metadata.getString("key_display_name"));
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
                    metadataBuilder.putLong("key_size", metadata.getLong("key_size"));
                    metadataBuilder.putLong("key_date_added", metadata.getLong("key_date_added"));
                }

            return metadataBuilder.build();
        }


    }

    /**
     * Idle and ended both map to STATE_NONE. The error case is decided by the caller before this
     * is reached.
     */
    public final int mapPlaybackState(int exoPlayerPlaybackState, boolean playWhenReady) {
        switch (exoPlayerPlaybackState) {
            case Player.STATE_READY:
                return playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_BUFFERING:
                return PlaybackStateCompat.STATE_BUFFERING;
            case Player.STATE_IDLE:
            case Player.STATE_ENDED:
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }


}

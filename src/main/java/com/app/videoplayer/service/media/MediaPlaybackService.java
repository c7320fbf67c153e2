/*
 * Runs background music playback: onCreate builds the media session, a controller over that
 * session, the ExoPlayer shared through PlayerManager, and a connector that routes session
 * commands to the player. Custom session commands arrive in CommandCallback, which dispatches to
 * methods that load songs on the disk executor and edit PlayerManager's song list and its media
 * source together at the same index, so both stay aligned. ControllerCallback reacts to state and
 * metadata changes by persisting the repeat/shuffle mode, posting the notification, entering or
 * leaving the foreground and pausing or resuming the sleep timer. Local broadcasts about deleted
 * or renamed songs prune or replace queue entries. Each audio session change rebuilds the
 * equalizer, bass boost and virtualizer. Every other member depends on the fields that onCreate
 * sets.
 */
package com.app.videoplayer.service.media;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.MediaBrowserServiceCompat;

import com.app.videoplayer.broadcastreceiver.BecomingNoisyReceiver;
import com.app.videoplayer.broadcastreceiver.StopMusicServiceBroadcast;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.player.alooplayer.R;

import java.util.List;

import unnamed.AppExecutors;
import unnamed.CountdownTimer;
import unnamed.CustomActionProvider;
import unnamed.EqualizerModel;
import unnamed.EventBusHelper;
import unnamed.KeyboardTimeUtils;
import unnamed.ListUtils;
import unnamed.MediaSourcePreparer;
import unnamed.MediaUtils;
import unnamed.NotificationHelper;
import unnamed.PlaybackNotificationBuilder;
import unnamed.PlaybackPreparer;
import unnamed.PlayerManager;
import unnamed.PlayerSessionConnector;
import unnamed.RepositoryProvider;
import unnamed.ResourceStrings;
import unnamed.Settings2;
import unnamed.ServiceStarter;
import unnamed.Song;
import unnamed.ToastUtils;

/**
 * Clients connect through the session token set in onCreate; browsing yields no items, so the
 * session and its custom commands are the only working interface.
 */
public class MediaPlaybackService extends MediaBrowserServiceCompat {

    /**
     * Registered with the connector as the custom action provider, so every custom session command
     * reaches its onCommand.
     */
    public CommandCallback commandCallback;
    public SongActionReceiver songActionReceiver;
    /**
     * isForeground records whether startForeground is in effect, so updateNotification enters the
     * foreground only once per playing stretch. When stopRequested is true, the next
     * updateNotification leaves the foreground, clears the flag and posts nothing.
     */
    public boolean isForeground = false, stopRequested;
    /**
     * -1 means no session is known, and initAudioEffects ignores that value. AnalyticsCallback
     * updates the field, and the equalizer command reuses it to rebuild the effects.
     */
    public int audioSessionId = -1;
    public StopMusicServiceBroadcast stopMusicReceiver;
    /**
     * Set by the setup_callback_music_sleep_time command. While it is null, remaining-time
     * messages are built and then dropped.
     */
    public Messenger sleepTimeHandler;
    /**
     * Created on the first startSleepTimer call and reused afterwards; each later start restarts
     * the same instance.
     */
    public CountdownTimer sleepTimer;
    public NotificationHelper notificationManager;
    public MediaSessionCompat mediaSession;
    public PlaybackNotificationBuilder notificationBuilder;
    public PlayerSessionConnector playbackHelper;
    public ExoPlayer player;
    public PlayerListener playerListener;
    public AnalyticsCallback analyticsListener;
    public BecomingNoisyReceiver becomingNoisyReceiver;
    public MediaControllerCompat mediaController;
    public SleepTimerCallback sleepTimerCallback;
    /**
     * The three effects are attached to the player's audio session by initAudioEffects.
     * releaseAudioEffects sets them back to null.
     */
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;

    @Override
    public void onCreate() {
        // The calls below run in dependency order: session, token, controller, player, connector,
        // preparers, receivers. ControllerCallback can fire as soon as it is registered, so it
        // must not run before the fields it reads are set.
        super.onCreate();

        EventBusHelper.register(this);

        // The session is made active and given the media-button, transport and queue flags so that
        // external controllers can drive it.
        mediaSession = new MediaSessionCompat(this, MediaPlaybackService.class.getSimpleName());
        mediaSession.setActive(true);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);

        // Bridges the session to the player. Transport commands, the playback preparer and custom
        // actions all go through this connector.
        playbackHelper = new PlayerSessionConnector(mediaSession);

        // MediaBrowserServiceCompat needs the token before a browser client connects, because
        // connecting clients receive this session.
        setSessionToken(mediaSession.getSessionToken());

        // A controller over the service's own session lets ControllerCallback observe the
        // published state and metadata. The queue methods also use it to issue play and
        // playFromMediaId.
        mediaController = new MediaControllerCompat(this, mediaSession);
        mediaController.registerCallback(new ControllerCallback());

        // ExoPlayer
        player = new ExoPlayer.Builder(this).build();
        // Publishes the player through the PlayerManager singleton, whose song list and media
        // source the queue methods edit.
        PlayerManager.getInstance().setPlayer(player);

        playerListener = new PlayerListener();
        //add listener
        player.addListener(playerListener);

        analyticsListener = new AnalyticsCallback();
        //add analytics
        player.addAnalyticsListener(analyticsListener);
        // The player reports its audio session only when it changes, so the one it was built
        // with is passed on here.
        analyticsListener.onAudioSessionIdChanged(null, player.getAudioSessionId());

        // The default factory built here backs the MediaSourcePreparer that turns session play
        // requests into player media.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "sampleapps_videoplayer"), null);

        playbackHelper.setPlayer(player, new MediaSourcePreparer(player, dataSourceFactory, mediaSession));
        //set repeat setting
        setPlaybackMode(Settings2.getMusicRepeatMode());

        //notification
        notificationBuilder = new PlaybackNotificationBuilder(this);
        notificationManager = NotificationHelper.getInstance(this);

        // Given the controller; updateNotification registers this receiver while playing or
        // buffering and unregisters it in other states.
        becomingNoisyReceiver = new BecomingNoisyReceiver(this, mediaController);

        PlaybackPreparer playbackPreparer;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // From API 26 the preparer is given music/media AudioAttributes; older versions pass null
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            playbackPreparer = new PlaybackPreparer(audioManager, attributes, player);
        } else {
            playbackPreparer = new PlaybackPreparer(audioManager, null, player);
        }

        playbackHelper.setPlaybackPreparer(playbackPreparer);

        commandCallback = new CommandCallback();
        playbackHelper.setCustomActionProvider(commandCallback);

        songActionReceiver = new SongActionReceiver();

        // Registered here and unregistered in onDestroy.
        stopMusicReceiver = new StopMusicServiceBroadcast(this);
        stopMusicReceiver.register();

        // The four song-change actions arrive through LocalBroadcastManager, so only broadcasts
        // sent inside this app's process reach SongActionReceiver.
        IntentFilter in = new IntentFilter();
        in.addAction("com.player.alooplayer.broadcast_action.delete_current_song");
        in.addAction("com.player.alooplayer.broadcast_action.list_song_deleted");
        in.addAction("com.player.alooplayer.broadcast_action.folder_song_deleted");
        in.addAction("com.player.alooplayer.broadcast_action.rename_song");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(songActionReceiver, in);

        Handler mainHandler = new Handler(getMainLooper());
    }

    @Override
    public void onDestroy() {
        // The session is released first, then the player is stopped, emptied and released. After
        // release neither object may be used, so this runs last in the service's life.
        mediaSession.setActive(false);
        mediaSession.release();

        player.stop();
        player.clearMediaItems();
        player.release();

        releaseAudioEffects();

        // Balances the LocalBroadcastManager registration made in onCreate.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(songActionReceiver);

        if (stopMusicReceiver != null) stopMusicReceiver.unregister();
        super.onDestroy();

        // Balances the EventBusHelper.register call made at the start of onCreate.
        EventBusHelper.unregister(this);
    }

    /**
     * Pauses through the connector and keeps the player's items. onRequestStopMusic, by contrast,
     * clears them.
     */
    public void onRequestMusicPause() {
        if (playbackHelper != null)
            playbackHelper.pause();
    }

    public void onRequestStopMusic() {
        pausePlayback();
    }

    /**
     * Only the stop action is handled here: items are cleared and the foreground notification is
     * removed. Every intent, including that one, is still passed to super.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            if ("action_stop_media_service".equals(intent.getAction())) {
                pausePlayback();
                stopForegroundService(true);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Despite its name, this stops the player and clears all of its media items, so playback
     * cannot simply resume. PlayerManager's song list is not touched here.
     */
    public final void pausePlayback() {
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }
    }

    /**
     * Sends -2 to the client to mean cancelled, as distinct from the -1 that onFinish sends.
     * Nothing is sent when no timer was ever created.
     */
    public final void stopSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            if (sleepTimerCallback != null) sleepTimerCallback.sendRemainingTime(-2);
        }
    }

    /**
     * Every caller gets the same root id, which lets it connect and then use the session.
     */
    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName,
                                                           int clientUid,
                                                           Bundle rootHints) {

        return new MediaBrowserServiceCompat.BrowserRoot("empty_root_id", null);
    }

    @Override
    public void onLoadChildren(String parentId,
                               MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {

        // Browsing not allowed
        result.sendResult(null);
    }

    /**
     * Maps the player's modes back to the stored code. Shuffle on gives 1 whatever the repeat mode
     * is; otherwise REPEAT_MODE_ALL (2) gives 3, REPEAT_MODE_OFF (0) gives 0, and REPEAT_MODE_ONE
     * gives 2. For example, shuffle with repeat-one is saved as 1, and setPlaybackMode(1) later
     * restores shuffle with repeat off. The setting is written only when the code differs from the
     * stored one.
     */
    public final void persistPlaybackState() {
        if (player == null) return;
        // The initial 1 is overwritten in every branch below.
        int playMode = 1;

        if (player.getShuffleModeEnabled()) {
            playMode = 1;
        } else {
            int state = player.getRepeatMode();
            if (state == 2) {
                playMode = 3;
            } else if (state == 0) {
                playMode = 0;
            } else {
                playMode = 2;
            }
        }

        if (playMode != Settings2.getMusicRepeatMode()) {
            Settings2.setMusicRepeatMode(playMode);
        }
    }

    /**
     * A session id of -1 leaves any existing effects in place. When the equalizer setting is off,
     * all effects are released. Otherwise the old instances are released before new ones are
     * created with priority 0 on the session, enabled, and loaded from settings. Both
     * AnalyticsCallback and the equalizer command call this.
     */
    public final void initAudioEffects(int audioSessionId) {
        if (audioSessionId != -1) {
            if (!Settings2.hasEqualizer()) {
                releaseAudioEffects();
                return;
            }

            if (equalizer != null) {
                equalizer.release();
            }
            if (bassBoost != null) {
                bassBoost.release();
            }

            if (virtualizer != null) {
                virtualizer.release();
            }

            equalizer = new Equalizer(0, audioSessionId);
            equalizer.setEnabled(true);

            bassBoost = new BassBoost(0, audioSessionId);
            bassBoost.setEnabled(true);

            virtualizer = new Virtualizer(0, audioSessionId);
            virtualizer.setEnabled(true);

            ////equalizer band
            EqualizerModel equalizerModel = Settings2.getEqualizer(getApplicationContext());
            if (equalizerModel != null) {
                // Five bands, indexes 0 to 4, are set from the stored model. The values are cast
                // to short and passed on as the millibel levels that Equalizer.setBandLevel takes.
                equalizer.setBandLevel((short) 0, (short) equalizerModel.getBand0());
                equalizer.setBandLevel((short) 1, (short) equalizerModel.getBand1());
                equalizer.setBandLevel((short) 2, (short) equalizerModel.getBand2());
                equalizer.setBandLevel((short) 3, (short) equalizerModel.getBand3());
                equalizer.setBandLevel((short) 4, (short) equalizerModel.getBand4());
            }

            /// bass level
            int bassLevel = Settings2.getBassBooster();

            // The Settings object is parsed from the current properties' string form, so only
            // strength changes when it is written back.
            BassBoost.Settings settings = new BassBoost.Settings(bassBoost.getProperties().toString());
            // Scales the stored level by 1000/100. A level of 40 gives strength 400, and 100 gives
            // 1000, the top of BassBoost's 0 to 1000 strength range.
            settings.strength = (short) (1f * (bassLevel) * 1000 / 100);
            bassBoost.setProperties(settings);

            // The stored value is multiplied by 10 and cast to short; a value of 50 gives strength
            // 500.
            virtualizer.setStrength((short) (Settings2.getVirtualizer() * 10));
        }
    }

    /**
     * Each effect is disabled, released and set to null, so later calls see no effect and
     * initAudioEffects starts fresh.
     */
    public final void releaseAudioEffects() {
        if (equalizer != null) {
            equalizer.setEnabled(false);
            equalizer.release();
            equalizer = null;
        }

        if (bassBoost != null) {
            bassBoost.setEnabled(false);
            bassBoost.release();
            bassBoost = null;
        }

        if (virtualizer != null) {
            virtualizer.setEnabled(false);
            virtualizer.release();
            virtualizer = null;
        }
    }

    /**
     * Passing true also removes the notification. Clearing the flag lets the next playing state
     * enter the foreground again.
     */
    public final void stopForegroundService(boolean removeNotification) {
        stopForeground(removeNotification);
        isForeground = false;
    }

    /**
     * Codes: 0 gives no shuffle with repeat off; 1 gives shuffle with repeat off; 2 gives repeat
     * one; 3 gives repeat all. Any other value leaves both modes unchanged.
     */
    public final void setPlaybackMode(int playbackMode) {
        if (player == null) return;
        if (playbackMode == 0) {
            player.setShuffleModeEnabled(false);
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
        } else if (playbackMode == 1) {
            player.setShuffleModeEnabled(true);
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
        } else if (playbackMode == 2) {
            player.setShuffleModeEnabled(false);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
        } else if (playbackMode == 3) {
            player.setShuffleModeEnabled(false);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
        }
    }

    /**
     * An empty path does nothing. The folder's songs are loaded on the disk thread and replace
     * PlayerManager's playlist. playFromMediaId is then called with id "-1" and
     * no-repeat/shuffle-all extras, and the session's preparer acts on that id and those extras.
     * An empty result leaves the current queue alone.
     */
    public final void shuffleFolder(String folderPath) {
        if (!TextUtils.isEmpty(folderPath) && mediaController != null && mediaController.getTransportControls() != null) {
            AppExecutors.getInstance().diskIO().execute(() -> {
                List<Song> listSongs = RepositoryProvider.provideMediaRepository(MediaPlaybackService.this).loadFromFolder(folderPath);
                if (listSongs != null && !listSongs.isEmpty()) {
                    PlayerManager.getInstance().setPlaylist(listSongs);
                    Bundle extra = new Bundle();
                    extra.putInt("extra_repeat_mode", PlaybackStateCompat.REPEAT_MODE_NONE);
                    extra.putInt("extra_shuffle_mode", PlaybackStateCompat.SHUFFLE_MODE_ALL);

                    mediaController.getTransportControls().playFromMediaId("-1", extra);
                }
            });
        }
    }

    /**
     * A player that is missing or idle has no queue to extend, so a toast is posted and nothing
     * else happens. If PlayerManager holds no playlist, the method returns silently. On the main
     * thread, each song whose id is not yet in the queue is appended to both the list and the
     * media source. Songs already queued are skipped.
     */
    public final void addSongsToQueue(List<Song> songList) {
        if (ListUtils.isEmpty(songList))
            return;

        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            AppExecutors.getInstance().mainThread().execute(() -> {
                ToastUtils.show(R.string.can_not_add_song_to_queue);
            });
            return;
        }

        if (PlayerManager.getInstance().getPlaylist() == null || PlayerManager.getInstance().getPlaylist().isEmpty())
            return;

        AppExecutors.getInstance().mainThread().execute(() -> {
            // Counts only the appends that succeeded; the toast shows this number followed by the
            // string resource, for example "3 …".
            int count = 0;

            for (Song song : songList) {
                if (song == null) continue;

                int position = PlayerManager.getInstance().indexOfMediaId(String.valueOf(song.getId()));
                if (position == -1) {
                    MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(MediaPlaybackService.this), song);
                    try {
                        // The song is appended at the end of both the list and the media source,
                        // so its list index equals its media source index.
                        PlayerManager.getInstance().getPlaylist().add(song);
                        PlayerManager.getInstance().getMediaSource().addMediaSource(mediaSource);
                        count++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                int totalAdd = count;
                // The toast is posted as a separate task, after all the queue edits.
                AppExecutors.getInstance().mainThread().execute(() -> {
                    ToastUtils.show(String.format("%d %s", totalAdd, ResourceStrings.getString(R.string.song_add_to_queue)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Takes the same idle and empty-queue exits as addSongsToQueue, then loads the playlist with
     * this id.
     */
    public final void addPlaylistToQueue(int id) {
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            AppExecutors.getInstance().mainThread().execute(() -> {
                ToastUtils.show(R.string.can_not_add_song_to_queue);
            });
            return;
        }

        if (PlayerManager.getInstance().getPlaylist() == null || PlayerManager.getInstance().getPlaylist().isEmpty())
            return;

        // The songs are loaded on the disk thread and handed back to the player's thread, where
        // addSongsToQueue checks the player and queue again before scheduling its own task.
        AppExecutors.getInstance().diskIO().execute(() -> {
            List<Song> songList = RepositoryProvider.provideMediaRepository(MediaPlaybackService.this).loadFromPlaylist(id);

            AppExecutors.getInstance().mainThread().execute(() -> addSongsToQueue(songList));
        });
    }

    /**
     * Durations of zero or less are ignored. The listener is attached once, when the timer is
     * created. Each call restarts the countdown with the new duration. With pause-with-media, a
     * player that is not set to play pauses the countdown at once; ControllerCallback resumes it
     * when playback starts. The initial remaining time is sent right away so the client can show
     * it before the first tick.
     */
    public final void startSleepTimer(long duration, boolean pauseWhenMediaPause) {
        if (duration > 0) {
            if (sleepTimer == null) {
                sleepTimer = new CountdownTimer();
                if (sleepTimerCallback == null) sleepTimerCallback = new SleepTimerCallback();
                sleepTimer.setListener(sleepTimerCallback);
            }

            sleepTimer.start(duration, pauseWhenMediaPause);

            if (sleepTimer != null &&
                    sleepTimer.isPauseWithMedia() &&
                    player != null &&
                    !player.getPlayWhenReady()) {
                sleepTimer.pause();
            }

            if (sleepTimerCallback != null)
                sleepTimerCallback.sendRemainingTime(duration);
        }
    }

    /**
     * Same flow as shuffleFolder, with songs loaded by playlist id instead of folder path; the id
     * is not checked here.
     */
    public final void shufflePlaylist(int id) {
        if (mediaController != null && mediaController.getTransportControls() != null) {
            AppExecutors.getInstance().diskIO().execute(() -> {
                List<Song> listSongs = RepositoryProvider.provideMediaRepository(MediaPlaybackService.this).loadFromPlaylist(id);
                if (listSongs != null && !listSongs.isEmpty()) {
                    PlayerManager.getInstance().setPlaylist(listSongs);
                    Bundle extra = new Bundle();
                    extra.putInt("extra_repeat_mode", PlaybackStateCompat.REPEAT_MODE_NONE);
                    extra.putInt("extra_shuffle_mode", PlaybackStateCompat.SHUFFLE_MODE_ALL);

                    mediaController.getTransportControls().playFromMediaId("-1", extra);
                }
            });
        }
    }

    /**
     * Resolves the path list to songs on the disk thread. Unlike addSongsToQueue, the list and
     * media source edits also run on that thread. Songs already in the queue are skipped, and the
     * toast counts only the songs that were appended.
     */
    public final void addSongIdsToQueue(List<String> songPathList) {
        if (ListUtils.isEmpty(songPathList))
            return;

        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            AppExecutors.getInstance().mainThread().execute(() -> {
                ToastUtils.show(R.string.can_not_add_song_to_queue);
            });
            return;
        }

        if (PlayerManager.getInstance().getPlaylist() == null || PlayerManager.getInstance().getPlaylist().isEmpty())
            return;

        AppExecutors.getInstance().diskIO().execute(() -> {
            int count = 0;
            List<Song> songList = RepositoryProvider.provideMediaRepository(MediaPlaybackService.this).loadFromFolders(songPathList);

            for (Song song : songList) {
                if (song == null) continue;

                int position = PlayerManager.getInstance().indexOfMediaId(String.valueOf(song.getId()));
                if (position == -1) {
                    MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(MediaPlaybackService.this), song);
                    try {
                        PlayerManager.getInstance().getPlaylist().add(song);
                        PlayerManager.getInstance().getMediaSource().addMediaSource(mediaSource);
                        count++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                int totalAdd = count;
                AppExecutors.getInstance().mainThread().execute(() -> {
                    ToastUtils.show(String.format("%d %s", totalAdd, ResourceStrings.getString(R.string.song_add_to_queue)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    /**
     * Same flow as shuffleFolder, with the stored songs as the source.
     */
    public final void shuffleFavorites() {
        if (mediaController != null && mediaController.getTransportControls() != null) {
            AppExecutors.getInstance().diskIO().execute(() -> {
                List<Song> listSongs = RepositoryProvider.provideMediaRepository(MediaPlaybackService.this).loadStoredSongs();
                if (listSongs != null && !listSongs.isEmpty()) {
                    PlayerManager.getInstance().setPlaylist(listSongs);

                    Bundle extra = new Bundle();
                    extra.putInt("extra_repeat_mode", PlaybackStateCompat.REPEAT_MODE_NONE);
                    extra.putInt("extra_shuffle_mode", PlaybackStateCompat.SHUFFLE_MODE_ALL);

                    mediaController.getTransportControls().playFromMediaId("-1", extra);
                }
            });
        }
    }

    /**
     * Takes the same idle and empty-queue exits as the other add methods, then passes the stored
     * songs to addSongsToQueue on the main thread.
     */
    public final void addFavoritesToQueue() {
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            AppExecutors.getInstance().mainThread().execute(() -> {
                ToastUtils.show(R.string.can_not_add_song_to_queue);
            });
            return;
        }

        if (PlayerManager.getInstance().getPlaylist() == null || PlayerManager.getInstance().getPlaylist().isEmpty())
            return;

        AppExecutors.getInstance().diskIO().execute(() -> {
            List<Song> songList = RepositoryProvider.provideMediaRepository(MediaPlaybackService.this).loadStoredSongs();
            AppExecutors.getInstance().mainThread().execute(() -> addSongsToQueue(songList));
        });
    }

    /**
     * Inserts the songs, in order, right after the currently playing item; songs already queued
     * are moved there. The current index comes from the controller's metadata media id. If that
     * index is -1, nothing changes and the toast reports 0. These edits run on the disk thread.
     * The count includes every non-null song processed, even one that was already in place.
     */
    public final void playSongIdsNext(List<String> songPathList) {
        if (ListUtils.isEmpty(songPathList))
            return;

        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            AppExecutors.getInstance().mainThread().execute(() -> {
                ToastUtils.show(R.string.can_not_add_song_to_queue);
            });
            return;
        }

        if (PlayerManager.getInstance().getPlaylist() == null || PlayerManager.getInstance().getPlaylist().isEmpty())
            return;

        AppExecutors.getInstance().diskIO().execute(() -> {
            int count = 0;
            List<Song> songList = RepositoryProvider.provideMediaRepository(MediaPlaybackService.this).loadFromFolders(songPathList);

            int currentPlayIndex = -1;
            if (mediaController != null) {
                MediaMetadataCompat mediaMetadataCompat = mediaController.getMetadata();
                if (mediaMetadataCompat != null) {
                    currentPlayIndex = PlayerManager.getInstance().indexOfMediaId(mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                }
            }

            // Example: the queue is [A,B,C,D,E], B is playing at index 1, so position starts at 2;
            // the songs are [E,C,X]. E at index 4 is removed and inserted at 2, giving
            // [A,B,E,C,D], and position becomes 3. C now sits at 3, equal to position, so it stays
            // and position becomes 4. X is new and goes in at 4, giving [A,B,E,C,X,D].
            if (currentPlayIndex != -1) {
                int position = currentPlayIndex + 1;

                for (Song song : songList) {
                    if (song == null) continue;

                    int currentIndex = PlayerManager.getInstance().indexOfMediaId(String.valueOf(song.getId()));
                    if (currentIndex == -1) {
                        MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(MediaPlaybackService.this), song);
                        try {
                            PlayerManager.getInstance().getPlaylist().add(position, song);
                            PlayerManager.getInstance().getMediaSource().addMediaSource(position, mediaSource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (currentPlayIndex != currentIndex) {
                        // The song comes after the insertion point, so removing it does not shift
                        // position. A fresh source is built before removal so the song can be
                        // inserted again at the new index.
                        if (currentIndex > position) {
                            try {
                                MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(MediaPlaybackService.this), song);
                                PlayerManager.getInstance().getPlaylist().remove(currentIndex);
                                PlayerManager.getInstance().getMediaSource().removeMediaSource(currentIndex);

                                PlayerManager.getInstance().getPlaylist().add(position, song);
                                PlayerManager.getInstance().getMediaSource().addMediaSource(position, mediaSource);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (currentIndex < position) {
                            MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(MediaPlaybackService.this), song);

                            PlayerManager.getInstance().getPlaylist().remove(currentIndex);
                            PlayerManager.getInstance().getMediaSource().removeMediaSource(currentIndex);

                            PlayerManager.getInstance().getPlaylist().add(position - 1, song);
                            PlayerManager.getInstance().getMediaSource().addMediaSource(position - 1, mediaSource);
                            // Taking the song out before the insertion point moved that point back.
                            position = position - 1;
                        }
                    }

                    // Advances past the slot just filled, or past a song that was already in
                    // place, so the next song lands after it.
                    position = position + 1;
                    count++;
                }
            }

            try {
                int totalAdd = count;
                AppExecutors.getInstance().mainThread().execute(() -> {
                    ToastUtils.show(String.format("%d %s", totalAdd, ResourceStrings.getString(R.string.song_add_to_queue)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Uses the same insert-after-current algorithm as playSongIdsNext, with the worked example
     * there. Here the songs are supplied directly and every edit runs on the main thread.
     */
    public final void playSongsNext(List<Song> songList) {
        if (ListUtils.isEmpty(songList))
            return;

        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            AppExecutors.getInstance().mainThread().execute(() -> {
                ToastUtils.show(R.string.can_not_add_song_to_queue);
            });
            return;
        }

        if (PlayerManager.getInstance().getPlaylist() == null || PlayerManager.getInstance().getPlaylist().isEmpty())
            return;

        AppExecutors.getInstance().mainThread().execute(() -> {
            int count = 0;

            int currentPlayIndex = -1;
            if (mediaController != null) {
                MediaMetadataCompat mediaMetadataCompat = mediaController.getMetadata();
                if (mediaMetadataCompat != null) {
                    currentPlayIndex = PlayerManager.getInstance().indexOfMediaId(mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                }
            }

            if (currentPlayIndex != -1) {
                int position = currentPlayIndex + 1;

                for (Song song : songList) {
                    if (song == null) continue;

                    int currentIndex = PlayerManager.getInstance().indexOfMediaId(String.valueOf(song.getId()));
                    if (currentIndex == -1) {
                        MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(MediaPlaybackService.this), song);
                        try {
                            PlayerManager.getInstance().getPlaylist().add(position, song);
                            PlayerManager.getInstance().getMediaSource().addMediaSource(position, mediaSource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (currentPlayIndex != currentIndex) {
                        if (currentIndex > position) {
                            try {
                                MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(MediaPlaybackService.this), song);
                                PlayerManager.getInstance().getPlaylist().remove(currentIndex);
                                PlayerManager.getInstance().getMediaSource().removeMediaSource(currentIndex);

                                PlayerManager.getInstance().getPlaylist().add(position, song);
                                PlayerManager.getInstance().getMediaSource().addMediaSource(position, mediaSource);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (currentIndex < position) {
                            MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(MediaPlaybackService.this), song);

                            PlayerManager.getInstance().getPlaylist().remove(currentIndex);
                            PlayerManager.getInstance().getMediaSource().removeMediaSource(currentIndex);

                            PlayerManager.getInstance().getPlaylist().add(position - 1, song);
                            PlayerManager.getInstance().getMediaSource().addMediaSource(position - 1, mediaSource);
                            // Taking the song out before the insertion point moved that point back.
                            position = position - 1;
                        }
                    }

                    position = position + 1;
                    count++;
                }
            }

            try {
                int totalAdd = count;
                AppExecutors.getInstance().mainThread().execute(() -> {
                    ToastUtils.show(String.format("%d %s", totalAdd, ResourceStrings.getString(R.string.song_add_to_queue)));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Takes the same idle and empty-queue exits, loads the playlist on the disk thread, and passes
     * it to playSongsNext on the main thread, where those checks run again.
     */
    public final void playPlaylistNext(int id) {
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            AppExecutors.getInstance().mainThread().execute(() -> {
                ToastUtils.show(R.string.can_not_add_song_to_queue);
            });
            return;
        }

        if (PlayerManager.getInstance().getPlaylist() == null || PlayerManager.getInstance().getPlaylist().isEmpty())
            return;

        AppExecutors.getInstance().diskIO().execute(() -> {
            List<Song> songList = RepositoryProvider.provideMediaRepository(MediaPlaybackService.this).loadFromPlaylist(id);

            AppExecutors.getInstance().mainThread().execute(() -> playSongsNext(songList));
        });
    }

    /**
     * Same as playPlaylistNext, with the stored songs as the source.
     */
    public final void playFavoritesNext() {
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            AppExecutors.getInstance().mainThread().execute(() -> {
                ToastUtils.show(R.string.can_not_add_song_to_queue);
            });
            return;
        }

        if (PlayerManager.getInstance().getPlaylist() == null || PlayerManager.getInstance().getPlaylist().isEmpty())
            return;

        AppExecutors.getInstance().diskIO().execute(() ->
        {
            List<Song> songList = RepositoryProvider.provideMediaRepository(MediaPlaybackService.this).loadStoredSongs();

            AppExecutors.getInstance().mainThread().execute(() -> playSongsNext(songList));
        });
    }

    /**
     * Watches the service's own session, so every state or metadata change the connector publishes
     * passes through here.
     */
    public class ControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // Runs on every state change, so any shuffle or repeat change made through the session
            // is stored.
            persistPlaybackState();

            if (state != null) {
                updateNotification(state);

                // With pause-with-media, the countdown follows playback, resuming on playing and
                // pausing on paused. Other states leave the timer as it is.
                if (sleepTimer != null &&
                        sleepTimer.isRunning() &&
                        sleepTimer.isPauseWithMedia()) {
                    if (MediaUtils.isPlaying(state)) {
                        sleepTimer.resume();
                    } else if (MediaUtils.isPaused(state)) {
                        sleepTimer.pause();
                    }
                }

                // An error state clears the player's items through pausePlayback. The resulting
                // state change then reaches updateNotification.
                if (state.getState() == PlaybackStateCompat.STATE_ERROR) {
                    pausePlayback();
                }

            }
        }

        /**
         * A new track needs a new notification. The current state is reused because metadata
         * changes carry no state.
         */
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (mediaController.getPlaybackState() != null) {
                updateNotification(mediaController.getPlaybackState());
            }
        }

        /**
         * Notification id 1001 is shared by notify and startForeground, so every post replaces the
         * one notification. A notification is built only when metadata exists and the state is
         * neither NONE nor ERROR.
         */
        public final void updateNotification(PlaybackStateCompat state) {
            if (stopRequested) {
                isForeground = false;
                MediaPlaybackService.this.stopForeground(true);
                stopRequested = false;
                return;
            }

            Notification notification = null;
            int updatedState = state.getState();

            if (mediaController.getMetadata() != null
                    && updatedState != PlaybackStateCompat.STATE_NONE
                    && updatedState != PlaybackStateCompat.STATE_ERROR) {
                notification = notificationBuilder.build(mediaSession.getSessionToken(),
                        mediaController);
            }

            // Paused: the notification is updated and the foreground status is left unchanged.
            if (updatedState == PlaybackStateCompat.STATE_PAUSED) {
                if (notification != null)
                    notificationManager.notify(1001, notification);
            } else if (updatedState == PlaybackStateCompat.STATE_PLAYING
                    || updatedState == PlaybackStateCompat.STATE_BUFFERING) {

                // Playing or buffering: the noisy receiver is registered, the notification is
                // posted, and the service enters the foreground once. It is started through
                // ServiceStarter first, so it runs as a started service and outlives the clients
                // bound to it.
                becomingNoisyReceiver.register();

                if (notification != null) {
                    notificationManager.notify(1001, notification);

                    if (!isForeground) {
                        ServiceStarter.start(getApplicationContext()
                                , new Intent(getApplicationContext(), MediaPlaybackService.class));
                        MediaPlaybackService.this.startForeground(1001, notification);
                        isForeground = true;
                    }
                }
            } else {
                // Every other state unregisters the noisy receiver. Only a service in the
                // foreground then leaves it, keeping the notification at first.
                becomingNoisyReceiver.unregister();

                if (isForeground) {
                    MediaPlaybackService.this.stopForeground(false);
                    isForeground = false;

                    // On NONE, the shared playback state is reset and the service stops itself.
                    if (updatedState == PlaybackStateCompat.STATE_NONE) {
                        MediaUtils.resetPlaybackState();
                        MediaPlaybackService.this.stopSelf();
                    }

                    // When a notification could be built, it is reposted so it stays visible
                    // outside the foreground. Otherwise it is removed.
                    if (notification != null) {
                        notificationManager.notify(1001, notification);
                    } else
                        MediaPlaybackService.this.stopForeground(true);
                }
            }
        }
    }

    /**
     * Dispatches custom session commands by their exact string.
     */
    public class CommandCallback implements CustomActionProvider {

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            // An empty command is ignored. Extras are read once with defaults, and a null bundle
            // keeps those defaults for every command. For example, playListId stays -1 and
            // timeSleep stays -1, which startSleepTimer ignores.
            if (!TextUtils.isEmpty(command)) {
                String musicFolder = "";
                int playListId = -1;
                long timeSleep = -1;
                boolean pauseWhenMediaPause = false;
                String songPathToRemoveFromQueue = "";

                if (extras != null) {
                    musicFolder = extras.getString("extra_folder_music_path");
                    playListId = extras.getInt("extra_play_list_id", -1);
                    timeSleep = extras.getLong("extra_music_time_sleep", -1);
                    pauseWhenMediaPause = extras.getBoolean("extra_music_time_sleep_pause_when_media_pause", false);
                    songPathToRemoveFromQueue = extras.getString("extra_song_path_to_remove_from_queue", "");
                }

                if ("com.player.alooplayer.command.equalizer_music".equals(command)) {
                    // Rebuilds the effects on the last known audio session so changed equalizer
                    // settings take effect.
                    initAudioEffects(audioSessionId);
                } else if ("com.player.alooplayer.command.shuffle_all_folder_music".equals(command)) {
                    shuffleFolder(musicFolder);
                } else if ("com.player.alooplayer.command.stop_music".equals(command)) {
                    pausePlayback();
                } else if ("com.player.alooplayer.command.play_next_folder_music".equals(command)) {
                    // Commands that read PlayerManager expect the selection to be stored
                    // before the command is sent.
                    playSongIdsNext(PlayerManager.getInstance().getPlayNextPaths());
                } else if ("com.player.alooplayer.command.add_folder_music_to_queue".equals(command)) {
                    // The paths and songs these commands use are read from PlayerManager, not from
                    // the extras.
                    addSongIdsToQueue(PlayerManager.getInstance().getQueuePaths());
                } else if ("com.player.alooplayer.command.play_next_music".equals(command)) {
                    playSongsNext(PlayerManager.getInstance().getPlayNextSongs());
                } else if ("com.player.alooplayer.command.add_music_to_queue".equals(command)) {
                    addSongsToQueue(PlayerManager.getInstance().getSongsToAdd());
                } else if ("com.player.alooplayer.command.shuffle_all_play_list".equals(command)) {
                    shufflePlaylist(playListId);
                } else if ("com.player.alooplayer.command.play_next_play_list".equals(command)) {
                    playPlaylistNext(playListId);
                } else if ("com.player.alooplayer.command.add_play_list_to_queue".equals(command)) {
                    addPlaylistToQueue(playListId);
                } else if ("com.player.alooplayer.command.shuffle_all_favorite".equals(command)) {
                    shuffleFavorites();
                } else if ("com.player.alooplayer.command.play_next_favorite".equals(command)) {
                    playFavoritesNext();
                } else if ("com.player.alooplayer.command.add_favorite_to_queue".equals(command)) {
                    addFavoritesToQueue();
                } else if ("com.player.alooplayer.command.start_sleep_music_time".equals(command)) {
                    startSleepTimer(timeSleep, pauseWhenMediaPause);
                } else if ("com.player.alooplayer.command.setup_callback_music_sleep_time".equals(command)) {
                    if (extras != null) {
                        // Replaces any earlier Messenger. From now on, sleep-timer updates go to
                        // this client.
                        sleepTimeHandler = extras.getParcelable("extra_music_time_sleep_handler");
                    }
                } else if ("com.player.alooplayer.command.stop_sleep_music_time".equals(command)) {
                    stopSleepTimer();
                } else if ("com.player.alooplayer.command.get_current_music_position_playing".equals(command)) {
                    if (cb != null) {
                        long position = -1;
                        if (player != null) {
                            position = player.getCurrentPosition();
                        }
                        Bundle extraSend = new Bundle();
                        extraSend.putLong("extra_current_position_music_playing", position);
                        cb.send(0, extraSend);
                    }
                } else if ("com.player.alooplayer.command.get_current_music_duration".equals(command)) {
                    // Replies the same way with the duration, or C.TIME_UNSET when there is no
                    // player.
                    if (cb != null) {
                        long duration = C.TIME_UNSET;
                        if (player != null) {
                            duration = player.getDuration();
                        }
                        Bundle extraSend = new Bundle();
                        extraSend.putLong("extra_music_duration", duration);
                        cb.send(0, extraSend);
                    }
                } else if ("com.player.alooplayer.command.remove_song_from_queue".equals(command)) {
                    //remove song from queue
                    try {
                        // An unknown path, including the empty default, gives -1 and changes
                        // nothing. The entry is removed from the media source and the list at the
                        // same index, and PlayerManager then saves.
                        int removePlayIndex = PlayerManager.getInstance().indexOfPath(songPathToRemoveFromQueue);
                        if (removePlayIndex != -1) {
                            PlayerManager.getInstance().getMediaSource().removeMediaSource(removePlayIndex);
                            PlayerManager.getInstance().getPlaylist().remove(removePlayIndex);
                            PlayerManager.getInstance().save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("com.player.alooplayer.command.no_previous_song".equals(command)) {
                    // The two no-previous and no-next commands only show a toast, posted through
                    // the main executor.
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        ToastUtils.show(R.string.no_previous_song);
                    });
                } else if ("com.player.alooplayer.command.no_next_song".equals(command)) {
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        ToastUtils.show(R.string.no_next_song);
                    });
                }
            }
        }
    }

    /**
     * Keeps the queue in line with song files that are deleted or renamed elsewhere in the app.
     */
    public class SongActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Acts only when the deleted song is the one now playing. A deleted song elsewhere in
            // the queue stays until a list or folder deletion broadcast removes it. After removal
            // and save, play is requested on the session.
            if ("com.player.alooplayer.broadcast_action.delete_current_song".equals(action)) {
                if (mediaController != null && mediaController.getTransportControls() != null) {
                    String deletedPath = intent.getStringExtra("key_path");
                    int deletedPos = PlayerManager.getInstance().indexOfPath(deletedPath);
                    if (deletedPos != -1) {
                        int currentPos = -1;
                        MediaMetadataCompat mediaMetadataCompat = mediaController.getMetadata();
                        if (mediaMetadataCompat != null) {
                            currentPos = PlayerManager.getInstance().indexOfMediaId(mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                        }

                        if (currentPos == deletedPos) {
                            try {
                                PlayerManager.getInstance().getPlaylist().remove(deletedPos);
                                PlayerManager.getInstance().getMediaSource().removeMediaSource(deletedPos);
                                PlayerManager.getInstance().save();

                                mediaController.getTransportControls().play();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if ("com.player.alooplayer.broadcast_action.list_song_deleted".equals(action)) {
                //remove song from queue
                removeSongsFromQueue(PlayerManager.getInstance().getDeletedPaths());
            } else if ("com.player.alooplayer.broadcast_action.folder_song_deleted".equals(action)) {
                removeSongsFromQueue(PlayerManager.getInstance().getDeletedPaths());
            } else if ("com.player.alooplayer.broadcast_action.rename_song".equals(action)) {
                // The renamed song replaces the old entry at the same index, along with its media
                // source found by the old id. An unknown id or an index outside the list changes
                // nothing.
                String oldMediaId = intent.getStringExtra("old_media_id_edited");
                Song newMediaSong = (Song) intent.getSerializableExtra("new_media_edited");

                if (!TextUtils.isEmpty(oldMediaId) && newMediaSong != null) {
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "sampleapps"), null);
                    MediaSource mediaSource = MediaUtils.createMediaSource(dataSourceFactory, newMediaSong);

                    try {
                        int position = PlayerManager.getInstance().indexOfMediaId(oldMediaId);
                        if ((position >= 0)
                                && position < PlayerManager.getInstance().getPlaylist().size()) {
                            PlayerManager.getInstance().getPlaylist().set(position, newMediaSong);
                            PlayerManager.getInstance().replaceMediaSource(oldMediaId, mediaSource);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Each path is looked up again after the previous removal, because every removal shifts
         * the later indexes down. Save and play happen once, after the loop. An exception ends the
         * whole try, so the remaining paths, the save and the play are skipped.
         */
        public final void removeSongsFromQueue(List<String> songPathList) {
            if (ListUtils.isEmpty(songPathList)) return;

            try {
                for (String path : songPathList) {
                    int index = PlayerManager.getInstance().indexOfPath(path);
                    if (index != -1) {
                        PlayerManager.getInstance().getPlaylist().remove(index);
                        PlayerManager.getInstance().getMediaSource().removeMediaSource(index);
                    }
                }

                PlayerManager.getInstance().save();
                if (mediaController != null && mediaController.getTransportControls() != null) {
                    mediaController.getTransportControls().play();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Forwards countdown progress to the client's Messenger. The values are milliseconds
     * remaining, -1 when finished and -2 when cancelled.
     */
    public class SleepTimerCallback implements CountdownTimer.CountdownListener {

        @Override
        public void onTick(long millisUntilFinished) {
            sendRemainingTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Finish sends -1 first, then clears the player's items through pausePlayback.
            sendRemainingTime(-1);
            pausePlayback();
        }

        public final void sendRemainingTime(long millisUntilFinished) {
            Bundle extra = new Bundle();
            extra.putLong("ext_timer", millisUntilFinished);

            Message msg = new Message();
            msg.setData(extra);

            // The message is built before this check, but nothing is sent while no client has
            // registered a Messenger.
            if (sleepTimeHandler == null) return;

            // Messenger.send throws RemoteException when the target Handler no longer exists. The
            // error is printed and the timer keeps running.
            try {
                sleepTimeHandler.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each new audio session from the player updates audioSessionId and rebuilds the effects on
     * it. onCreate calls this directly with a null eventTime, which this method does not read.
     */
    public class AnalyticsCallback implements AnalyticsListener {

        @Override
        public void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int audioSessionId) {
            MediaPlaybackService.this.audioSessionId = audioSessionId;
            initAudioEffects(audioSessionId);
        }
    }

    public class PlayerListener implements Player.Listener {

        /**
         * Holds the current media item index, refreshed on timeline changes and whenever a
         * discontinuity lands on a different item.
         */
        public int lastIndex = -1;

        public PlayerListener() {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            if (player != null) {
                lastIndex = player.getCurrentMediaItemIndex();

                if (player.getCurrentTimeline() != null) {
                    player.getCurrentTimeline().getWindowCount();
                }
            }

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

            // After a seek, a running pause-with-media timer is restarted with the current item's
            // remaining time. For example, a duration of 240000 ms at position 60000 ms restarts
            // it at 180000 ms.
            if (reason == Player.DISCONTINUITY_REASON_SEEK
                    && sleepTimer != null
                    && sleepTimer.isRunning()
                    && sleepTimer.isPauseWithMedia()) {
                if (player != null) {
                    startSleepTimer(player.getDuration() - player.getCurrentPosition(), true);
                }
            }

            if (player != null && lastIndex != player.getCurrentMediaItemIndex()) {
                lastIndex = player.getCurrentMediaItemIndex();

            }

        }

    }

}

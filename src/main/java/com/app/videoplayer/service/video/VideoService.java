/*
 * Runs video playback as an Android service: it owns one ExoPlayer, builds its playlist from the
 * song lists held by MetadataFactory, and starts, seeks, mutes and re-speeds playback as start
 * intents, event-bus requests, notification buttons and local broadcasts ask. The player is
 * wrapped by a PlaybackController whose metadata and playback-state callbacks refresh the
 * foreground notification, move the sleep timer and repost state on the event bus. A
 * CountdownTimer gives the sleep timer, and its remaining time reaches a bound client through a
 * Messenger taken from bind or start intents. Equalizer, bass boost and virtualizer effects are
 * rebuilt on the player's audio session whenever that session changes or the equalizer broadcast
 * arrives. onCreate must run before any other entry point, since nearly every method reads the
 * player and controller it creates.
 */
package com.app.videoplayer.service.video;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.app.videoplayer.broadcastreceiver.NotificationVideoActionReceiver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.language.LBaseService;
import com.player.alooplayer.R;

import java.util.List;

import unnamed.AppExecutors;
import unnamed.CountdownTimer;
import unnamed.EqualizerModel;
import unnamed.EventBusHelper;
import unnamed.KeyboardTimeUtils;
import unnamed.ListUtils;
import unnamed.MediaUtils;
import unnamed.MetadataFactory;
import unnamed.NotificationFactory;
import unnamed.PlaybackArguments;
import unnamed.PlaybackController;
import unnamed.PlaybackPreparer;
import unnamed.PlayerManager;
import unnamed.ServiceStarter;
import unnamed.Settings2;
import unnamed.Song;
import unnamed.SubtitleSourceFactory;
import unnamed.ToastUtils;
import unnamed.VideoPlayerManager;

/**
 * Bound and started video player service; it also receives notification button presses through
 * ActionListener.onAction.
 */
public class VideoService extends LBaseService implements NotificationVideoActionReceiver.ActionListener {

    /**
     * Created in onCreate and released in onDestroy; the binder, event bus posts and every
     * playback method share this one instance.
     */
    public ExoPlayer player;
    public TrackSelector trackSelector;
    public LoadControl loadControl;
    public PlayerEventListener playerEventListener;
    public AnalyticsSessionListener analyticsListener;
    public MediaSessionListener mediaSessionListener;
    public PlaybackControlListener playbackControlListener;
    public PlaybackPreparer helper;
    public NotificationFactory notificationFactory;
    public NotificationManager notificationManager;
    /**
     * True between startForegroundNotification and stopForegroundNotification; refreshNotification
     * uses it to choose between startForeground and a plain notify.
     */
    public boolean isForeground = false;
    public CountdownTimer sleepTimer;
    public TimerListener timerListener;
    public EqualizerReceiver equalizerReceiver;
    public DeleteVideoReceiver deleteReceiver;
    public NotificationVideoActionReceiver actionReceiver;
    public AudioAttributes audioAttributes;

    /**
     * Subtitle path and video URI last merged by applySubtitle, handed to the popup player through
     * onRequestDataForPopupVideo.
     */
    public String subtitlePath;
    public String currentMediaUri;

    public PlaybackController mediaController;

    /**
     * Stays -1 until the analytics listener reports the player's session, and is passed unchanged
     * to the audio effects and VideoPlayerManager.
     */
    public int audioSessionId = -1;

    public Equalizer equalizer;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;

    /**
     * Messenger of the bound client that shows the sleep timer; null when no client is bound, in
     * which case timer updates are dropped.
     */
    public Messenger timerHandler;

    /**
     * Audio attributes are built once here and applied to the player in onCreate.
     */
    public VideoService() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setContentType(C.AUDIO_CONTENT_TYPE_MUSIC);
        builder.setUsage(C.USAGE_MEDIA);
        audioAttributes = builder.build();
    }

    /**
     * Builds the player, hooks every listener to it, restores the saved repeat mode and registers
     * the receivers before posting the player to event-bus subscribers.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.register(this);

        // The track selector and load control are kept in fields so they outlive the builder call.
        trackSelector = new DefaultTrackSelector(this);
        loadControl = new DefaultLoadControl();

        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        playerEventListener = new PlayerEventListener();
        player.addListener(playerEventListener);

        analyticsListener = new AnalyticsSessionListener();
        player.addAnalyticsListener(analyticsListener);
        // The player reports its audio session only when it changes, so the one it was built
        // with is passed on here.
        analyticsListener.onAudioSessionIdChanged(null, player.getAudioSessionId());

        mediaSessionListener = new MediaSessionListener();
        playbackControlListener = new PlaybackControlListener();
        mediaController = new PlaybackController();
        mediaController.setPlayer(player);
        mediaController.addMetadataListener(mediaSessionListener);
        mediaController.addPlaybackListener(playbackControlListener);

        notificationFactory = new NotificationFactory(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Runs after the player exists, because setRepeatMode does nothing while player is null.
        setRepeatMode(Settings2.getVideoRepeatMode());

        // Passing true makes ExoPlayer handle audio focus itself, pausing and resuming as other
        // apps take focus.
        player.setAudioAttributes(audioAttributes, true);

        equalizerReceiver = new EqualizerReceiver();
        IntentFilter eqIntentFilter = new IntentFilter();
        eqIntentFilter.addAction("com.player.alooplayer.broadcast_action.video_equalizer");
        // Both receivers are local broadcasts, so only intents sent through LocalBroadcastManager
        // inside this app reach them; onDestroy unregisters them.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(equalizerReceiver, eqIntentFilter);

        deleteReceiver = new DeleteVideoReceiver();
        IntentFilter deleteIntentFilter = new IntentFilter();
        deleteIntentFilter.addAction("com.player.alooplayer.broadcast_action.delete_current_video");
        deleteIntentFilter.addAction("com.player.alooplayer.broadcast_action.list_video_deleted");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(deleteReceiver, deleteIntentFilter);

        actionReceiver = new NotificationVideoActionReceiver(this);
        actionReceiver.setListener(this);
        // The notification action receiver calls back into onAction; the listener is set before
        // register so no action arrives without a target.
        actionReceiver.register();

        // Posted last, after listeners and settings are in place, so a subscriber that receives
        // the player gets one already set up.
        EventBusHelper.post("VideoPlayerHolder", new MessageEvent(player));
    }

    /**
     * Dispatches on the "ext_action" extra; a missing extra gives -1, which matches no case and
     * only returns START_STICKY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart redelivers a null intent; nothing is replayed then and the service just
        // stays started.
        if (intent == null) {
            return START_STICKY;
        }

        int action = intent.getIntExtra("ext_action", -1);
        switch (action) {
            case 7: // play the video with the given path
                String mediaUri = intent.getStringExtra("ext_video_path");
                long positionWhenChangeOrientation = intent.getLongExtra("ext_position", 0);
                boolean playWhenReadyWhenChangeOrientation = intent.getBooleanExtra("ext_play_when_ready", true);
                boolean mute = intent.getBooleanExtra("ext_is_mute", false);
                float playbackSpeed = intent.getFloatExtra("ext_video_speed", 1);

                Bundle playbackArguments = new Bundle();
                // If this same URI is already playing and ready, its live position wins over the
                // one in the intent; for example a live position of 42000 ms replaces an intent
                // value of 40000, while a different URI gives 0 and the intent value is used.
                long position = getPositionByMediaUri(mediaUri);
                if (position != 0) {
                    playbackArguments.putLong("ext_position", position);
                } else {
                    playbackArguments.putLong("ext_position", positionWhenChangeOrientation);
                }
                playbackArguments.putBoolean("ext_play_when_ready", playWhenReadyWhenChangeOrientation);
                playbackArguments.putBoolean("ext_is_mute", mute);
                playbackArguments.putFloat("ext_video_speed", playbackSpeed);

                playVideoByPath(mediaUri, playbackArguments);
                break;

            case 1: // play the video with the given id
                // The value from "ext_video_id" is used as a media id: it is compared with the
                // metadata id here and looked up by id in playVideoAt.
                int index = intent.getIntExtra("ext_video_id", -1);
                long positionWhenChangeOrientation1 = intent.getLongExtra("ext_position", 0);
                boolean playWhenReadyWhenChangeOrientation1 = intent.getBooleanExtra("ext_play_when_ready", true);

                Bundle playbackArguments1 = new Bundle();
                long position1 = getPositionByMediaId(String.valueOf(index));
                if (position1 != 0) {
                    playbackArguments1.putLong("ext_position", position1);
                } else {
                    playbackArguments1.putLong("ext_position", positionWhenChangeOrientation1);
                }
                playbackArguments1.putBoolean("ext_play_when_ready", playWhenReadyWhenChangeOrientation1);

                playVideoAt(index, playbackArguments1);
                break;

            case 2: // repeat mode
                int repeatMode = intent.getIntExtra("ext_repeat_mode", -1);
                setRepeatMode(repeatMode);
                break;

            case 0: // show or remove the foreground notification
                // With background play off the notification is removed; otherwise a fresh
                // notification from the current metadata puts the service in the foreground.
                if (!Settings2.isBackgroundPlay()) {
                    stopForegroundNotification(true);
                } else if (mediaController != null && notificationFactory != null) {
                    Notification notification = notificationFactory.createNotification(mediaController.getMetadata(), player);
                    startForegroundNotification(notification);
                }
                break;

            case 3: // sleep timer
                long timer = intent.getLongExtra("ext_timer", 0);
                boolean isPauseTimerWhenVideoPause = intent.getBooleanExtra(
                        "ext_is_pause_timer_when_video_pause", false);
                boolean isReplaceTimer = intent.getBooleanExtra("ext_is_replace_timer", false);
                // The timer only starts for a positive time, and a running timer is replaced only
                // when "ext_is_replace_timer" is true.
                startTimerWithOverride(timer, isPauseTimerWhenVideoPause, isReplaceTimer);
                break;

            case 4: // timer handler
                timerHandler = intent.getParcelableExtra("ext_timer_handler");
                break;

            case 5: // cancel the sleep timer
                stopSleepTimer();
                break;

            case 6: // apply audio effects
                // Rebuilds the effects on the last reported session id, which is -1 if the player
                // has not reported one yet.
                setupAudioEffects(audioSessionId);
                break;

            case 8: // subtitle
                String subtitlePath1 = intent.getStringExtra("ext_subtitle_path");
                applySubtitle(subtitlePath1);
                break;
        }

        return START_STICKY;
    }

    /**
     * Drops the client's messenger so timer ticks stop going to it, and returns true so a later
     * bind goes through onRebind.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        timerHandler = null;
        return true;
    }

    /**
     * A rebinding client may hand over a new timer messenger with action 4, the same way as in
     * onBind.
     */
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        if (intent != null) {
            int action = intent.getIntExtra("ext_action", -1);
            if (action == 4) {
                timerHandler = intent.getParcelableExtra("ext_timer_handler");
            }
        }
    }

    /**
     * Each bind returns a new PlayerBinder around the same player, so every client drives one
     * shared instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            int action = intent.getIntExtra("ext_action", -1);
            if (action == 4) {
                timerHandler = intent.getParcelableExtra("ext_timer_handler");
            }
        }

        return new PlayerBinder(player);
    }

    /**
     * Tears down in a fixed order: the timer state is saved first, while the timer still runs, and
     * only then is the timer cancelled and released.
     */
    @Override
    public void onDestroy() {
        // A timer that pauses with the video is stored as -1 and not restored; any other timer
        // keeps its remaining milliseconds for a later session.
        if (sleepTimer != null && sleepTimer.isRunning()) {
            if (sleepTimer.isPauseWithMedia()) {
                Settings2.setTimerScheduleVideo(-1);
            } else {
                Settings2.setTimerScheduleVideo(sleepTimer.getRemainingTime());
                Settings2.setVideoPauseWhenTimer(sleepTimer.isPauseWithMedia());
            }
        }

        // stop then release frees the decoders; the player must not be used after this.
        if (player != null) {
            player.stop();
            player.release();
        }

        if (mediaController != null) {
            mediaController.removeMetadataListener(mediaSessionListener);
        }

        // Cancelling also sends -2 to a bound client, so its timer display clears.
        stopSleepTimer();

        if (sleepTimer != null) {
            sleepTimer.release();
        }

        releaseAudioEffects();

        if (helper != null) {
            helper.abandonFocus();
        }

        // These receivers were registered in onCreate with the same application context's
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(equalizerReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(deleteReceiver);

        if(actionReceiver != null){
            actionReceiver.setListener(null);
            actionReceiver.unregister();
        }
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Stops and empties the player, leaves the foreground and ends the service; stopSelf alone
     * does not destroy it while clients are still bound.
     */
    public void onRequestStopVideo() {
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }

        stopForegroundNotification(true);
        stopSelf();
    }

    /**
     * Reposts the player under a different key from the one sent by onCreate, for subscribers that
     * ask for it later.
     */
    public void onRequestVideoPlayer() {
        EventBusHelper.post("MessageVideoRequestPlayer", new MessageEvent(player));
    }

    /**
     * Publishes the stored session id, which may still be -1.
     */
    public void onRequestVideoSessionId() {
        VideoPlayerManager.getInstance().setAudioSessionId(audioSessionId);
    }

    public void onRequestVideoPlay() {
        if (mediaController != null) {
            mediaController.play();
        }
    }

    public void onRequestVideoPause() {
        if (mediaController != null) {
            mediaController.pause();
        }
    }

    /**
     * Toggles only between playing and paused; in any other state, such as buffering or stopped,
     * nothing happens.
     */
    public void onRequestVideoPlayPause() {
        if (mediaController != null) {
            PlaybackStateCompat playbackState = mediaController.getPlaybackState();
            if (MediaUtils.isPlaying(playbackState)) {
                mediaController.pause();
            } else if (MediaUtils.isPaused(playbackState)) {
                mediaController.play();
            }
        }
    }

    /**
     * Expects args[0] as the repeat mode and args[1] as the shuffle mode, both Integers; shuffle
     * is set before repeat.
     */
    public void onRequestRepeatMode(MessageEvent event) {
        if (mediaController != null) {
            int repeatMode = (int) event.args[0];
            int shuffleMode = (int) event.args[1];

            mediaController.setShuffleMode(shuffleMode);
            mediaController.setRepeatMode(repeatMode);
        }
    }

    /**
     * Gathers what a popup player needs to carry on: URI, speed, mute, position, any running timer
     * and the last applied subtitle.
     */
    public void onRequestDataForPopupVideo() {
        PlaybackArguments playbackArguments = new PlaybackArguments();
        if (mediaController != null) {
            MediaMetadataCompat metadata = mediaController.getMetadata();
            if (metadata != null) {
                String mediaUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
                playbackArguments.setVideoPath(mediaUri);
            }
            playbackArguments.setVideoSpeed(mediaController.getPlaybackSpeed());
            playbackArguments.setMute(mediaController.isMuted());
        }

        if (player != null) {
            playbackArguments.setPosition(player.getCurrentPosition());
        }

        // Timer values are added only while it runs, so a finished or cancelled timer is not
        // passed on.
        if (sleepTimer != null && sleepTimer.isRunning()) {
            playbackArguments.setTimer(sleepTimer.getRemainingTime());
            playbackArguments.setPauseTimerWhenVideoPause(sleepTimer.isPauseWithMedia());
        }

        playbackArguments.setSubtitlePath(subtitlePath);
        // Records which video the subtitle belongs to, since subtitlePath may apply to a different
        // video than the current one.
        playbackArguments.setVideoPathHasSubtitle(currentMediaUri);

        VideoPlayerManager.getInstance().setPlaybackArguments(playbackArguments);
    }

    public void onRequestVideoPlaybackStateAndData() {
        if (mediaController != null) {
            EventBusHelper.post("VideoPlaybackStateHolder", new MessageEvent(mediaController.getPlaybackState()));
            EventBusHelper.post("VideoMetadataHolder", new MessageEvent(mediaController.getMetadata()));
        }
    }

    /**
     * Removes one video by path from both the playlist and the song list at the same index,
     * keeping them aligned, and saves the lists; a path not found (-1) changes nothing.
     */
    public void onRequestDeleteVideoFromQueue(MessageEvent event) {
        try {
            String videoPath = (String) event.args[0];

            int deletedIndex = MetadataFactory.getInstance().getIndexByPath(videoPath);

            if (deletedIndex != -1) {
                MetadataFactory.getInstance().getPlaylist().removeMediaSource(deletedIndex);
                MetadataFactory.getInstance().getSongs().remove(deletedIndex);
                MetadataFactory.getInstance().save();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the event's first argument as a media id and jumps to the start of that window,
     * starting playback if it was stopped or paused.
     */
    public void onRequestPlayVideo(MessageEvent event) {
        int index = MetadataFactory.getInstance().getIndexById(String.valueOf(event.args[0]));
        if (index != -1) {
            if (mediaController != null) {
                mediaController.seekTo(index, 0);
                if (!mediaController.isPlaying()) {
                    mediaController.play();
                }
            }
        }
    }

    /**
     * Handles presses on the notification buttons, compared by action string.
     */
    @Override
    public void onAction(String action) {
        if ("com.player.alooplayer.notification_action.skip_next_video".equals(action)) {
            if (mediaController == null) {
                return;
            }
            // At the end of the list in the pressed direction a toast is shown instead of a skip.
            if (mediaController.hasNext()) {
                mediaController.skipToNext();
                return;
            }
            // The toast is posted to the main-thread executor, so it shows on the UI thread
            // whatever thread this runs on.
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(R.string.no_next_video);
                }
            });
        } else if ("com.player.alooplayer.notification_action.skip_prev_video".equals(action)) {
            if (mediaController == null) {
                return;
            }
            if (mediaController.hasPrevious()) {
                mediaController.skipToPrevious();
                return;
            }
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(R.string.no_previous_video);
                }
            });
        } else if ("com.player.alooplayer.notification_action.play_video".equals(action)) {
            if (mediaController != null) {
                mediaController.play();
            }
        } else if ("com.player.alooplayer.notification_action.pause_video".equals(action)) {
            if (mediaController != null) {
                mediaController.pause();
            }
        } else if ("com.player.alooplayer.notification_action.stop_video".equals(action)) {
            // Unlike onRequestStopVideo, the service itself keeps running after this; only the
            // player is emptied and the notification removed.
            if (player != null) {
                player.stop();
                player.clearMediaItems();
            }
            stopForegroundNotification(true);
        }
    }

    /**
     * Mirrors the controller's repeat and shuffle changes into VideoPlayerManager.
     */
    public class PlaybackControlListener implements PlaybackController.PlaybackStateListener {

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            VideoPlayerManager.getInstance().setRepeatMode(repeatMode);
        }

        @Override
        public void onShuffleModeChanged(boolean shuffleModeEnabled) {
            VideoPlayerManager.getInstance().setShuffleModeEnabled(shuffleModeEnabled);
        }
    }

    /**
     * Receives the controller's metadata and playback-state changes, keeping the notification, the
     * sleep timer and event-bus subscribers in step.
     */
    public class MediaSessionListener implements PlaybackController.MetadataListener {

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
            refreshNotification();
            // A timer set to pause with the video follows play and pause here; other timers run on
            // regardless of playback.
            if (sleepTimer != null && sleepTimer.isPauseWithMedia() && sleepTimer.isRunning()) {
                if (MediaUtils.isPaused(playbackState)) {
                    sleepTimer.pause();
                } else if (MediaUtils.isPlaying(playbackState)) {
                    sleepTimer.resume();
                }
            }

            // Posted under the same key onRequestVideoPlaybackStateAndData uses, so subscribers
            // get one kind of message both ways.
            EventBusHelper.post("VideoPlaybackStateHolder", new MessageEvent(playbackState));
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            refreshNotification();

            EventBusHelper.post("VideoMetadataHolder", new MessageEvent(metadata));
        }

        /**
         * Only acts while background play is on; the first call puts the service in the foreground
         * and later calls update the same notification in place.
         */
        public final void refreshNotification() {
            if (Settings2.isBackgroundPlay()) {
                if (mediaController != null && notificationFactory != null) {
                    Notification notification = notificationFactory.createNotification(mediaController.getMetadata(), player);
                    if (!isForeground) {
                        startForegroundCompat(VideoService.this, notification);
                    } else if (notificationManager != null && notification != null) {
                        // Id 300 matches the id given to startForeground, so this replaces the
                        // foreground notification instead of adding a second one.
                        notificationManager.notify(300, notification);
                    }
                }
            }
        }
    }

    /**
     * Keeps audioSessionId current and rebuilds the audio effects on each new session, since
     * effects are bound to one session.
     */
    public class AnalyticsSessionListener implements AnalyticsListener {

        @Override
        public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
            VideoService.this.audioSessionId = audioSessionId;
            applyAudioSessionId(VideoService.this, audioSessionId);
        }
    }

    /**
     * Handles two deletion broadcasts: the current video by path, or a batch of paths read from
     * PlayerManager.
     */
    public class DeleteVideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.player.alooplayer.broadcast_action.delete_current_video".equals(action)) {
                if (mediaController != null) {
                    String videoPath = intent.getStringExtra("key_path");
                    int deletedIndex = MetadataFactory.getInstance().getIndexByPath(videoPath);

                    // Stays -1 when there is no metadata, so the deletion below only happens when
                    // the deleted path is the current one.
                    int currentIndex = -1;
                    if (deletedIndex != -1) {
                        MediaMetadataCompat metadata = mediaController.getMetadata();
                        if (metadata != null) {
                            String mediaUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
                            currentIndex = MetadataFactory.getInstance().getIndexByPath(mediaUri);
                        }

                        if (currentIndex == deletedIndex) {
                            try {
                                // Read before removal: once the last item is gone, playback would
                                // have no next item, so it restarts from the first one.
                                boolean isLast = deletedIndex == MetadataFactory.getInstance().getPlaylist().getSize()-1;

                                MetadataFactory.getInstance().getSongs().remove(deletedIndex);
                                MetadataFactory.getInstance().getPlaylist().removeMediaSource(deletedIndex);
                                MetadataFactory.getInstance().save();

                                // For example, with 4 items and the current one at index 3
                                // removed, playback jumps to window 0 and plays.
                                if(isLast){
                                    mediaController.seekTo(0, 0);
                                    mediaController.play();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            else if ("com.player.alooplayer.broadcast_action.list_video_deleted".equals(action)){
                deleteVideosFromQueue(PlayerManager.getInstance().getDeletedPaths());
            }
        }

        /**
         * Removes every deleted path found in the lists and saves once at the end; paths not found
         * are skipped.
         */
        public final void deleteVideosFromQueue(List<String> deletedPaths) {
            if (!ListUtils.isEmpty(deletedPaths)) {
                try {
                    for (String path : deletedPaths) {
                        // The index is looked up again for each path, after the previous removals,
                        // and the song list and playlist lose the same position.
                        int index = MetadataFactory.getInstance().getIndexByPath(path);
                        if (index != -1) {
                            MetadataFactory.getInstance().getSongs().remove(index);
                            MetadataFactory.getInstance().getPlaylist().removeMediaSource(index);
                        }
                    }
                    MetadataFactory.getInstance().save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tracks the current window and keeps a media-paused sleep timer equal to the time left in the
     * current video.
     */
    public class PlayerEventListener implements Player.Listener {
        /**
         * -1 until the first timeline change sets it.
         */
        public int currentWindowIndex = -1;

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            if (player != null) {
                currentWindowIndex = player.getCurrentMediaItemIndex();

                if (player.getCurrentTimeline() != null) {
                    player.getCurrentTimeline().getWindowCount();
                }

                // Restarting the timer with the remaining duration makes it end together with the
                // video; for example duration 600000 ms at position 150000 ms gives 450000 ms.
                if (sleepTimer != null && sleepTimer.isPauseWithMedia() && sleepTimer.isRunning()) {
                    if (mediaController != null) {
                        MediaMetadataCompat metadata = mediaController.getMetadata();
                        Song song = MediaUtils.toSong(metadata);
                        if (song != null) {
                            startTimer(song.getDuration() - mediaController.getCurrentPosition(), true);
                        }
                    }
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(int state) {
            // Only user seeks resync the timer; a jump to the next item comes through timeline or
            // metadata changes.
            if (state == Player.DISCONTINUITY_REASON_SEEK) {
                if (sleepTimer != null && sleepTimer.isPauseWithMedia() &&
                        sleepTimer.isRunning()) {
                    if (mediaController != null) {
                        MediaMetadataCompat metadata = mediaController.getMetadata();
                        Song song = MediaUtils.toSong(metadata);
                        if (song != null) {
                            startTimer(song.getDuration() - mediaController.getCurrentPosition(), true);
                        }
                    }
                }
            }

            if (player != null && currentWindowIndex != player.getCurrentMediaItemIndex()) {
                currentWindowIndex = player.getCurrentMediaItemIndex();
            }
        }
    }

    /**
     * Forwards countdown ticks to the bound client and acts when the sleep timer expires.
     */
    public class TimerListener implements CountdownTimer.CountdownListener {

        @Override
        public void onTick(long timeRemaining) {
            notifyTimerChanged(timeRemaining);
        }

        /**
         * Sends -1, clears the saved schedule, and only when background play is on also pauses and
         * ends the service.
         */
        @Override
        public void onFinish() {
            notifyTimerChanged(-1);
            Settings2.setTimerScheduleVideo(-1);
            Settings2.setVideoPauseWhenTimer(false);

            if (Settings2.isBackgroundPlay()) {
                if (mediaController != null) {
                    mediaController.pause();
                }
                stopForegroundNotification(true);
                stopSelf();
            }
        }

        /**
         * Wraps the remaining time in a Bundle under "ext_timer"; besides positive times, -1 means
         * finished and -2 means cancelled.
         */
        public final void notifyTimerChanged(long timeRemaining) {
            Bundle updateTimerBundle = new Bundle();
            updateTimerBundle.putLong("ext_timer", timeRemaining);
            Message serviceMessage = new Message();
            serviceMessage.setData(updateTimerBundle);

            // Skipped with no messenger; a RemoteException, such as when the client's process has
            // gone, is only printed.
            if (timerHandler != null) {
                try {
                    timerHandler.send(serviceMessage);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the effects on the current session when the equalizer screen broadcasts a change.
     */
    public class EqualizerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.player.alooplayer.broadcast_action.video_equalizer".equals(action)) {
                applyAudioSessionId(VideoService.this, audioSessionId);
            }
        }
    }

    /**
     * Hands bound clients the service's player directly.
     */
    public static class PlayerBinder extends Binder {
        public ExoPlayer player;

        public PlayerBinder(ExoPlayer player) {
            this.player = player;
        }

        public ExoPlayer getPlayer() {
            return player;
        }
    }

    /**
     * Static routes used by the inner listeners to reach the service's own methods.
     */
    public static void startForegroundCompat(VideoService service, Notification notification) {
        service.startForegroundNotification(notification);
    }

    public static void applyAudioSessionId(VideoService service, int audioSessionId) {
        service.setupAudioEffects(audioSessionId);
    }

    /**
     * Recreates all three effects on the given session with the saved settings; with the equalizer
     * setting off it only releases them.
     */
    public final void setupAudioEffects(int audioSessionId) {
        if (!Settings2.hasEqualizer()) {
            releaseAudioEffects();
            return;
        }

        // The old effects are released before new ones are made, so only one set is ever attached
        // and none is left open.
        if (equalizer != null) equalizer.release();
        if (bassBoost != null) bassBoost.release();
        if (virtualizer != null) virtualizer.release();

        // Priority 0 is passed to each effect on the player's session.
        equalizer = new Equalizer(0, audioSessionId);
        equalizer.setEnabled(true);
        bassBoost = new BassBoost(0, audioSessionId);
        bassBoost.setEnabled(true);
        virtualizer = new Virtualizer(0, audioSessionId);
        virtualizer.setEnabled(true);

        // Band levels for bands 0 to 4 come from the saved model and are cast to short; without a
        // model the bands keep their defaults.
        EqualizerModel model = Settings2.getEqualizer(getApplicationContext());
        if (model != null) {
            equalizer.setBandLevel((short) 0, (short) model.getBand0());
            equalizer.setBandLevel((short) 1, (short) model.getBand1());
            equalizer.setBandLevel((short) 2, (short) model.getBand2());
            equalizer.setBandLevel((short) 3, (short) model.getBand3());
            equalizer.setBandLevel((short) 4, (short) model.getBand4());
        }

        // Settings are built from the effect's own current properties string, so only the strength
        // is then replaced.
        BassBoost.Settings bassBoostSettingTemp = new BassBoost.Settings(bassBoost.getProperties()
                .toString());
        // The saved value is scaled by 10, so 50 gives a strength of 500 out of Android's 0 to
        // 1000 range.
        bassBoostSettingTemp.strength = (short) (((float) Settings2.getBassBooster()) * 1f * 1000f / 100f);
        bassBoost.setProperties(bassBoostSettingTemp);

        // Same scale as bass boost: a setting of 30 gives a strength of 300.
        virtualizer.setStrength((short) (10 * Settings2.getVirtualizer()));
    }

    /**
     * Disables, releases and nulls each effect, so a second call does nothing.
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
     * Cancels but keeps the timer object, so the next start reuses it and its listener.
     */
    public final void stopSleepTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            if (timerListener != null) {
                timerListener.notifyTimerChanged(-2);
            }
        }
    }

    /**
     * Attaches an .srt subtitle to the current video by swapping its playlist entry for one merged
     * with the subtitle, then reloads the playlist where it was.
     */
    public final void applySubtitle(final String subtitlePath) {
        if (!TextUtils.isEmpty(subtitlePath)) {
            String fileExtension = KeyboardTimeUtils.getExtension(subtitlePath);
            // getExtension is expected to return the dot, as in ".srt"; any other extension is
            // ignored.
            if (!TextUtils.isEmpty(fileExtension) && ".srt".equals(fileExtension)) {
                // An empty timeline means nothing is loaded, so there is no window to attach the
                // subtitle to.
                if (player != null && player.getCurrentTimeline() != null && !player.getCurrentTimeline().isEmpty()) {
                    long currentPosition = player.getCurrentPosition();
                    player.getCurrentMediaItemIndex();

                    if (mediaController != null && mediaController.getMetadata() != null) {
                        String currentMediaUri = mediaController.getMetadata()
                                .getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
                        // The window is found by looking up the current URI in MetadataFactory, so
                        // that index is used in the playlist and the song list alike.
                        int currentWindowIndex = MetadataFactory.getInstance().getIndexByPath(currentMediaUri);

                        Uri subtitlePathUri = null;
                        try {
                            subtitlePathUri = Uri.parse(subtitlePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            MediaSource mediaSource = MetadataFactory.getInstance().getPlaylist()
                                    .getMediaSource(currentWindowIndex);
                            MediaSource subtitleSource = SubtitleSourceFactory.createSource(this, subtitlePathUri);
                            if (mediaSource != null && subtitleSource != null) {
                                MergingMediaSource mergingMediaSource = new MergingMediaSource
                                        (mediaSource, subtitleSource);
                                // The old entry is removed and the merged one added at the same
                                // index, so the order of the other videos stays as it was.
                                MetadataFactory.getInstance().getPlaylist().removeMediaSource
                                        (currentWindowIndex);
                                MetadataFactory.getInstance().getPlaylist().addMediaSource
                                        (currentWindowIndex, mergingMediaSource);
                                // Saving the subtitle on the song makes later playlist rebuilds in
                                // playVideoAt and playVideoByPath merge it again.
                                MetadataFactory.getInstance().getSongs().get(currentWindowIndex)
                                        .setSubtitlePath(subtitlePath);

                                // As preparing a source did in ExoPlayer 2.11, the player lets go of
                                // the changed playlist before it prepares it again.
                                player.stop();
                                player.setMediaSource(MetadataFactory.getInstance().getPlaylist());
                                player.prepare();
                                // Returns to the window and position captured before the reload
                                // and resumes playing.
                                player.seekTo(currentWindowIndex, currentPosition);
                                player.setPlayWhenReady(true);

                                // Stored only after the swap succeeded, for the popup handoff.
                                this.subtitlePath = subtitlePath;
                                this.currentMediaUri = currentMediaUri;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * A null notification is ignored; otherwise the service is started through ServiceStarter and
     * made foreground with id 300.
     */
    public final void startForegroundNotification(Notification notification) {
        if (notification != null) {
            ServiceStarter.start(getApplicationContext(), new Intent(getApplicationContext(), VideoService.class));
            startForeground(300, notification);
            isForeground = true;
        }
    }

    /**
     * Clearing the flag means the next refresh goes through startForeground again.
     */
    public final void stopForegroundNotification(boolean removeNotification) {
        stopForeground(removeNotification);
        isForeground = false;
    }

    // Maps the app's repeat setting onto the player's shuffle flag and repeat mode
    public final void setRepeatMode(int repeatMode) {
        // Values outside 0 to 3, such as -1 from a missing extra, change neither mode.
        if (player != null) {
            if (repeatMode == 0) {
                player.setShuffleModeEnabled(false);
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
            } else if (repeatMode == 1) {
                player.setShuffleModeEnabled(true);
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
            } else if (repeatMode == 2) {
                player.setShuffleModeEnabled(false);
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else if (repeatMode == 3) {
                player.setShuffleModeEnabled(false);
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
            }
        }
    }

    /**
     * Starts the video whose media id is given, rebuilding the playlist from MetadataFactory when
     * a list is available, then seeking and applying play-when-ready.
     */
    public final void playVideoAt(int index, Bundle playbackArguments) {
        if (player != null) {
            long position = 0;
            boolean playWhenReady = true;
            if (playbackArguments != null) {
                position = playbackArguments.getLong("ext_position");
                playWhenReady = playbackArguments.getBoolean("ext_play_when_ready", true);
            }

            // With background play the current playlist is kept unless a new queue is offered, or
            // the player is idle and the full song list can be loaded.
            if (Settings2.isBackgroundPlay()) {
                boolean changeQueue = false;
                List<Song> queue = MetadataFactory.getInstance().getQueue();
                // An idle player has nothing loaded, so with no queue the full song list is used
                // instead.
                if (player.getPlaybackState() == Player.STATE_IDLE && queue == null) {
                    queue = MetadataFactory.getInstance().getSongs();
                }

                if (queue != null) {
                    changeQueue = true;

                    ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();

                    // Each song's subtitle file, when it has one, is offered to SubtitleSourceFactory.
                    // When that yields a source, the video is merged with it; otherwise the plain
                    // source is used. Null songs and null sources are skipped.
                    for (Song song : queue) {
                        if (song != null) {

                            MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(this), song);

                            Uri subtitleUri = null;
                            try {
                                subtitleUri = Uri.parse(song.getSubtitlePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MediaSource subtitleSource = SubtitleSourceFactory.createSource(this, subtitleUri);
                            if (mediaSource != null && subtitleSource != null) {
                                MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource, subtitleSource);
                                concatenatingMediaSource.addMediaSource(mergingMediaSource);
                            } else if (mediaSource != null) {
                                concatenatingMediaSource.addMediaSource(mediaSource);
                            }
                        }
                    }

                    // The new playlist is stored in MetadataFactory so index lookups, deletions
                    // and subtitle swaps work on the same source.
                    MetadataFactory.getInstance().setPlaylist(concatenatingMediaSource);

                    player.stop();
                    player.setMediaSource(concatenatingMediaSource);
                    player.prepare();
                }

                // An unknown id gives -1, which is raised to 0, the first video.
                int windowIndex = Math.max(0, MetadataFactory.getInstance().getIndexById(String.valueOf(index)));
                Timeline timeline = player.getCurrentTimeline();
                // An index past the end falls back to 0: with 3 windows, index 5 becomes 0.
                if (windowIndex != player.getCurrentMediaItemIndex()) {
                    if (timeline != null && !timeline.isEmpty() && (windowIndex >= timeline.getWindowCount())) {
                        windowIndex = 0;
                    }

                    player.seekTo(windowIndex, position);
                } else if (changeQueue) {
                    player.seekTo(position);
                }

                player.setPlayWhenReady(playWhenReady);
            } else {
                // Without background play the playlist is always rebuilt, from the queue if one is
                // set or else the full song list.
                ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();
                // The list a screen asked to play, else the one playing.
                List<Song> queue = MetadataFactory.getInstance().getQueue() != null
                        ? MetadataFactory.getInstance().getQueue() : MetadataFactory.getInstance().getSongs();
                if (queue != null) {
                    for (Song song : queue) {
                        if (song != null) {
                            MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(this), song);
                            Uri subtitleUri = null;
                            try {
                                subtitleUri = Uri.parse(song.getSubtitlePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MediaSource subtitleSource = SubtitleSourceFactory.createSource(this, subtitleUri);

                            if (mediaSource != null && subtitleSource != null) {
                                MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource, subtitleSource);
                                concatenatingMediaSource.addMediaSource(mergingMediaSource);
                            } else if (mediaSource != null) {
                                concatenatingMediaSource.addMediaSource(mediaSource);
                            }
                        }
                    }

                    MetadataFactory.getInstance().setPlaylist(concatenatingMediaSource);

                    player.stop();
                    player.setMediaSource(concatenatingMediaSource);
                    player.prepare();

                    // Same lookup and bounds as the background branch, but here the position is
                    // always applied.
                    int windowIndex = Math.max(0, MetadataFactory.getInstance().getIndexById(String.valueOf(index)));

                    Timeline timeline = player.getCurrentTimeline();
                    if (windowIndex != player.getCurrentMediaItemIndex()) {
                        if (timeline != null && !timeline.isEmpty() && (windowIndex >= timeline.getWindowCount())) {
                            windowIndex = 0;
                        }
                        player.seekTo(windowIndex, position);
                    } else {
                        player.seekTo(position);
                    }

                    player.setPlayWhenReady(playWhenReady);
                }
            }
        }
    }

    /**
     * Same flow as playVideoAt, but the video is found by path, and play, pause, speed and mute go
     * through the controller.
     */
    public final void playVideoByPath(String path, Bundle playbackArguments) {
        if (player != null) {
            long position = 0L;
            boolean playWhenReady = true;
            boolean mute = false;
            float playbackSpeed = 1.0f;
            if (playbackArguments != null) {
                position = playbackArguments.getLong("ext_position");
                playWhenReady = playbackArguments.getBoolean("ext_play_when_ready", true);
                mute = playbackArguments.getBoolean("ext_is_mute", false);
                playbackSpeed = playbackArguments.getFloat("ext_video_speed", 1);
            }

            // Playlist rebuilding follows the same rules as playVideoAt's background branch.
            if (Settings2.isBackgroundPlay()) {
                boolean changeQueue = false;
                List<Song> queue = MetadataFactory.getInstance().getQueue();
                if (player.getPlaybackState() == Player.STATE_IDLE && queue == null) {
                    queue = MetadataFactory.getInstance().getSongs();
                }

                if (queue != null) {
                    changeQueue = true;

                    ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();

                    for (Song song : queue) {
                        if (song != null) {

                            MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(this), song);

                            Uri subtitleUri = null;
                            try {
                                subtitleUri = Uri.parse(song.getSubtitlePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MediaSource subtitleSource = SubtitleSourceFactory.createSource(this, subtitleUri);
                            if (mediaSource != null && subtitleSource != null) {
                                MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource, subtitleSource);
                                concatenatingMediaSource.addMediaSource(mergingMediaSource);
                            } else if (mediaSource != null) {
                                concatenatingMediaSource.addMediaSource(mediaSource);
                            }
                        }
                    }

                    MetadataFactory.getInstance().setPlaylist(concatenatingMediaSource);

                    player.stop();
                    player.setMediaSource(concatenatingMediaSource);
                    player.prepare();
                }

                // A path not in the list gives -1, raised to 0, so the first video plays.
                int windowIndex = Math.max(0, MetadataFactory.getInstance().getIndexByPath(path));

                Timeline timeline = player.getCurrentTimeline();
                if (windowIndex != player.getCurrentMediaItemIndex()) {
                    if (timeline != null && !timeline.isEmpty() && (windowIndex >= timeline.getWindowCount())) {
                        windowIndex = 0;
                    }

                    player.seekTo(windowIndex, position);
                } else if (changeQueue) {
                    player.seekTo(position);
                }

                // The controller plays or pauses explicitly, so the state is set even when no seek
                // was done.
                if (playWhenReady) {
                    mediaController.play();
                } else {
                    mediaController.pause();
                }

                // Speed is only changed when it differs from 1, so a normal-speed request leaves
                // the current speed as it is.
                if (playbackSpeed != 1) {
                    mediaController.setPlaybackSpeed(playbackSpeed);
                }

                // Mute is only ever turned on here; false leaves the current mute state unchanged.
                if (mute) {
                    mediaController.mute();
                }
            } else {
                // Unlike the background branch, nothing happens at all when neither a queue nor a
                // song list exists.
                ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();
                // The list a screen asked to play, else the one playing.
                List<Song> queue = MetadataFactory.getInstance().getQueue() != null
                        ? MetadataFactory.getInstance().getQueue() : MetadataFactory.getInstance().getSongs();
                if (queue != null) {
                    for (Song song : queue) {
                        if (song != null) {
                            MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(this), song);
                            Uri subtitleUri = null;
                            try {
                                subtitleUri = Uri.parse(song.getSubtitlePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MediaSource subtitleSource = SubtitleSourceFactory.createSource(this, subtitleUri);

                            if (mediaSource != null && subtitleSource != null) {
                                MergingMediaSource mergingMediaSource = new MergingMediaSource(mediaSource, subtitleSource);
                                concatenatingMediaSource.addMediaSource(mergingMediaSource);
                            } else if (mediaSource != null) {
                                concatenatingMediaSource.addMediaSource(mediaSource);
                            }
                        }
                    }

                    MetadataFactory.getInstance().setPlaylist(concatenatingMediaSource);

                    player.stop();
                    player.setMediaSource(concatenatingMediaSource);
                    player.prepare();

                    // Same bounds handling as above; the seek and play state apply only after a
                    // rebuild.
                    int windowIndex = Math.max(0, MetadataFactory.getInstance().getIndexByPath(path));
                    Timeline timeline = player.getCurrentTimeline();
                    if (windowIndex != player.getCurrentMediaItemIndex()) {
                        if (timeline != null && !timeline.isEmpty() && (windowIndex >= timeline.getWindowCount())) {
                            windowIndex = 0;
                        }
                        player.seekTo(windowIndex, position);
                    } else {
                        player.seekTo(position);
                    }

                    if (playWhenReady) {
                        mediaController.play();
                    } else {
                        mediaController.pause();
                    }

                    if (playbackSpeed != 1) {
                        mediaController.setPlaybackSpeed(playbackSpeed);
                    }

                    if (mute) {
                        mediaController.mute();
                    }
                }
            }
        }
    }

    /**
     * Returns the live position only when the player is ready and the current metadata URI equals
     * mediaUri; otherwise 0, which callers read as no match.
     */
    public final long getPositionByMediaUri(String mediaUri) {
        if (player != null && player.getPlaybackState() == Player.STATE_READY) {
            if (mediaController != null) {
                MediaMetadataCompat metadata = mediaController.getMetadata();
                if (metadata != null && !TextUtils.isEmpty(mediaUri) && mediaUri.equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))) {
                    return player.getCurrentPosition();
                }
            }
        }
        return 0;
    }

    /**
     * Same check as getPositionByMediaUri, but on the media id.
     */
    public final long getPositionByMediaId(String mediaId) {
        if (player != null && player.getPlaybackState() == Player.STATE_READY) {
            if (mediaController != null) {
                MediaMetadataCompat metadata = mediaController.getMetadata();
                if (metadata != null && !TextUtils.isEmpty(mediaId) && mediaId.equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))) {
                    return player.getCurrentPosition();
                }
            }
        }
        return 0;
    }

    /**
     * Starts the sleep timer for a positive time, creating it and its listener on first use; zero
     * or negative times do nothing.
     */
    public final void startTimerWithOverride(long timeInMilliseconds, boolean isPauseTimerWhenVideoPause, boolean isReplaceTimer) {
        if (timeInMilliseconds > 0) {
            if (sleepTimer == null) {
                sleepTimer = new CountdownTimer();
                if (null == timerListener) {
                    timerListener = new TimerListener();
                }
                sleepTimer.setListener(timerListener);
            } else {
                // A running timer is kept unless replacement is asked for, so a second request
                // does not reset it.
                if (sleepTimer.isRunning() && !isReplaceTimer) {
                    return;
                }
            }
            sleepTimer.start(timeInMilliseconds, isPauseTimerWhenVideoPause);
            // A timer that follows the video starts paused when nothing is playing and resumes
            // through the state listener.
            if (sleepTimer != null && sleepTimer.isPauseWithMedia()) {
                if (mediaController != null && !mediaController.isPlaying()) {
                    sleepTimer.pause();
                }
            }
            // The client sees the full new time at once, before the first tick.
            if (timerListener != null) {
                timerListener.notifyTimerChanged(timeInMilliseconds);
            }
        }
    }

    /**
     * Like startTimerWithOverride but always restarts a running timer; the player listener uses it
     * to resync the timer to the time left in the video.
     */
    public final void startTimer(long timeInMilliseconds, boolean isPauseTimerWhenVideoPause) {
        if (timeInMilliseconds > 0) {
            if (sleepTimer == null) {
                sleepTimer = new CountdownTimer();
                if (null == timerListener) {
                    timerListener = new TimerListener();
                }
                sleepTimer.setListener(timerListener);
            }
            // Restarting replaces the countdown with the new time and pause mode.
            sleepTimer.start(timeInMilliseconds, isPauseTimerWhenVideoPause);
            if (sleepTimer != null && sleepTimer.isPauseWithMedia()) {
                if (mediaController != null && !mediaController.isPlaying()) {
                    sleepTimer.pause();
                }
            }
            if (timerListener != null) {
                timerListener.notifyTimerChanged(timeInMilliseconds);
            }
        }
    }
}

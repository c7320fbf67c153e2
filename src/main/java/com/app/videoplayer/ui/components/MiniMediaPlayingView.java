/*
 * Shows a compact player bar with a music row and a video row, each with play/pause, close and
 * queue buttons and position/duration text. Music state comes from LiveData observers on a
 * MediaPlaybackConnection that initMediaConnection creates. Video state comes from event-bus
 * callbacks that carry a MessageEvent, which receive events once connect has registered the view.
 * Construction only inflates the layout, so initMediaConnection must run before connect, and
 * removeListeners and disconnect undo them. Showing either row hides the other, so at most one row
 * is visible at a time.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.musicplayer.MusicPlayerActivity;
import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.utils.bus.MessageEvent;
import com.player.alooplayer.R;

import unnamed.EventBusHelper;
import unnamed.Song;
import unnamed.MediaPlaybackConnection;
import unnamed.MetadataFactory;
import unnamed.MiniMediaPlayingBinding;
import unnamed.PlaybackPositionSync;
import unnamed.MediaUtils;
import unnamed.PlayerManager;
import unnamed.VideoPlayerManager;
import unnamed.KeyboardTimeUtils;
import unnamed.Settings2;
import unnamed.VideoPositionSync;

/**
 * A single onClick dispatches all eight click targets by view id, once setupListeners has attached
 * this view to them.
 */
public class MiniMediaPlayingView extends RelativeLayout implements View.OnClickListener {

    /**
     * Fired from onClick only while showQueueMusicEnabled is true and a listener is set.
     */
    public interface OnOpenMusicQueueListener {
        void onOpenMusicQueue();
    }

    /**
     * Fired from onClick only while showQueueVideoEnabled is true and a listener is set.
     */
    public interface OnOpenVideoQueueListener {
        void onOpenVideoQueue();
    }

    /**
     * Receives a fresh MediaControllerCompat each time playingObserver sees a connection, and
     * reports time changes through musicSeekListener.
     */
    public PlaybackPositionSync musicProgress;
    /**
     * Gets its ExoPlayer from onVideoPlayerSendFromServiceViaEventbus, and reports time changes
     * through videoSeekListener.
     */
    public VideoPositionSync videoProgress;
    /**
     * Null until initMediaConnection runs, so every use checks it first.
     */
    public MediaPlaybackConnection musicController;
    public OnOpenMusicQueueListener musicQueueListener;
    public OnOpenVideoQueueListener videoQueueListener;
    public MiniMediaPlayingBinding binding;

    // switches for close/queue buttons 
    public boolean closeMusicEnabled = true;
    /**
     * Field initializers run before init(), so init sees these as true. Only the close flags are
     * applied there; the queue buttons keep their layout visibility until a setter runs.
     */
    public boolean closeVideoEnabled = true;
    public boolean showQueueMusicEnabled = true;
    public boolean showQueueVideoEnabled = true;

    /**
     * When the connection reports true, the current controller is handed to musicProgress so
     * position tracking follows the latest connection. False or null is ignored.
     */
    public Observer<Boolean> playingObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean playing) {
            if (playing != null && playing) {
                if (musicProgress != null) {
                    // musicController cannot be null here, because this observer is only
                    // registered when it is non-null.
                    musicProgress.setController(musicController.getControllerInstance());
                }
            }
        }
    };
    /**
     * Null metadata leaves the previous title on screen.
     */
    public Observer<MediaMetadataCompat> metadataObserver = new Observer<MediaMetadataCompat>() {
        @Override
        public void onChanged(MediaMetadataCompat mediaMetadata) {
            if (mediaMetadata != null) {
                binding.musicTitle.setText(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            }
        }
    };
    public MediaSeekBar.OnUpdateTimeListener musicSeekListener = new MediaSeekBar.OnUpdateTimeListener() {

        @Override
        public void onPositionChanged(long position) {
            // The position text ends with a slash so it reads as "position/duration" next to the
            // separate duration text.
            String positionStr = String.format("%s/", KeyboardTimeUtils.formatTime(getContext(), position));
            binding.musicPositionText.setText(positionStr);
        }

        @Override
        public void onDurationChanged(long duration) {
            binding.musicDurationText.setText(KeyboardTimeUtils.formatTime(getContext(), duration));
        }
    };
    public MediaSeekBar.OnUpdateTimeListener videoSeekListener = new MediaSeekBar.OnUpdateTimeListener() {

        @Override
        public void onPositionChanged(long position) {
            String positionStr = String.format("%s/", KeyboardTimeUtils.formatTime(getContext(), position));
            binding.videoPositionText.setText(positionStr);
        }

        @Override
        public void onDurationChanged(long duration) {
            binding.videoDurationText.setText(KeyboardTimeUtils.formatTime(getContext(), duration));
            // An unknown duration (C.TIME_UNSET) replaces the text just set with a formatted zero.
            if (duration == C.TIME_UNSET) {
                binding.videoDurationText.setText(KeyboardTimeUtils.formatTime(getContext(), 0L));
            }
        }
    };
    /**
     * Updates the music play/pause icon and row visibility, then asks the service whether the row
     * should stay visible.
     */
    public Observer<PlaybackStateCompat> playbackStateObserver = new Observer<PlaybackStateCompat>() {
        @Override
        public void onChanged(PlaybackStateCompat playbackStateCompat) {
            if (playbackStateCompat != null) {
                if (MediaUtils.isPlaying(playbackStateCompat)) {
                    binding.btnPlayPauseMusic.showPlaying();
                } else {
                    binding.btnPlayPauseMusic.showPaused();
                }

                // STATE_NONE hides only the music row. Any other state shows the music row and
                // hides the video row, so music takes priority.
                if (playbackStateCompat.getState() == PlaybackStateCompat.STATE_NONE) {
                    binding.miniMusicLayout.setVisibility(GONE);

                } else {
                    binding.miniMusicLayout.setVisibility(VISIBLE);
                    binding.miniVideoLayout.setVisibility(GONE);
                }

                // ask the service for the current music duration
                if (musicController != null && musicController.getControllerInstance() != null) {
                    // Handler() binds to the current thread's looper. LiveData observers run on
                    // the main thread, so the result is delivered where views may be changed.
                    musicController.getControllerInstance().sendCommand("com.player.alooplayer.command.get_current_music_duration", null, new ResultReceiver(new Handler()) {

                        @Override
                        public void onReceiveResult(int resultCode, Bundle resultData) {
                            super.onReceiveResult(resultCode, resultData);

                            if (resultData != null) {
                                // A missing key reads as C.TIME_UNSET.
                                long duration = resultData.getLong("extra_music_duration", C.TIME_UNSET);

                                // If no player exists, the index defaults to 0.
                                int playingIndex = 0;
                                if (PlayerManager.getInstance().getPlayer() != null) {
                                    playingIndex = PlayerManager.getInstance().getPlayer().getCurrentMediaItemIndex();
                                }

                                // The row is hidden only when both conditions hold. For example,
                                // TIME_UNSET at index 2 keeps the row visible, and a known
                                // duration at index 0 also keeps it.
                                if (duration == C.TIME_UNSET && playingIndex == 0) {
                                    binding.miniMusicLayout.setVisibility(GONE);
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    public MiniMediaPlayingView(Context context) {
        super(context);
        init();
    }

    public MiniMediaPlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiniMediaPlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates and attaches the layout and creates both position syncers. Click listeners are
     * attached later by setupListeners, so buttons do nothing until initMediaConnection runs.
     */
    public final void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.view_mini_media_playing, this, true);

        musicProgress = new PlaybackPositionSync();
        videoProgress = new VideoPositionSync();

        binding.btnCloseMusic.setVisibility(closeMusicEnabled ? VISIBLE : GONE);
        binding.btnCloseVideo.setVisibility(closeVideoEnabled ? VISIBLE : GONE);
    }

    /**
     * Must precede connect(), which otherwise has no music controller to connect.
     */
    public void initMediaConnection() {
        musicController = new MediaPlaybackConnection(getContext(), MediaPlaybackService.class);
        setupListeners();
    }

    /**
     * The observers were added with observeForever, which has no lifecycle owner, so they stay
     * attached until removed here. Click listeners are left in place.
     */
    public void removeListeners() {
        if (musicController != null) {
            musicController.getPlaybackState().removeObserver(playbackStateObserver);
            musicController.getMetadata().removeObserver(metadataObserver);
            musicController.getConnected().removeObserver(playingObserver);
        }

        if (musicProgress != null) {
            musicProgress.setSeekListener(null);
        }

        if (videoProgress != null) {
            videoProgress.setSeekListener(null);
        }
    }

    public void requestVideoState() {
        VideoPlayerManager.getInstance().requestPlayer();
        VideoPlayerManager.getInstance().requestPlaybackState();
    }

    /**
     * Registration on the event bus is what lets the three video callbacks below receive events.
     */
    public void connect() {
        if (musicController != null) {
            musicController.connect();
        }

        EventBusHelper.register(this);
    }

    /**
     * Hides the video row directly, but leaves the music row to the observers.
     */
    public void disconnect() {
        if (musicController != null) {
            musicController.disconnect();
        }

        binding.miniVideoLayout.setVisibility(GONE);
        EventBusHelper.unregister(this);
    }

    /**
     * If MediaUtils reports the state as neither playing nor paused, no command is sent.
     */
    public final void toggleMusicPlayback() {
        if (musicController == null) {
            return;
        }

        MediaControllerCompat mediaController = musicController.getControllerInstance();
        MediaControllerCompat.TransportControls transportControls = musicController.getTransportControls();

        if (mediaController != null && transportControls != null) {
            if (MediaUtils.isPlaying(mediaController.getPlaybackState())) {
                transportControls.pause();
            } else if (MediaUtils.isPaused(mediaController.getPlaybackState())) {
                transportControls.play();
            }
        }
    }

    public final void toggleVideoPlayback() {
        VideoPlayerManager.getInstance().togglePlayPause();
    }

    public final void stopMusic() {
        if (musicController != null && musicController.getControllerInstance() != null) {
            // A null receiver means no reply from the service is handled.
            musicController.getControllerInstance().sendCommand("com.player.alooplayer.command.stop_music", null, null); // stop
        }
    }

    public final void closeVideo() {
        VideoPlayerManager.getInstance().stopVideo();
    }

    public final void openMusicPlayer() {
        Intent intent = new Intent(getContext(), MusicPlayerActivity.class);
        if (getContext() != null) {
            getContext().startActivity(intent);
        }
    }

    public final void openVideoPlayer() {
        Intent intent = new Intent(getContext(), VideoPlayerActivity.class);

        // Falls back to an empty name on any exception, such as an empty song list. The folder is
        // taken from the first entry of MetadataFactory's song list.
        String folderName = "";
        try {
            folderName = ((Song) MetadataFactory.getInstance().getSongs().get(0)).getFolderName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("ext_bucket_display_name", folderName);

        if (getContext() != null) {
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // The close and queue cases check their enable flags, while the play/pause and row cases
        // always act.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_close:
                if (closeMusicEnabled) stopMusic();
                break;
            case R.id.btn_close_video:
                if (closeVideoEnabled) closeVideo();
                break;
            case R.id.btn_play_pause:
                toggleMusicPlayback();
                break;
            case R.id.btn_play_pause_video:
                toggleVideoPlayback();
                break;
            case R.id.btn_queue:
                if (showQueueMusicEnabled && musicQueueListener != null) {
                    musicQueueListener.onOpenMusicQueue();
                }
                break;
            case R.id.btn_queue_video:
                if (showQueueVideoEnabled && videoQueueListener != null) {
                    videoQueueListener.onOpenVideoQueue();
                }
                break;
            case R.id.mini_video_layout:
                openVideoPlayer();
                break;
            case R.id.mini_music_layout:
                openMusicPlayer();
                break;
        }
    }

    //region Event bus callbacks
    public void onVideoMediaMetadataChangedSendFromServiceViaEventbus(MessageEvent messageEvent) {
        // args[0] is expected to be MediaMetadataCompat. The title is read from the custom key
        // "key_display_name", not METADATA_KEY_TITLE.
        MediaMetadataCompat metadata = (MediaMetadataCompat) messageEvent.args[0];
        binding.videoTitle.setText(metadata.getString("key_display_name"));
    }

    public void onVideoPlaybackStateChangedSendFromServiceViaEventbus(MessageEvent messageEvent) {
        PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) messageEvent.args[0];

        // When background play is off and the state is not NONE, both rows keep their
        // current visibility.
        if (playbackStateCompat.getState() == PlaybackStateCompat.STATE_NONE) {
            binding.miniVideoLayout.setVisibility(GONE);

        } else if (Settings2.isBackgroundPlay()) {
            binding.miniVideoLayout.setVisibility(VISIBLE);
            binding.miniMusicLayout.setVisibility(GONE);
        }

        // A state that is neither playing nor paused leaves the icon unchanged.
        if (MediaUtils.isPlaying(playbackStateCompat)) {
            binding.btnPlayPauseVideo.showPlaying();
        } else if (MediaUtils.isPaused(playbackStateCompat)) {
            binding.btnPlayPauseVideo.showPaused();
        }
    }

    public void onVideoPlayerSendFromServiceViaEventbus(MessageEvent messageEvent) {
        ExoPlayer player = (ExoPlayer) messageEvent.args[0];
        // A null player is ignored, so videoProgress keeps its previous player.
        if (player == null) return;
        if (videoProgress != null) videoProgress.setPlayer(player);
    }
    //endregion

    public final void setupListeners() {

        // All eight click targets route to this view's onClick.
        binding.miniMusicLayout.setOnClickListener(this);
        binding.btnPlayPauseMusic.setOnClickListener(this);
        binding.btnCloseMusic.setOnClickListener(this);
        binding.btnQueueMusic.setOnClickListener(this);

        binding.miniVideoLayout.setOnClickListener(this);
        binding.btnPlayPauseVideo.setOnClickListener(this);
        binding.btnCloseVideo.setOnClickListener(this);
        binding.btnQueueVideo.setOnClickListener(this);


        if (musicController != null) {
            // These observers survive any lifecycle, so removeListeners must be called to detach
            // them.
            musicController.getPlaybackState().observeForever(playbackStateObserver);
            musicController.getMetadata().observeForever(metadataObserver);
            musicController.getConnected().observeForever(playingObserver);
        }

        if (musicProgress != null) {
            musicProgress.setSeekListener(musicSeekListener);
        }

        if (videoProgress != null) {
            videoProgress.setSeekListener(videoSeekListener);
        }
    }

    //region Setters

    public void setOnOpenMusicQueueListener(OnOpenMusicQueueListener listener) {
        musicQueueListener = listener;
    }

    public void setOnOpenVideoQueueListener(OnOpenVideoQueueListener listener) {
        videoQueueListener = listener;
    }

    /**
     * Each setter updates its flag and the button visibility together, so the click gate and the
     * visible button stay in step.
     */
    public void setEnableCloseMusic(boolean enabled) {
        closeMusicEnabled = enabled;
        binding.btnCloseMusic.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setEnableCloseVideo(boolean enabled) {
        closeVideoEnabled = enabled;
        binding.btnCloseVideo.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setEnableShowQueueMusic(boolean enabled) {
        showQueueMusicEnabled = enabled;
        binding.btnQueueMusic.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setEnableShowQueueVideo(boolean enabled) {
        showQueueVideoEnabled = enabled;
        binding.btnQueueVideo.setVisibility(enabled ? VISIBLE : GONE);
    }
    //endregion
}

/*
 * Plays a video with ExoPlayer in a small floating window over other apps, using settings taken
 * from intent extras. The first valid start builds the player, inflates the layout and adds the
 * window; later starts reuse them and only swap the media and playback settings. An optional sleep
 * timer stops the service when it finishes, and onDestroy then releases the timer, removes the
 * window and releases the player.
 */
package com.app.videoplayer.service.popupvideo;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.player.alooplayer.R;

import unnamed.CountdownTimer;
import unnamed.KeyboardTimeUtils;
import unnamed.MediaUtils;
import unnamed.PlayerBinding;
import unnamed.PopupVideoPlayerBinding;
import unnamed.Song;
import unnamed.SubtitleSourceFactory;

/**
 * Plays on, in a small window over other apps, the video the player screen handed over: from the
 * same position, at the same speed and sound, with its subtitle, until its sleep timer ends.
 */
public class PopupVideoService extends Service implements CountdownTimer.CountdownListener {
    /**
     * player, binding and windowManager are created together on the first start that has a path,
     * and stay null until then.
     */
    public ExoPlayer player;
    public PlayerBinding binding;
    public WindowManager windowManager;
    public CountdownTimer sleepTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, such as one from a system restart, or an empty path stops the service
        // without touching the player.
        String videoPath = intent == null ? null : intent.getStringExtra("ext_video_path");
        if (TextUtils.isEmpty(videoPath)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            binding = new PopupVideoPlayerBinding(null, LayoutInflater.from(this).inflate(R.layout.layout_popup_video_player, null));
            binding.player.setPlayer(player);
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            int size = KeyboardTimeUtils.dpToPx(this, 240);
            // The height is 9/16 of the width, so a width of 480 pixels gives 270. The overlay
            // type depends on the API level, and FLAG_NOT_FOCUSABLE leaves key input to the app
            // underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size * 9 / 16,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            windowManager.addView(binding.getRoot(), params);
        }

        Song video = Song.createVideo();
        video.setPath(videoPath);
        MediaSource mediaSource = MediaUtils.createMediaSource(KeyboardTimeUtils.createDataSourceFactory(this), video);
        String subtitlePath = intent.getStringExtra("ext_subtitle_path");
        // The subtitle is merged only when the path the caller marked as having a subtitle equals
        // this video's path, so a subtitle for another video is not attached.
        if (!TextUtils.isEmpty(subtitlePath) && videoPath.equals(intent.getStringExtra("ext_video_path_has_subtitle"))) {
            mediaSource = new MergingMediaSource(mediaSource, SubtitleSourceFactory.createSource(this, Uri.parse(subtitlePath)));
        }
        player.setMediaSource(mediaSource);
        player.prepare();
        // Seeking happens after prepare on the new source; a missing position starts at 0.
        player.seekTo(intent.getLongExtra("ext_position", 0));
        player.setPlaybackParameters(new PlaybackParameters(intent.getFloatExtra("ext_video_speed", 1)));
        // Mute sets the volume to 0 and otherwise to full volume; speed defaults to 1.
        player.setVolume(intent.getBooleanExtra("ext_is_mute", false) ? 0 : 1);
        player.setPlayWhenReady(true);

        long timer = intent.getLongExtra("ext_timer", 0);
        // Only a positive timer replaces the running one, and the old timer is released first so
        // two never run together. A start with no timer leaves any earlier timer running.
        if (timer > 0) {
            if (sleepTimer != null) {
                sleepTimer.release();
            }
            sleepTimer = new CountdownTimer();
            sleepTimer.setListener(this);
            sleepTimer.start(timer, intent.getBooleanExtra("ext_is_pause_timer_when_video_pause", false));
        }
        // START_NOT_STICKY keeps the system from recreating the service after its process is
        // killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onTick(long timeRemaining) {
    }

    @Override
    public void onFinish() {
        // When the timer finishes, the service stops, and onDestroy does the cleanup.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (sleepTimer != null) {
            sleepTimer.release();
        }
        // A non-null player means the window was added too, so removing the view is paired with
        // the addView in onStartCommand.
        if (player != null) {
            windowManager.removeView(binding.getRoot());
            player.release();
        }
        super.onDestroy();
    }
}

/*
 * Tests the player screen's controllers one at a time by inflating activity_video_player into a
 * plain AppCompatActivity and wiring each controller to views found by id. A real ExoPlayer is
 * built for each test and released afterwards. Most tests call a controller's callback directly,
 * as a seek bar or click would, and check the effect on AudioManager, on the window, on values
 * stored in Settings2, on the player and on the overlay text. The gesture test sends synthetic
 * touch sequences through swipe, after preparing the player on a generated file so seeks have a
 * duration to work within.
 */
package com.app.videoplayer.ui.activity.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.app.device.DeviceAudioOutput;
import com.app.device.MediaFiles;
import com.app.videoplayer.ui.components.GoalProgressBar;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.player.alooplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.BrightnessController;
import unnamed.ControlsVisibilityListener;
import unnamed.GestureController;
import unnamed.GestureListener;
import unnamed.PlaybackController;
import unnamed.ProgressSync;
import unnamed.ResizeModeController;
import unnamed.Settings2;
import unnamed.SpeedController;
import unnamed.VolumeController;

/**
 * The video player screen's controls on its own layout (inflated without data binding) and, where
 * they drive playback, a real ExoPlayer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAudioOutput.class)
public class VideoPlayerControlsTest {
    private AppCompatActivity activity;
    private PlayerView playerView;
    private ExoPlayer player;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_video_player);
        // Idling the looper lets the layout pass run, which gives playerView the nonzero width and
        // height the swipe test relies on.
        shadowOf(Looper.getMainLooper()).idle();
        playerView = activity.findViewById(R.id.player_view);
        // The player is never attached to playerView; controllers that drive playback receive it
        // directly.
        player = new ExoPlayer.Builder(activity).build();
    }

    @After
    public void tearDown() {
        player.release();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    @Test
    public void theVolumePanelSetsTheMusicVolumeAndTheOverlayShowsIt() {
        VolumeController volume = new VolumeController(activity, view(R.id.layout_volume), view(R.id.txt_volume),
                view(R.id.progress_volume), view(R.id.img_volume));
        // The panel is whatever view contains the close button, and closing has to hide that view.
        ViewGroup panel = (ViewGroup) view(R.id.btn_close_layout_controller).getParent();
        volume.bindViews(panel, (AppCompatImageView) view(R.id.ic_volume_layout_controller),
                view(R.id.txt_volume_controller), view(R.id.seekbar_volume_layout_controller),
                (AppCompatImageButton) view(R.id.btn_close_layout_controller));
        volume.showControlLayout();

        SeekBar seekBar = view(R.id.seekbar_volume_layout_controller);
        // Progress 5 from the user sets the music stream volume to 5 and updates both the overlay
        // text and the overlay progress bar to 5.
        volume.onProgressChanged(seekBar, 5, true);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(5, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Volume: 5", ((TextView) view(R.id.txt_volume)).getText().toString());
        assertEquals(5, ((GoalProgressBar) view(R.id.progress_volume)).getProgress());

        view(R.id.btn_close_layout_controller).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void theBrightnessPanelSetsAndStoresTheWindowsBrightness() {
        BrightnessController brightness = new BrightnessController(activity, view(R.id.layout_brightness),
                view(R.id.txt_brightness), view(R.id.progress_brightness));
        ViewGroup panel = (ViewGroup) view(R.id.btn_close_brightness_layout_controller).getParent();
        brightness.bindViews(panel, view(R.id.txt_brightness_controller),
                view(R.id.seekbar_brightness_layout_controller), view(R.id.btn_close_brightness_layout_controller));

        // Progress 30 becomes brightness 30 / 100 = 0.3 on both the window attributes and the
        // stored setting, and the overlay shows the raw 30.
        brightness.onProgressChanged(view(R.id.seekbar_brightness_layout_controller), 30, true);
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(0.3f, Settings2.getScreenBrightness(), 0.001f);
        assertEquals("Brightness: 30", ((TextView) view(R.id.txt_brightness)).getText().toString());
    }

    @Test
    public void theScaleButtonCyclesTheResizeModesAndRemembersTheMode() {
        new ResizeModeController(activity, playerView, view(R.id.btn_scale));
        // One click from the default mode moves to RESIZE_MODE_FIXED_WIDTH, which is stored as 1.
        view(R.id.btn_scale).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, playerView.getResizeMode());
        assertEquals(1, Settings2.getScreenAspectRatio());
    }

    @Test
    public void nightModeDimsTheVideoAndTheControlsWhileTheControlsShow() {
        View videoShade = view(R.id.view_night_mode);
        View controlsShade = view(R.id.split_view_night_mode);
        ControlsVisibilityListener nightMode = new ControlsVisibilityListener(videoShade, controlsShade, playerView);
        // With the controls hidden, enabling night mode shows both shades.
        playerView.hideController();
        nightMode.setEnabled(true);
        assertEquals(View.VISIBLE, videoShade.getVisibility());
        assertEquals(View.VISIBLE, controlsShade.getVisibility());

        // Once the controls show, the video's shade hides while the controls' shade stays until
        // night mode is turned off.
        nightMode.onVisibilityChange(View.VISIBLE);
        assertEquals(View.GONE, videoShade.getVisibility());
        nightMode.setEnabled(false);
        assertEquals(View.GONE, controlsShade.getVisibility());
    }

    @Test
    public void theSpeedPanelSetsThePlayersSpeed() {
        PlaybackController playbackController = new PlaybackController();
        playbackController.setPlayer(player);
        List<Float> told = new ArrayList<>();
        SpeedController speed = new SpeedController(activity, playbackController,
                view(R.id.btn_close_speed_layout_controller), view(R.id.seekbar_speed), view(R.id.txt_title_speed_controller));
        speed.setSpeedListener(told::add);

        // Progress 5 gives speed 1.5 on the player, the same value passed to the listener, and the
        // title shows it with two decimals.
        speed.onProgressChanged(view(R.id.seekbar_speed), 5, true);
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);
        assertEquals(List.of(1.5f), told);
        assertEquals("Speed: 1.50x", ((TextView) view(R.id.txt_title_speed_controller)).getText().toString());
    }

    /** A drag over the video from one point to another, in steps. */
    private void swipe(GestureController gestures, float fromX, float fromY, float toX, float toY) {
        // DOWN at the start point, then five MOVE events 20 ms apart each covering a fifth of the
        // distance, then UP at 120 ms; from 0.75 to 0.25 of the height, y drops by 0.1 of the
        // height per step.
        long down = SystemClock.uptimeMillis();
        gestures.onTouch(playerView, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            gestures.onTouch(playerView, MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
        }
        gestures.onTouch(playerView, MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void swipesSetBrightnessAndVolumeAndSeek() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/alpha.mp4");
        // The generated audio gives the player a known duration, long enough for the seek checked
        // at the end.
        MediaFiles.write(video, MediaFiles.wav(8000, 200000));
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(video)));
        player.prepare();
        // ExoPlayer prepares on its own playback thread, so the test alternates 10 ms of looper
        // time with a 5 ms sleep for up to 500 rounds and stops early once the state is READY.
        for (int i = 0; i < 500 && player.getPlaybackState() != ExoPlayer.STATE_READY; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        List<String> told = new ArrayList<>();
        // The preview callback records each position it receives, and the last check looks for one
        // of those entries.
        GestureController gestures = new GestureController(activity, playerView, player, view(R.id.preview_timebar_progress),
                (position, max) -> told.add("preview " + position), new ProgressSync());
        gestures.setListener(new GestureListener() {
            @Override
            public void onBrightnessChanged(int value) {
                told.add("brightness " + value);
            }

            @Override
            public void onVolumeChanged(int value) {
                told.add("volume " + value);
            }

            @Override
            public void dismissPopups() {
                told.add("dismiss");
            }
        });
        int width = playerView.getWidth();
        int height = playerView.getHeight();
        assertTrue(width > 0 && height > 0);

        // Starting from 0.5, an upward drag over half the height on the left quarter ends at full
        // brightness, and the gesture finishes with a dismiss.
        Settings2.setScreenBrightness(0.5f);
        swipe(gestures, width / 4f, height * 0.75f, width / 4f, height * 0.25f);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("dismiss", told.get(told.size() - 1));

        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting at maximum volume, a downward drag over half the height on the right side
        // lowers it by round(max / 2); with a maximum of 15 that leaves 15 - 8 = 7.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        swipe(gestures, width * 0.75f, height * 0.25f, width * 0.75f, height * 0.75f);
        assertEquals(max - Math.round(max / 2f), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A horizontal drag across half the width seeks to about 60000 ms, within 1000 ms, and
        // reports 60000 to the preview callback.
        swipe(gestures, width * 0.25f, height / 2f, width * 0.75f, height / 2f);
        assertEquals(60000, player.getCurrentPosition(), 1000);
        assertTrue(told.contains("preview 60000"));
    }
}

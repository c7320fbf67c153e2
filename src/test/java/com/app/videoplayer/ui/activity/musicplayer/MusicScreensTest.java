/*
 * Tests the music player screen, the equalizer screen and the main screen's mini player against a
 * running music service. Setup writes three WAV files into one folder and binds the service. It
 * then connects a playback connection, makes the folder's songs the playlist and plays the second
 * song, returning only once "beta" is playing. Each test opens its screens through open(), which
 * records them so tearDown can destroy them before the connection and service go. playingTitle and
 * state read the session through the connection's controller, which is why the connection must be
 * connected first.
 */
package com.app.videoplayer.ui.activity.musicplayer;

import static com.app.videoplayer.service.Running.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.device.Device;
import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceBassBoost;
import com.app.device.DeviceEqualizer;
import com.app.device.DeviceMediaSessions;
import com.app.device.MediaFiles;
import com.app.device.Screens;
import com.app.videoplayer.service.Running;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.equalizer.EqualizerActivity;
import com.app.videoplayer.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.MediaPlaybackConnection;
import unnamed.PlayerManager;
import unnamed.RepositoryProvider;
import unnamed.Song;

/**
 * The music player screen, the equalizer and the main screen's mini player, with a song of a folder
 * playing in the music service as the songs tab starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.class, DeviceMediaSessions.Controller.class, DeviceAudioOutput.class,
        DeviceEqualizer.class, DeviceBassBoost.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicScreensTest {
    private Application app;
    // The bound service controller; the tests read the service's player and equalizer fields
    // through it.
    private ServiceController<MediaPlaybackService> service;
    // The connection setUp plays through; the playingTitle and state helpers read its controller.
    private MediaPlaybackConnection songsTab;
    // Every activity opened through open(), kept so tearDown can take each one down.
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device.createManifestProviders();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        for (String name : new String[]{"alpha", "beta", "gamma"}) {
            // Three equal-length songs, alpha, beta and gamma, in one folder.
            MediaFiles.write(new File(music, name + ".wav"), MediaFiles.wav(8000, 20000));
        }
        Device.serveMedia(Environment.getExternalStorageDirectory());
        service = Running.bindMusicService();
        // The songs tab's tap on "beta": the folder's songs become the queue, played from its id.
        songsTab = new MediaPlaybackConnection(app, MediaPlaybackService.class);
        songsTab.connect();
        // The transport controls are only used after the connection's LiveData reports true.
        waitFor(() -> Boolean.TRUE.equals(songsTab.getConnected().getValue()));
        List<Song> songs = RepositoryProvider.provideMediaRepository(app).loadFromFolder(music.getPath());
        PlayerManager.getInstance().setPlaylist(songs);
        // Index 1 of the folder's list is expected to be beta, as the next wait checks; the media
        // id is passed as the song's id in text form.
        songsTab.getTransportControls().playFromMediaId(String.valueOf(songs.get(1).getId()), null);
        // Both the title and the playing state must hold, so every test starts with beta actually
        // playing.
        waitFor(() -> "beta".equals(playingTitle()) && state() == PlaybackStateCompat.STATE_PLAYING);
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> screen : screens) {
            // Screens are taken down in the order they were opened, before the connection and
            // service.
            screen.pause().stop().destroy();
        }
        // The main looper runs one more second of posted work before the connection is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        songsTab.disconnect();
        service.destroy();
        // The playlist is held by a shared PlayerManager instance, so it is emptied to keep it
        // from carrying into the next test.
        PlayerManager.getInstance().setPlaylist(null);
        Running.forgetSingletons();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private String playingTitle() {
        MediaMetadataCompat metadata = songsTab.getControllerInstance().getMetadata();
        // Before any metadata arrives the title is null, so the wait conditions that compare it
        // simply stay false.
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    private int state() {
        return songsTab.getControllerInstance().getPlaybackState().getState();
    }

    @Test
    public void thePlayerScreenShowsTheSongAndItsButtonsSkipPauseAndShuffle() {
        MusicPlayerActivity player = open(MusicPlayerActivity.class, new Intent(app, MusicPlayerActivity.class));
        // contentEquals is used because the view's text is a CharSequence, not necessarily a
        // String.
        waitFor(() -> "beta".contentEquals(player.binding.tvTitle.getText()), () -> "title " + player.binding.tvTitle.getText());
        Screens.save(player, "music-player");
        // The album art takes a plain colour, which has no size of its own, and then no image.
        player.binding.imgAlbumArt.setImageDrawable(new ColorDrawable(Color.RED));
        // A ColorDrawable reports no size of its own, yet its colour still reaches the view's
        // bitmap at pixel (0, 0).
        assertEquals(Color.RED, player.binding.imgAlbumArt.bitmap.getPixel(0, 0));
        player.binding.imgAlbumArt.setImageDrawable(null);
        // Clearing the image leaves the paint with no shader.
        assertNull(player.binding.imgAlbumArt.bitmapPaint.getShader());

        player.binding.btnSkipNext.performClick();
        // Skipping from beta lands on gamma, and both the session metadata and the screen title
        // must agree.
        waitFor(() -> "gamma".equals(playingTitle()) && "gamma".contentEquals(player.binding.tvTitle.getText()));
        player.binding.btnPlayPause.performClick();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED, () -> "state " + state());
        player.binding.btnRepeatShuffle.performClick();
        // Shuffle is checked on the service's player, not on the screen.
        waitFor(() -> service.get().player.getShuffleModeEnabled());
    }

    @Test
    public void theEqualizerTurnedOnWithAPresetReachesTheMusicServicesEqualizer() {
        MusicPlayerActivity player = open(MusicPlayerActivity.class, new Intent(app, MusicPlayerActivity.class));
        player.binding.btnEqualizer.performClick();
        // The captured intent is used twice: to open the equalizer, and later to hand the player
        // its result.
        Intent opened = shadowOf(player).getNextStartedActivity();
        EqualizerActivity equalizer = open(EqualizerActivity.class, opened);
        // The switch and preset list are only used once the screen's equalizer exists.
        waitFor(() -> equalizer.equalizer != null);
        equalizer.binding.switchEqualizer.performClick();
        RecyclerView presets = equalizer.binding.recyclerView;
        // Measuring and laying out the list at 1080 by 400 creates its child rows, so child 1, the
        // second preset, can be clicked.
        presets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        presets.layout(0, 0, 1080, 400);
        presets.getChildAt(1).performClick();
        Screens.save(equalizer, "equalizer");
        equalizer.binding.btnBack.performClick();
        // The back button finishes the equalizer screen.
        assertTrue(equalizer.isFinishing());

        // The player receives RESULT_CANCELED for that intent, and the settings are still expected
        // to reach the service.
        shadowOf(player).receiveResult(opened, Activity.RESULT_CANCELED, null);
        // Waits until the service's equalizer exists and band 0 is 500. The loop then requires all
        // five bands on both equalizers to equal the first row of DeviceEqualizer.LEVELS.
        waitFor(() -> service.get().equalizer != null && service.get().equalizer.getBandLevel((short) 0) == 500);
        for (short band = 0; band < 5; band++) {
            assertEquals(DeviceEqualizer.LEVELS[0][band], service.get().equalizer.getBandLevel(band));
            assertEquals(DeviceEqualizer.LEVELS[0][band], equalizer.equalizer.getBandLevel(band));
        }
        assertTrue(service.get().equalizer.getEnabled());
    }

    @Test
    public void theMiniPlayerShowsTheSongOpensThePlayerAndItsQueueButtonTheQueue() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // The title and the layout's visibility must both hold before the screen is saved.
        waitFor(() -> "beta".contentEquals(main.binding.miniPlayer.binding.musicTitle.getText())
                && main.binding.miniPlayer.binding.miniMusicLayout.getVisibility() == View.VISIBLE);
        Screens.save(main, "mini-player");

        main.binding.miniPlayer.binding.miniMusicLayout.performClick();
        // Only the started intent's class name is checked; the player screen itself is not opened.
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.binding.miniPlayer.binding.btnQueueMusic.performClick();
        // The queue button's result is the dialog fragment added under this tag.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MusicQueueBottomSheetDialog") != null);
    }
}

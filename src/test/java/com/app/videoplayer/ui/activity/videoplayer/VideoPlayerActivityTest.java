package com.app.videoplayer.ui.activity.videoplayer;

import static com.app.videoplayer.service.Running.onDisk;
import static com.app.videoplayer.service.Running.waitFor;
import static org.robolectric.Shadows.shadowOf;

import com.app.videoplayer.service.Running;
import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.app.device.Device;
import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaScanner;
import com.app.device.DeviceMediaSessions;
import com.app.device.MediaFiles;
import com.app.device.Screens;
import com.app.videoplayer.service.video.VideoService;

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

import unnamed.MetadataFactory;
import unnamed.RepositoryProvider;
import unnamed.Song;

/** The video player screen, opened as a folder's list opens it for a video, with VideoService running. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceAudioOutput.class, DeviceMediaScanner.class, DeviceMediaSessions.class,
        DeviceMediaSessions.Controller.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayerActivityTest {
    private Application app;
    private ServiceController<VideoService> service;
    private ActivityController<VideoPlayerActivity> screen;
    private int startId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device.createManifestProviders();
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        for (String name : new String[]{"alpha", "beta", "gamma"}) {
            MediaFiles.write(new File(movies, name + ".mp4"), MediaFiles.soundMp4(8000, 20000));
        }
        Device.serveMedia(Environment.getExternalStorageDirectory());
        service = Robolectric.buildService(VideoService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class),
                service.get().onBind(null));
        // The folder's list taps "beta": its videos become the queue and the player opens on it.
        List<Song> videos = onDisk(() -> RepositoryProvider.provideVideoRepository(app).videoLoader.queryVideos(movies.getPath()));
        MetadataFactory.getInstance().setQueue(videos);
        screen = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
                .putExtra("item_to_play", videos.get(1)).putExtra("ext_bucket_display_name", "Movies")).setup();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service.destroy();
        MetadataFactory.getInstance().setQueue(null);
        MetadataFactory.getInstance().songs = new ArrayList<>();
        Running.forgetSingletons();
    }

    /** Hands the screen's start commands to the running service, as the device does. */
    private boolean deliver() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (VideoService.class.getName().equals(intent.getComponent().getClassName())) {
                service.withIntent(intent).startCommand(0, ++startId);
            }
        }
        return true;
    }

    private String playingTitle() {
        Song song = unnamed.MediaUtils.toSong(screen.get().playbackController.getMetadata());
        return song == null ? null : song.getTitle();
    }

    @Test
    public void theTappedVideoPlaysPauseStopsItAndNextGoesOnInTheQueue() {
        waitFor(() -> deliver() && service.get().player.isPlaying() && "beta".equals(playingTitle()),
                () -> "playing " + playingTitle());
        // The controls hide after a few seconds of playing; a touch on the video brings them back.
        screen.get().binding.playerView.showController();
        Screens.save(screen.get(), "video-player");

        screen.get().pauseButton.performClick();
        waitFor(() -> !service.get().player.isPlaying());
        screen.get().skipNextButton.performClick();
        waitFor(() -> deliver() && "gamma".equals(playingTitle()), () -> "playing " + playingTitle());
    }
}

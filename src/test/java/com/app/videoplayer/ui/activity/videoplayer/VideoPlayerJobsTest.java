/*
 * Drives VideoService directly through onStartCommand, with its queue set on MetadataFactory, and
 * checks the video screen's jobs through SecondaryViewModel, PlayQueueAdapter, ProgressSync and a
 * timer Messenger. setUp writes three files into Movies, serves the storage root and creates the
 * service. Each test then plays from that folder and polls the player through waitFor until the
 * player's timeline and the shared MetadataFactory list agree. tearDown destroys the service,
 * empties the MetadataFactory queue and song list and calls Running.forgetSingletons, so one
 * test's queue never leaks into the next.
 */
package com.app.videoplayer.ui.activity.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.app.videoplayer.service.Running.waitFor;
import static org.robolectric.Shadows.shadowOf;

import com.app.videoplayer.service.Running;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Messenger;

import com.app.device.Device;
import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaScanner;
import com.app.device.MediaFiles;
import com.app.videoplayer.service.video.VideoService;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.utils.bus.MessageEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CountdownTimer;
import unnamed.EventBusHelper;
import unnamed.MediaUtils;
import unnamed.MetadataFactory;
import unnamed.PlayQueueAdapter;
import unnamed.ProgressSync;
import unnamed.RepositoryProvider;
import unnamed.ScreenshotUtils;
import unnamed.SecondaryViewModel;
import unnamed.Settings2;
import unnamed.Song;
import unnamed.StoragePaths;
import unnamed.TimerHandler;

/**
 * The video player screen's jobs that run without data binding, against VideoService playing the
 * videos of a folder served by the media-store stand-in (WAV sound under .mp4 names).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceAudioOutput.class, DeviceMediaScanner.class})
public class VideoPlayerJobsTest {
    private Application app;
    private File movies;
    private ServiceController<VideoService> controller;
    private VideoService service;
    private SecondaryViewModel viewModel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        movies = new File(root, "Movies");
        // The seek bar test expects alpha's bar maximum to be 20000 and beta's to be 10000, which
        // matches the second argument written here for each file.
        MediaFiles.write(new File(movies, "alpha.mp4"), MediaFiles.wav(8000, 20000));
        MediaFiles.write(new File(movies, "beta.mp4"), MediaFiles.wav(8000, 10000));
        MediaFiles.write(new File(movies, "gamma.mp4"), MediaFiles.wav(8000, 5000));
        Device.serveMedia(root);
        // create() runs only onCreate; playback starts later, when a test sends its start command.
        controller = Robolectric.buildService(VideoService.class).create();
        service = controller.get();
        viewModel = new SecondaryViewModel(RepositoryProvider.provideVideoRepository(app));
    }

    @After
    public void tearDown() {
        // The service is destroyed before the singletons are reset, so nothing the service still
        // does can write into a freshly reset MetadataFactory.
        controller.destroy();
        MetadataFactory.getInstance().setQueue(null);
        MetadataFactory.getInstance().songs = new ArrayList<>();
        Running.forgetSingletons();
    }



    private List<Song> videos() {
        // Queries the same repository the view model uses, so the tests' queue holds the same Song
        // objects, ids and order that the screen would load.
        return RepositoryProvider.provideVideoRepository(app).videoLoader.queryVideos(movies.getPath());
    }

    private void start(int action, Intent intent) {
        // Calls onStartCommand synchronously with flags 0 and start id 0, after setting the
        // component and putting the action under "ext_action"; the tests use action 7 with a video
        // path, 4 with a timer Messenger and 3 with a timer length.
        service.onStartCommand(intent.setClass(app, VideoService.class).putExtra("ext_action", action), 0, 0);
    }

    /** A screen's tap on a video of the folder, as the player screen sends it to the service. */
    private void playFolderFrom(String title) {
        playFrom(videos(), title);
    }

    private void playFrom(List<Song> videos, String title) {
        // The queue must be set before the start command, because the command names only a file
        // path and the service looks it up among the listed songs.
        MetadataFactory.getInstance().setQueue(videos);
        start(7, new Intent().putExtra("ext_video_path", new File(movies, title + ".mp4").getPath()));
        // Waits until the player is actually playing and the current window maps back to the
        // requested title; the second lambda only builds a text saying what is playing instead.
        waitFor(() -> service.player.isPlaying() && title.equals(playingTitle()), () -> "playing " + playingTitle());
    }

    private String playingTitle() {
        // Returns null while the player has no media items, so nothing indexes into an empty
        // timeline.
        return service.player.getMediaItemCount() == 0 ? null : titleAt(service.player.getCurrentMediaItemIndex());
    }

    private String titleAt(int window) {
        // Each window's mediaId is the decimal text of a Song id, so the loop matches it against
        // String.valueOf(getId()); it returns null when no listed song carries that id.
        String mediaId = service.player.getCurrentTimeline().getWindow(window, new Timeline.Window()).mediaItem.mediaId;
        for (Song song : MetadataFactory.getInstance().getSongs()) {
            if (String.valueOf(song.getId()).equals(mediaId)) {
                return song.getTitle();
            }
        }
        return null;
    }

    /** The titles of the songs MetadataFactory lists, once the player's sources hold them in that order. */
    private List<String> queue() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < service.player.getCurrentTimeline().getWindowCount(); i++) {
            titles.add(titleAt(i));
        }
        List<String> listed = new ArrayList<>();
        for (Song song : MetadataFactory.getInstance().getSongs()) {
            listed.add(song.getTitle());
        }
        // Returns null while the two lists differ, so a waitFor on equality keeps polling until
        // the player's sources and MetadataFactory have both taken a change; a null entry from
        // titleAt also makes them unequal.
        return titles.equals(listed) ? titles : null;
    }

    @Test
    public void theRepeatButtonCyclesTheStoredModeAndThePlayersModes() {
        playFolderFrom("alpha");
        // Starting from a stored mode of 0, one cycle must give 1 with shuffle on, and a second
        // cycle must give 2 with REPEAT_MODE_ONE and shuffle off.
        Settings2.setVideoRepeatMode(0);
        viewModel.cycleRepeatMode();
        waitFor(() -> service.player.getShuffleModeEnabled());
        assertEquals(1, Settings2.getVideoRepeatMode());
        viewModel.cycleRepeatMode();
        waitFor(() -> service.player.getRepeatMode() == Player.REPEAT_MODE_ONE && !service.player.getShuffleModeEnabled());
        assertEquals(2, Settings2.getVideoRepeatMode());
    }

    /** Stands for the player screen on the event bus. */
    public static class Screen {
        public List<Song> videosToPlay;

        public void onVideosToPlaySendFromRepositoryViaEventbus(MessageEvent event) {
            // The first event argument is cast unchecked to a list of songs; the test reads only
            // the titles.
            videosToPlay = (List<Song>) event.args[0];
        }
    }

    @Test
    public void aFoldersVideosAskedForByThePlayerScreenReachItThroughTheBus() {
        Screen screen = new Screen();
        EventBusHelper.register(screen);
        try {
            viewModel.setFolderPath(movies.getPath());
            // The folder path alone triggers the load, and the result reaches the screen only
            // through the bus; unregistering in finally keeps a failed wait from leaving this
            // screen registered.
            waitFor(() -> screen.videosToPlay != null);
        } finally {
            EventBusHelper.unregister(screen);
        }
        List<String> titles = new ArrayList<>();
        for (Song video : screen.videosToPlay) {
            titles.add(video.getTitle());
        }
        assertEquals(List.of("alpha", "beta", "gamma"), titles);
    }

    @Test
    public void deletingTheVideoPlayingRemovesItsFileAndItsPlaceInTheQueue() {
        playFolderFrom("beta");
        // The video playing, as the screen reads it from the player's metadata.
        Song beta = MediaUtils.toSong(service.mediaController.getMetadata());
        // Deleting beta from [alpha, beta, gamma] must leave [alpha, gamma] in the player and
        // remove the file on disk.
        viewModel.deleteVideo(beta);
        waitFor(() -> List.of("alpha", "gamma").equals(queue()), () -> "queue " + queue());
        assertFalse(new File(beta.getPath()).exists());
    }

    @Test
    public void draggingAQueueRowMovesTheVideosAndThePlayersSourcesInStep() {
        playFolderFrom("alpha");
        PlayQueueAdapter adapter = new PlayQueueAdapter(app);
        adapter.setItems(new ArrayList<>(MetadataFactory.getInstance().getSongs()));
        // Moving row 0 to 2 turns [alpha, beta, gamma] into [beta, gamma, alpha]; moving row 2 to
        // 1 then gives [beta, alpha, gamma], while alpha stays the one playing.
        adapter.onItemMove(0, 2);
        waitFor(() -> List.of("beta", "gamma", "alpha").equals(queue()), () -> "queue " + queue());
        assertEquals("alpha", adapter.items.get(2).getTitle());
        adapter.onItemMove(2, 1);
        waitFor(() -> List.of("beta", "alpha", "gamma").equals(queue()), () -> "queue " + queue());
        assertEquals("alpha", adapter.items.get(1).getTitle());
        assertEquals("alpha", playingTitle());
    }

    @Test
    public void theSleepTimerCountsDownOnTheScreenAndEnds() {
        playFolderFrom("alpha");
        List<Long> ticks = new ArrayList<>();
        boolean[] finished = {false};
        TimerHandler handler = new TimerHandler();
        handler.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long timeRemaining) {
                ticks.add(timeRemaining);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        // The Messenger has to be registered before the timer starts, or the ticks and the finish
        // would have no receiver.
        start(4, new Intent().putExtra("ext_timer_handler", new Messenger(handler)));
        // The first tick must report the full 2000 and the last one less, so the countdown is
        // proven to have gone down through several ticks before onFinish.
        start(3, new Intent().putExtra("ext_timer", 2000L).putExtra("ext_is_replace_timer", true));
        waitFor(() -> finished[0]);
        assertEquals(2000L, (long) ticks.get(0));
        assertTrue(ticks.size() > 1 && ticks.get(ticks.size() - 1) < 2000L);
    }

    @Test
    public void theSeekBarFollowsThePlayerToTheNextVideoAndADragSeeksIt() {
        // Both videos' durations are known before the skip, so only the position jumps.
        playFrom(videos().subList(0, 2), "alpha");
        waitFor(() -> service.player.getCurrentTimeline().getWindow(1, new Timeline.Window()).durationUs != C.TIME_UNSET);
        PreviewTimeBar bar = new PreviewTimeBar(app, null);
        ProgressSync sync = new ProgressSync();
        sync.attach(bar, service.player);
        // Alpha's duration sets the bar maximum at attach time, so the bar matches the player as
        // soon as it is attached.
        assertEquals(20000, bar.getMax());

        service.player.seekToNextMediaItem();
        waitFor(() -> bar.getMax() == 10000, () -> "max " + bar.getMax());

        // Dragging to 60000, past beta's 10000 maximum, is only required to move the playback
        // position to at least 9000.
        sync.onScrubStop(bar, 60000, false);
        waitFor(() -> service.player.getCurrentPosition() >= 9000);
    }

    @Test
    public void aScreenshotIsSavedInTheScreenshotFolder() {
        // A 16 by 9 bitmap is enough; the wait requires exactly one file in the folder and a
        // non-empty file.
        viewModel.saveSnapshot(Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        File folder = new File(StoragePaths.SCREEN_SHOT_DIR_PATH);
        waitFor(() -> folder.listFiles() != null && folder.listFiles().length == 1 && folder.listFiles()[0].length() > 0);
        assertEquals("Screenshot saved to " + folder.getPath(), ScreenshotUtils.getSavedMessage());
    }
}

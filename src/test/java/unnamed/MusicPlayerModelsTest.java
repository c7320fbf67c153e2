/*
 * Drives the music player's view model, queue adapter, queue sheet and sleep-timer handler against
 * a real MediaPlaybackService under Robolectric. setUp writes three WAV files into Music and
 * creates the service. It makes binding return that same instance's binder, waits for
 * MediaPlaybackConnection to connect, then builds PrimaryViewModel and attaches the connection.
 * Each test starts with play, which makes the folder the PlayerManager playlist and starts one
 * song; later checks wait on the model's LiveData, the player's own timeline or database rows.
 * tearDown resets the PlayerManager playlist and other singletons, which would otherwise carry
 * into the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.app.videoplayer.service.Running.onDisk;
import static com.app.videoplayer.service.Running.waitFor;
import static org.robolectric.Shadows.shadowOf;

import com.app.videoplayer.service.Running;
import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Messenger;
import android.service.media.MediaBrowserService;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.app.device.Device;
import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaSessions;
import com.app.device.MediaFiles;
import com.app.videoplayer.data.database.AppDatabase;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.google.android.exoplayer2.Timeline;
import com.player.alooplayer.R;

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
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The music player screen's model, its queue sheet and its sleep-timer handler, through
 * MediaPlaybackConnection to the running MediaPlaybackService, on WAV files served by the
 * media-store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.class, DeviceMediaSessions.Controller.class, DeviceAudioOutput.class})
public class MusicPlayerModelsTest {
    private Application app;
    private File music;
    private ServiceController<MediaPlaybackService> controller;
    private MediaPlaybackService service;
    private MediaPlaybackConnection connection;
    private PrimaryViewModel model;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        music = new File(root, "Music");
        for (String name : new String[]{"alpha", "beta", "gamma"}) {
            // The folder queue is alpha, beta, gamma in that order, which the timeline checks
            // below rely on.
            MediaFiles.write(new File(music, name + ".wav"), MediaFiles.wav(8000, 20000));
        }
        Device.serveMedia(root);
        controller = Robolectric.buildService(MediaPlaybackService.class).create();
        service = controller.get();
        // Robolectric then hands out this service's own binder for the browser interface, so
        // connect reaches the instance the tests read through service.player rather than a fresh
        // one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
                service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        connection = new MediaPlaybackConnection(app, MediaPlaybackService.class);
        connection.connect();
        // Connecting finishes later, so the model is built and attached only once connected is
        // true.
        waitFor(() -> Boolean.TRUE.equals(connection.getConnected().getValue()));
        model = new PrimaryViewModelFactory(RepositoryProvider.provideVideoRepository(app)).create(PrimaryViewModel.class);
        model.attachConnection(connection);
    }

    @After
    public void tearDown() {
        // Undoes setUp from the model outward; PlayerManager is a singleton whose playlist would
        // survive into the next test.
        model.onCleared();
        connection.disconnect();
        controller.destroy();
        PlayerManager.getInstance().setPlaylist(null);
        Running.forgetSingletons();
    }



    private MediaControllerCompat session() {
        return connection.getControllerInstance();
    }

    private String playing() {
        // Null until the session has reported a current song.
        Song song = model.currentSongLive().getValue();
        return song == null ? null : song.getTitle();
    }

    // Searches the playlist set by play, so it is only usable after play; a missing title fails
    // the test with that title as the message.
    private Song song(String title) {
        for (Song song : PlayerManager.getInstance().getPlaylist()) {
            if (song.getTitle().equals(title)) {
                return song;
            }
        }
        throw new AssertionError(title);
    }

    /** The titles the player's own timeline holds, in its order. */
    private List<String> timeline() {
        List<String> titles = new ArrayList<>();
        // Reads the ExoPlayer itself, so it shows what was really queued, not what the model
        // reports; every item's tag must be a MediaMetadataCompat or the cast throws.
        Timeline timeline = service.player.getCurrentTimeline();
        for (int i = 0; i < timeline.getWindowCount(); i++) {
            MediaMetadataCompat tag = (MediaMetadataCompat) timeline.getWindow(i, new Timeline.Window()).mediaItem.localConfiguration.tag;
            titles.add(tag.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        }
        return titles;
    }

    /** A tap on a song of the music folder: its songs become the queue, played from the song. */
    private void play(String title) {
        PlayerManager.getInstance().setPlaylist(RepositoryProvider.provideMediaRepository(app).loadFromFolder(music.getPath()));
        model.playFromMediaId(connection, String.valueOf(song(title).getId()));
        // The three-window condition keeps a test from acting before the whole folder is queued.
        waitFor(() -> title.equals(playing()) && Boolean.TRUE.equals(model.isPlayingLive().getValue())
                && timeline().size() == 3);
    }

    @Test
    public void thePlayerScreenShowsTheSessionAndDrivesIt() {
        play("beta");
        assertTrue(MediaUtils.isPlaying(model.playbackStateLive().getValue()));
        assertEquals(R.drawable.ic_shuffle_disabled, (int) model.iconResLive().getValue());

        // beta, then next gives gamma; previous after the pause goes back to beta, and playPause
        // resumes.
        model.skipNext();
        waitFor(() -> "gamma".equals(playing()));
        model.playPause();
        waitFor(() -> Boolean.FALSE.equals(model.isPlayingLive().getValue()));
        model.skipPrevious();
        waitFor(() -> "beta".equals(playing()));
        model.playPause();
        waitFor(() -> Boolean.TRUE.equals(model.isPlayingLive().getValue()));

        // From order the button goes on to shuffle all, repeat current, loop all and order again.
        int[] icons = {R.drawable.ic_shuffle_black, R.drawable.ic_repeat_one_black, R.drawable.ic_repeat_black, R.drawable.ic_shuffle_disabled};
        // Each press waits for its icon, so no press is sent before the previous one has taken
        // effect; four presses end where they began.
        for (int icon : icons) {
            model.toggleRepeatShuffle();
            waitFor(() -> model.iconResLive().getValue() == icon);
        }
        // Checked on both the session and the player, so the cycle leaves neither repeat nor
        // shuffle on.
        assertEquals(PlaybackStateCompat.REPEAT_MODE_NONE, session().getRepeatMode());
        assertFalse(service.player.getShuffleModeEnabled());
    }

    @Test
    public void theSongPlayingIsMarkedAFavouriteAndPutInPlaylists() {
        play("alpha");
        AppDatabase database = RepositoryProvider.provideDatabase(app);
        String path = song("alpha").getPath();
        // Waited for separately because the path may arrive after the title that play waited on.
        waitFor(() -> model.currentSongLive().getValue().getPath() != null);
        assertFalse(model.currentSongLive().getValue().isInLibrary());

        // Off and on again by setFavorite, then addToFavorites must recreate the row that
        // setFavorite(false) removed.
        model.setFavorite(true);
        waitFor(() -> onDisk(() -> database.getFavoriteMusicDao().getByPath(path)) != null);
        model.setFavorite(false);
        waitFor(() -> onDisk(() -> database.getFavoriteMusicDao().getByPath(path)) == null);
        model.addToFavorites(model.currentSongLive().getValue());
        waitFor(() -> onDisk(() -> database.getFavoriteMusicDao().getByPath(path)) != null);

        // Thread-safe because the callback may add to it off the test thread while waitFor reads
        // it.
        List<Boolean> taken = new CopyOnWriteArrayList<>();
        model.createPlaylist("Road", model.currentSongLive().getValue(), (name, existed) -> taken.add(existed));
        waitFor(() -> taken.size() == 1);
        model.createPlaylist("Road", model.currentSongLive().getValue(), (name, existed) -> taken.add(existed));
        waitFor(() -> taken.size() == 2);
        // The first call creates "Road" (existed false); the second finds it taken (existed true).
        assertEquals(List.of(false, true), taken);
        Playlist road = new Playlist();
        // The id is the index of the first media row that findByQuery returns for "Road"; after
        // creation it holds the one song, and adding beta makes two.
        road.setPlaylistId(onDisk(() -> database.getMediaDao().findByQuery("Road").get(0).getIndex()));
        waitFor(() -> onDisk(() -> RepositoryProvider.provideVideoRepository(app).mediaRepository.queryPlaylistSongsById(road.getPlaylistId())).size() == 1);

        model.addToPlaylist(road, song("beta"));
        waitFor(() -> onDisk(() -> RepositoryProvider.provideVideoRepository(app).mediaRepository.queryPlaylistSongsById(road.getPlaylistId())).size() == 2);
    }

    @Test
    public void deletingTheSongPlayingRemovesItsFileAndPlaysOn() {
        play("beta");
        File file = new File(song("beta").getPath());
        model.deleteSong(model.currentSongLive().getValue());
        waitFor(() -> !file.exists() && timeline().equals(List.of("alpha", "gamma")));
        // Playback moves on to gamma, the song after the deleted one.
        waitFor(() -> "gamma".equals(playing()));
    }

    @Test
    public void theQueueSheetMovesAndRemovesSongsOfThePlayingQueue() {
        play("alpha");
        QueueAdapter adapter = new QueueAdapter(app);
        adapter.setItems(PlayerManager.getInstance().getPlaylist());
        // Moving alpha from first to last must reorder the player's timeline, while alpha keeps
        // playing.
        adapter.onItemMove(0, 2);
        waitFor(() -> timeline().equals(List.of("beta", "gamma", "alpha")));
        assertEquals(2, adapter.findPosition(song("alpha").getId()));
        waitFor(() -> "alpha".equals(playing()));

        QueueBottomSheetFragment sheet = QueueBottomSheetFragment.newInstance(song("alpha").getId());
        // Set directly because the sheet has no connection of its own here.
        sheet.mediaPlaybackController = connection;
        // Removes beta at queue position 0, leaving gamma then alpha.
        sheet.onRemoveSong(song("beta"), 0);
        waitFor(() -> timeline().equals(List.of("gamma", "alpha")));
        sheet.onItemClick(song("gamma"));
        waitFor(() -> "gamma".equals(playing()));
    }

    @Test
    public void theSleepTimerTellsThePlayerScreenTheTimeLeftAndWhenItIsCancelled() {
        play("alpha");
        List<Long> ticks = new CopyOnWriteArrayList<>();
        TimerHandler handler = new TimerHandler();
        handler.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long timeRemaining) {
                ticks.add(timeRemaining);
            }

            @Override
            public void onFinish() {
                ticks.add(-1L);
            }
        });
        Bundle callback = new Bundle();
        callback.putParcelable("extra_music_time_sleep_handler", new Messenger(handler));
        // The Messenger is registered first so the timer started next can report to this handler.
        session().sendCommand("com.player.alooplayer.command.setup_callback_music_sleep_time", callback, null);
        Bundle timer = new Bundle();
        timer.putLong("extra_music_time_sleep", 60000);
        session().sendCommand("com.player.alooplayer.command.start_sleep_music_time", timer, null);
        // Two ticks show the countdown is running; the first is the full 60000 ms.
        waitFor(() -> ticks.size() == 2);
        session().sendCommand("com.player.alooplayer.command.stop_sleep_music_time", null, null);
        // The listener adds -1 only from onFinish, so -2 can arrive only through onTick, as the
        // cancel signal after the stop command.
        waitFor(() -> ticks.contains(-2L));
        assertEquals(60000L, (long) ticks.get(0));
        // The timer never finished, and stopping it left playback running.
        assertFalse(ticks.contains(-1L));
        assertTrue(Boolean.TRUE.equals(model.isPlayingLive().getValue()));
    }
}

/*
 * Drives MediaPlaybackService through a MediaPlaybackConnection. setUp writes three WAV files in
 * Music and two in Music/Live under external storage, has Device serve that root, and calls
 * startService. startService creates the service, answers bind requests with its binder and waits
 * until the connection reports it is connected. Tests send transport controls and custom session
 * commands, after placing their inputs on PlayerManager or in extras bundles. They then poll with
 * waitFor on the session's state and metadata, or on queue. tearDown disconnects, destroys the
 * service, clears the playlist and forgets the singletons, so startService can also run again
 * within a test.
 */
package com.app.videoplayer.service.media;

import static com.app.videoplayer.service.Running.onDisk;
import static com.app.videoplayer.service.Running.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.videoplayer.service.Running;
import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.app.device.Device;
import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaSessions;
import com.app.device.MediaFiles;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.MediaPlaybackConnection;
import unnamed.MediaRepository;
import unnamed.PlayerManager;
import unnamed.RepositoryProvider;
import unnamed.Settings2;
import unnamed.Song;

/**
 * The music jobs through MediaPlaybackConnection and the session's commands, on WAV files served by
 * the media-store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.class, DeviceMediaSessions.Controller.class, DeviceAudioOutput.class})
public class MediaPlaybackServiceTest {
    private Application app;
    private File music;
    private File live;
    private ServiceController<MediaPlaybackService> controller;
    private MediaPlaybackService service;
    private MediaPlaybackConnection connection;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        music = new File(root, "Music");
        live = new File(music, "Live");
        for (String name : new String[]{"alpha", "beta", "gamma"}) {
            MediaFiles.write(new File(music, name + ".wav"), MediaFiles.wav(8000, 20000));
        }
        for (String name : new String[]{"delta", "epsilon"}) {
            MediaFiles.write(new File(live, name + ".wav"), MediaFiles.wav(8000, 20000));
        }
        Device.serveMedia(root);
        startService();
    }

    private void startService() {
        controller = Robolectric.buildService(MediaPlaybackService.class).create();
        service = controller.get();
        // Bind requests for the service are answered with the binder it returns for the media
        // browser interface, so the connection reaches this service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
                service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        connection = new MediaPlaybackConnection(app, MediaPlaybackService.class);
        connection.connect();
        // The connection is used only once its connected value is true, and waitFor runs the main
        // looper until that happens.
        waitFor(() -> Boolean.TRUE.equals(connection.getConnected().getValue()));
    }

    @After
    public void tearDown() {
        connection.disconnect();
        controller.destroy();
        // PlayerManager is shared through getInstance, so its playlist is cleared to keep a queue
        // from carrying over into the next test.
        PlayerManager.getInstance().setPlaylist(null);
        Running.forgetSingletons();
    }

    private MediaControllerCompat session() {
        return connection.getControllerInstance();
    }

    private String playingTitle() {
        MediaMetadataCompat metadata = session().getMetadata();
        // Returns null while the session has no metadata yet, and a waitFor condition treats that
        // as not matching.
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    private int state() {
        return session().getPlaybackState().getState();
    }

    private List<Song> songsIn(File folder) {
        return RepositoryProvider.provideMediaRepository(app).loadFromFolder(folder.getPath());
    }

    private static Song named(List<Song> songs, String title) {
        for (Song song : songs) {
            if (song.getTitle().equals(title)) {
                return song;
            }
        }
        // Fails with the missing title when no song in the list carries it.
        throw new AssertionError(title);
    }

    /** The titles of the queue once the player's own timeline holds the same songs, else null. */
    private List<String> queue() {
        List<String> titles = new ArrayList<>();
        Timeline timeline = service.player.getCurrentTimeline();
        List<Song> songs = PlayerManager.getInstance().getPlaylist();
        // Each playlist song's id, as a string, must equal the media id of the timeline window at
        // the same index. A mismatch or a shorter timeline returns null, and so does a timeline
        // with extra windows after the loop. For example, playlist alpha, beta, gamma against a
        // two-window timeline returns null at index 2.
        for (int i = 0; i < songs.size(); i++) {
            if (i >= timeline.getWindowCount() || !String.valueOf(songs.get(i).getId())
                    .equals(timeline.getWindow(i, new Timeline.Window()).mediaItem.mediaId)) {
                return null;
            }
            titles.add(songs.get(i).getTitle());
        }
        return timeline.getWindowCount() == songs.size() ? titles : null;
    }

    private void waitForQueue(List<String> titles) {
        waitFor(() -> titles.equals(queue()), () -> "queue " + queue());
    }

    /** The same songs in any order, as a shuffled queue holds them. */
    private void waitForQueueOf(String... titles) {
        // Compares the titles as a set and also checks the count, so the queue must hold exactly
        // these titles in any order. A null queue fails the first check.
        waitFor(() -> queue() != null && new HashSet<>(queue()).equals(Set.of(titles)) && queue().size() == titles.length,
                () -> "queue " + queue());
    }

    /** A screen's tap on a song of the music folder: its songs become the queue, played from the song. */
    private void playFromMusicFolder(String title) {
        List<Song> songs = songsIn(music);
        // The playlist is set before the command so it is in place when the command is handled.
        // The command names the song to start by its id and passes repeat mode one in the extras.
        PlayerManager.getInstance().setPlaylist(songs);
        Bundle extras = new Bundle();
        extras.putInt("extra_repeat_mode", PlaybackStateCompat.REPEAT_MODE_ONE);
        session().getTransportControls().playFromMediaId(String.valueOf(named(songs, title).getId()), extras);
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING && title.equals(playingTitle()));
    }

    private void command(String command, Bundle extras) {
        session().sendCommand("com.player.alooplayer.command." + command, extras, null);
    }

    @Test
    public void playsTheQueueFromAMediaIdAndSkips() {
        playFromMusicFolder("beta");
        waitForQueue(List.of("alpha", "beta", "gamma"));
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());

        session().getTransportControls().pause();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        // Skips are sent while paused: the title moves to gamma and then back to beta before play
        // resumes.
        session().getTransportControls().skipToNext();
        waitFor(() -> "gamma".equals(playingTitle()));
        session().getTransportControls().skipToPrevious();
        waitFor(() -> "beta".equals(playingTitle()));
        session().getTransportControls().play();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void queueCommandsAddSongsAndFoldersAfterTheCurrentSongOrAtTheEnd() {
        playFromMusicFolder("beta");

        // The folder path is set first. The command then appends Live's two songs after the
        // current queue and reports the count in a toast.
        PlayerManager.getInstance().setQueuePaths(List.of(live.getPath()));
        command("add_folder_music_to_queue", null);
        waitForQueue(List.of("alpha", "beta", "gamma", "delta", "epsilon"));
        waitFor(() -> "2 songs added to queue".equals(ShadowToast.getTextOfLatestToast()));

        List<Song> liveSongs = songsIn(live);
        // Epsilon and delta are new to the queue, while alpha is already in it. Afterwards all
        // three sit right after beta in the given order and alpha no longer leads, so a queued
        // song is moved, not copied. The queue goes from alpha, beta, gamma, delta, epsilon to
        // beta, epsilon, alpha, delta, gamma.
        PlayerManager.getInstance().setPlayNextSongs(List.of(named(liveSongs, "epsilon"), named(songsIn(music), "alpha"),
                named(liveSongs, "delta")));
        command("play_next_music", null);
        waitForQueue(List.of("beta", "epsilon", "alpha", "delta", "gamma"));
        assertEquals("beta", playingTitle());

        // A song already right after the current one stays, and the next goes after it.
        PlayerManager.getInstance().setPlayNextSongs(List.of(named(liveSongs, "epsilon"), named(songsIn(music), "gamma")));
        command("play_next_music", null);
        // From beta, epsilon, alpha, delta, gamma: epsilon stays after beta and gamma moves behind
        // it, giving beta, epsilon, gamma, alpha, delta.
        waitForQueue(List.of("beta", "epsilon", "gamma", "alpha", "delta"));
    }

    @Test
    public void shuffleCommandsPlayAFolderAPlaylistOrTheFavouritesShuffled() {
        MediaRepository repository = RepositoryProvider.provideVideoRepository(app).mediaRepository;
        // Builds a playlist named Road with gamma and delta, and adds alpha to the library, which
        // the favourites command later plays alone.
        repository.createPlaylistFromSongs("Road", List.of(named(songsIn(music), "gamma"), named(songsIn(live), "delta")), null);
        repository.addSongsToLibrary(List.of(named(songsIn(music), "alpha")));
        // The playlist's id is read back by title on the app's disk executor.
        int playlistId = onDisk(() -> RepositoryProvider.provideDatabase(app).getMediaDao().findByQuery("Road").get(0).getIndex());

        Bundle folder = new Bundle();
        folder.putString("extra_folder_music_path", live.getPath());
        command("shuffle_all_folder_music", folder);
        waitForQueueOf("delta", "epsilon");
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        // Each shuffle command replaces the queue with only its source's songs, so queues are
        // compared as sets.
        assertTrue(service.player.getShuffleModeEnabled());

        Bundle playlist = new Bundle();
        playlist.putInt("extra_play_list_id", playlistId);
        command("shuffle_all_play_list", playlist);
        waitForQueueOf("gamma", "delta");

        command("shuffle_all_favorite", null);
        waitForQueueOf("alpha");
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertTrue(service.player.getShuffleModeEnabled());
    }

    @Test
    public void theSleepTimerStopsPlaybackAndTellsTheTimeLeft() {
        playFromMusicFolder("alpha");
        List<Long> remaining = new ArrayList<>();
        Bundle handler = new Bundle();
        // The messenger posts to the main looper, which waitFor runs, so remaining collects each
        // reported time as it is handled.
        handler.putParcelable("extra_music_time_sleep_handler", new Messenger(new Handler(Looper.getMainLooper(),
                message -> remaining.add(message.getData().getLong("ext_timer")))));
        command("setup_callback_music_sleep_time", handler);
        Bundle timer = new Bundle();
        timer.putLong("extra_music_time_sleep", 3000);
        command("start_sleep_music_time", timer);

        // The first report is the full 3000 ms. Once -1 has arrived, the player is idle and the
        // session state is none.
        waitFor(() -> remaining.contains(-1L));
        assertEquals(3000L, (long) remaining.get(0));
        assertEquals(Player.STATE_IDLE, service.player.getPlaybackState());
        assertEquals(PlaybackStateCompat.STATE_NONE, state());
    }

    @Test
    public void repeatAndShuffleModesAreRememberedForTheNextStart() {
        playFromMusicFolder("alpha");
        session().getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
        // The stored setting is polled until it takes the expected number after each repeat mode
        // is sent.
        waitFor(() -> Settings2.getMusicRepeatMode() == 3);
        session().getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
        waitFor(() -> Settings2.getMusicRepeatMode() == 2);

        // Rebuilds the service inside the test, and the new player must start in repeat one from
        // the stored setting.
        tearDown();
        startService();
        assertEquals(Player.REPEAT_MODE_ONE, service.player.getRepeatMode());

        playFromMusicFolder("beta");
        session().getTransportControls().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
        // Turning shuffle on changes the same stored setting.
        waitFor(() -> Settings2.getMusicRepeatMode() == 1);
    }

    @Test
    public void headphonesUnpluggedPauseAndTheNotificationStopButtonStops() throws Exception {
        playFromMusicFolder("alpha");
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);

        session().getTransportControls().play();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        // Sends the pending intent of the fourth action on the last foreground notification. The
        // stop intent it starts is picked from the recorded started services and delivered through
        // startCommand, since Robolectric only records service starts.
        shadowOf(service).getLastForegroundNotification().actions[3].actionIntent.send();
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            // Each getNextStartedService call removes one intent, so intents with other actions
            // are dropped while polling.
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null && "action_stop_media_service".equals(intent.getAction())) {
                started.add(intent);
            }
            return !started.isEmpty();
        });
        controller.withIntent(started.get(0)).startCommand(0, 1);
        waitFor(() -> state() == PlaybackStateCompat.STATE_NONE);
        assertEquals(Player.STATE_IDLE, service.player.getPlaybackState());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
    }

    @Test
    public void aTimerThatPausesWithTheMusicWaitsWhileTheMusicIsPaused() {
        playFromMusicFolder("alpha");
        session().getTransportControls().pause();
        waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        Bundle timer = new Bundle();
        timer.putLong("extra_music_time_sleep", 1500);
        timer.putBoolean("extra_music_time_sleep_pause_when_media_pause", true);
        command("start_sleep_music_time", timer);
        // Runs 2500 ms of device time, past the 1500 ms timer, while paused. The state stays
        // paused, so the timer has not stopped playback.
        long later = SystemClock.uptimeMillis() + 2500;
        waitFor(() -> SystemClock.uptimeMillis() >= later);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());

        session().getTransportControls().play();
        // Once play resumes, the timer goes on and stops playback.
        waitFor(() -> state() == PlaybackStateCompat.STATE_NONE);
    }

    @Test
    public void songsCannotBeAddedBeforeAnythingPlays() {
        PlayerManager.getInstance().setSongsToAdd(songsIn(music));
        // With nothing played yet, the command shows a refusal toast and the playlist stays empty.
        command("add_music_to_queue", null);
        waitFor(() -> "Cannot add the song to the queue".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PlayerManager.getInstance().getPlaylist().isEmpty());
    }
}

/*
 * Runs the video player screen end to end under Robolectric, with VideoService created through a
 * ServiceController and bound through the shadow application, and audio output, media scanning and
 * media sessions replaced by the configured shadows. setUp writes three MP4 files, loads them
 * through the video repository into MetadataFactory's queue and opens the player on the second
 * one. The service only sees start commands when deliver hands them over, so each wait condition
 * calls deliver first. Tests cover playback and skipping, background play with its notification,
 * card ejection and subtitle loading. tearDown destroys screens before services and resets the
 * queue and singletons.
 */
package com.app.videoplayer.ui.activity.videoplayer;

import static com.app.videoplayer.service.Running.onDisk;
import static com.app.videoplayer.service.Running.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.videoplayer.service.Running;
import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.device.Device;
import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaScanner;
import com.app.device.DeviceMediaSessions;
import com.app.device.MediaFiles;
import com.app.device.Screens;
import com.app.filechooserdialog.FileChooserDialog;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.service.video.VideoService;
import com.app.videoplayer.ui.activity.main.MainActivity;
import com.google.android.exoplayer2.C;
import com.player.alooplayer.R;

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
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
    // Every MainActivity opened through openMain is kept here so tearDown can destroy all of them.
    private final List<ActivityController<MainActivity>> mainScreens = new ArrayList<>();
    // Stays null unless a test calls openMain, and tearDown destroys it only when set.
    private ServiceController<MediaPlaybackService> musicService;
    // Incremented before each delivery, so every start command reaches the service with a new
    // start id: 1, 2, 3 and so on.
    private int startId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device.createManifestProviders();
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        for (String name : new String[]{"alpha", "beta", "gamma"}) {
            // Three videos named alpha, beta and gamma, with identical generated sound content.
            MediaFiles.write(new File(movies, name + ".mp4"), MediaFiles.soundMp4(8000, 20000));
        }
        // Files are served only after they are written, so the repository query below can find all
        // three.
        Device.serveMedia(Environment.getExternalStorageDirectory());
        service = Robolectric.buildService(VideoService.class).create();
        // Any bindService to VideoService returns the binder of the service created above, so the
        // screen and the test share one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class),
                service.get().onBind(null));
        // The folder's list taps "beta": its videos become the queue and the player opens on it.
        List<Song> videos = onDisk(() -> RepositoryProvider.provideVideoRepository(app).videoLoader.queryVideos(movies.getPath()));
        // The queue order decides which video skipNext moves to.
        MetadataFactory.getInstance().setQueue(videos);
        // Index 1 has to be beta, which the tests confirm through playingTitle; the bucket name
        // matches the folder the files were written to.
        screen = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class)
                .putExtra("item_to_play", videos.get(1)).putExtra("ext_bucket_display_name", "Movies")).setup();
    }

    @After
    public void tearDown() {
        // Screens are closed first and the looper idled for a second so their unbind and stop work
        // runs before the services they use are destroyed.
        screen.pause().stop().destroy();
        mainScreens.forEach(main -> main.pause().stop().destroy());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service.destroy();
        if (musicService != null) {
            musicService.destroy();
        }
        // Both the queue and the song list of the MetadataFactory instance are cleared so a later
        // test does not start with these videos.
        MetadataFactory.getInstance().setQueue(null);
        MetadataFactory.getInstance().songs = new ArrayList<>();
        Running.forgetSingletons();
    }

    /** Hands the screen's start commands to the running service, as the device does. */
    private boolean deliver() {
        // Drains every start intent recorded on the shadow application; intents aimed at any other
        // service are taken off the list and dropped.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (VideoService.class.getName().equals(intent.getComponent().getClassName())) {
                service.withIntent(intent).startCommand(0, ++startId);
            }
        }
        // Always true, so it can stand first in an && chain inside waitFor and forward pending
        // commands on every poll.
        return true;
    }

    private String playingTitle() {
        // Returns null while the controller has no metadata that converts to a Song, which the
        // wait messages then print.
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

        // The pause click acts on the service's player, so the test polls the player rather than
        // the screen.
        screen.get().pauseButton.performClick();
        waitFor(() -> !service.get().player.isPlaying());
        // Next follows the queue order, so it moves from beta to gamma.
        screen.get().skipNextButton.performClick();
        waitFor(() -> deliver() && "gamma".equals(playingTitle()), () -> "playing " + playingTitle());
    }

    /** Opens the main screen, whose mini player follows both services, and waits until it shows the video row or not. */
    private MainActivity openMain(Intent intent, int videoRow) {
        // The music service is bound once per test, on the first openMain call, since the mini
        // player follows it as well.
        if (musicService == null) {
            musicService = Running.bindMusicService();
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mainScreens.add(main);
        // Waits until the mini player's video row has the expected visibility, VISIBLE or GONE.
        waitFor(() -> main.get().binding.miniPlayer.binding.miniVideoLayout.getVisibility() == videoRow);
        return main.get();
    }

    @Test
    public void theNotificationsStopEndsBackgroundPlayAndTheMainScreenOpensAfterwards() throws Exception {
        waitFor(() -> deliver() && "beta".equals(playingTitle()), () -> "playing " + playingTitle());
        // More, Play option, Background play: the player screen closes and the notification shows.
        screen.get().moreButton.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_play_option, 0);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_background_play, 0);
        // Waits until the player screen is finishing and the service is in the foreground with
        // notification id 300, the same id the stop step reads below.
        waitFor(() -> deliver() && screen.get().isFinishing()
                && shadowOf(service.get()).getLastForegroundNotificationId() == 300);
        MainActivity main = openMain(new Intent(app, MainActivity.class), View.VISIBLE);
        Screens.save(main, "main-video-in-background");

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fires the PendingIntent of the notification's fourth action, the stop named in the
        // test's title, and then waits for foreground to end and the mini player's video row to
        // hide.
        shadowOf(notifications).getNotification(300).actions[3].actionIntent.send();
        waitFor(() -> shadowOf(service.get()).isForegroundStopped()
                && main.binding.miniPlayer.binding.miniVideoLayout.getVisibility() == View.GONE);
        // Stopping also empties the player's item list.
        assertEquals(0, service.get().player.getMediaItemCount());
        // A main screen opened after the stop must come up with no video row.
        Screens.save(openMain(new Intent(app, MainActivity.class), View.GONE), "main-after-video-stop");
    }

    @Test
    public void anEjectedCardStopsTheVideoAndTheMainScreenStartsAnew() {
        waitFor(() -> deliver() && service.get().player.isPlaying(), () -> "playing " + playingTitle());
        // Robolectric registers the manifest's receiver without its file: data scheme, so the card's URI is left off.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT));
        // The eject broadcast empties the player's queue.
        waitFor(() -> service.get().player.getMediaItemCount() == 0);
        // Ejection also starts MainActivity, and that same intent is replayed through openMain,
        // which expects no video row.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        openMain(restart, View.GONE);
    }

    @Test
    public void aSubtitlePickedInTheFileChooserIsSelectedAndItsCueShows() {
        waitFor(() -> deliver() && "beta".equals(playingTitle()), () -> "playing " + playingTitle());
        // The subtitle sits beside the video and has a single cue running from 0 to one minute, so
        // "Hello" is active at the current position.
        MediaFiles.write(new File(Environment.getExternalStorageDirectory(), "Movies/beta.srt"),
                "1\n00:00:00,000 --> 00:01:00,000\nHello\n".getBytes(StandardCharsets.UTF_8));
        // The file chooser reads storage, so read permission is granted before the subtitle menu
        // is used.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.get().moreButton.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_subtitle, 0);
        // Robolectric only records the started activity, so the chooser is built by hand from the
        // captured intent.
        Intent choose = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        ActivityController<FileChooserDialog> chooser = Robolectric.buildActivity(FileChooserDialog.class, choose).setup();
        // Opens the Movies folder first, then picks the file; picking it finishes the chooser.
        tapRow(chooser.get().binding.recyclerView, "Movies");
        tapRow(chooser.get().binding.recyclerView, "beta.srt");
        assertTrue(chooser.get().isFinishing());

        // The chooser's result goes back under the same request intent, the way the system would
        // return it.
        shadowOf(screen.get()).receiveResult(choose, shadowOf(chooser.get()).getResultCode(),
                shadowOf(chooser.get()).getResultIntent());
        // Passes only when a text track is selected and one of the current cues reads "Hello".
        waitFor(() -> deliver() && service.get().player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT)
                && service.get().player.getCurrentCues().cues.stream().anyMatch(cue -> "Hello".contentEquals(cue.text)),
                () -> "cues " + service.get().player.getCurrentCues().cues);
        chooser.pause().stop().destroy();
    }

    /** Taps the file chooser's row of that name once it is listed. */
    private static void tapRow(RecyclerView rows, String name) {
        // A one-element array lets the polling lambda hand the found row out; when several rows
        // match, the last one wins.
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (name.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.txt_path)).getText())) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        }, () -> "no row " + name);
        // The click happens once, after waitFor has seen the row.
        row[0].performClick();
    }
}

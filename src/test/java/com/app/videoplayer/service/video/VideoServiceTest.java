/*
 * Runs VideoService under Robolectric over three MP4 files named one, two and three in Movies.
 * setUp loads them through the video repository, registers a Screen on the event bus and creates
 * the service. Each test then sends start commands built by command(), with an action number and
 * extras. It polls with waitFor until the bus state that Screen records, or the service's player,
 * reaches the expected value. The queue lives in the MetadataFactory singleton, which the test and
 * the service share. tearDown destroys the service and resets the bus, the queue and the
 * singletons so that the next test starts empty.
 */
package com.app.videoplayer.service.video;

import static com.app.videoplayer.service.Running.onDisk;
import static com.app.videoplayer.service.Running.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.videoplayer.service.Running;
import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.app.device.Device;
import com.app.device.DeviceAudioOutput;
import com.app.device.MediaFiles;
import com.app.videoplayer.service.popupvideo.PopupVideoService;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusHelper;
import unnamed.MetadataFactory;
import unnamed.RepositoryProvider;
import unnamed.Settings2;
import unnamed.Song;
import unnamed.VideoPlayerManager;

/**
 * The video jobs through VideoService's start commands, its broadcasts, its notification and the
 * event bus, on MP4 files served by the media-store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAudioOutput.class)
public class VideoServiceTest {
    private Application app;
    private File movies;
    private ServiceController<VideoService> controller;
    private VideoService service;
    private List<Song> videos;
    /**
     * Registered on the bus once per test in setUp; the bus callbacks fill it and playing() reads
     * it.
     */
    private final Screen screen = new Screen();
    /**
     * Pre-incremented in start(), so the commands of one test carry ids 1, 2, 3 and so on.
     */
    private int startId;

    /** What a screen sees of the video player on the bus, as the mini player and the queue sheet do. */
    public static class Screen {
        /**
         * The last metadata seen, or null until the first metadata event arrives.
         */
        MediaMetadataCompat metadata;
        PlaybackStateCompat state;
        /**
         * Keeps every repeat mode in arrival order, so a test can check the last two even when
         * earlier events came in while playback was starting.
         */
        final List<Integer> repeatModes = new ArrayList<>();

        /**
         * Each handler casts the event's first argument; an event whose args[0] is another type
         * would throw ClassCastException here.
         */
        public void onVideoMediaMetadataChangedSendFromServiceViaEventbus(MessageEvent event) {
            metadata = (MediaMetadataCompat) event.args[0];
        }

        public void onVideoPlaybackStateChangedSendFromServiceViaEventbus(MessageEvent event) {
            state = (PlaybackStateCompat) event.args[0];
        }

        public void onVideoRepeatModeChangedSendFromServiceViaEventbus(MessageEvent event) {
            repeatModes.add((Integer) event.args[0]);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        movies = new File(root, "Movies");
        for (String name : new String[]{"one", "two", "three"}) {
            // All three files get the same content, so only their names tell them apart; the
            // titles one, two and three come from those names.
            MediaFiles.write(new File(movies, name + ".mp4"), MediaFiles.soundMp4(8000, 20000));
        }
        // Served only after the files are written, so the query below finds all three.
        Device.serveMedia(root);
        // The list loaded here is what video() searches for titles, paths and ids.
        videos = onDisk(() -> RepositoryProvider.provideVideoRepository(app).videoLoader.queryVideos(movies.getPath()));
        // Registered before the service is created, so events the service posts from creation on
        // reach the screen.
        EventBusHelper.register(screen);
        // Only created: nothing plays until a test sends a start command.
        controller = Robolectric.buildService(VideoService.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() {
        // The service is destroyed before the screen unregisters, so anything it posts while
        // shutting down still has a subscriber.
        controller.destroy();
        EventBusHelper.unregister(screen);
        // Sticky events are cleared so that the next test's screen does not receive this test's
        // last state on registering.
        EventBusHelper.sticky.clear();
        MetadataFactory.getInstance().setQueue(new ArrayList<>());
        Running.forgetSingletons();
    }

    /**
     * Linear search by title; a missing title throws AssertionError carrying the title, which
     * fails the test with that name in the message.
     */
    private Song video(String title) {
        for (Song video : videos) {
            if (video.getTitle().equals(title)) {
                return video;
            }
        }
        throw new AssertionError(title);
    }

    private void start(Intent intent) {
        controller.withIntent(intent).startCommand(0, ++startId);
    }

    /**
     * The action goes in the int extra ext_action; callers add the extras that action needs.
     */
    private Intent command(int action) {
        return new Intent(app, VideoService.class).putExtra("ext_action", action);
    }

    /**
     * Null until the service has posted metadata.
     */
    private String playingTitle() {
        return screen.metadata == null ? null : screen.metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    /**
     * Calls equals on the expected title, so a null playingTitle() gives false instead of a
     * NullPointerException; both the title and STATE_PLAYING must match.
     */
    private boolean playing(String title) {
        return title.equals(playingTitle()) && screen.state != null
                && screen.state.getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    /** As the folder list and the player screen do: the folder's videos are queued, one is played by path. */
    private void playFolderFrom(String title) {
        // The queue is set before the command is sent.
        MetadataFactory.getInstance().setQueue(videos);
        start(command(7).putExtra("ext_video_path", video(title).getPath()));
        // The second lambda builds the failure message from the title last seen.
        waitFor(() -> playing(title), () -> "playing " + playingTitle());
    }

    private List<String> queueTitles() {
        List<String> titles = new ArrayList<>();
        for (Song song : MetadataFactory.getInstance().getSongs()) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    @Test
    public void playsAVideoListByPathAndById() {
        playFolderFrom("two");
        // Playing "two" leaves the queue as one, three, two with "two" at player index 2, so the
        // player's timeline holds all three videos.
        assertEquals(List.of("one", "three", "two"), queueTitles());
        assertEquals(3, service.player.getCurrentTimeline().getWindowCount());
        assertEquals(2, service.player.getCurrentMediaItemIndex());

        // Action 1 picks a video by id; "three" sits at index 1 in one, three, two.
        start(command(1).putExtra("ext_video_id", video("three").getId()));
        waitFor(() -> playing("three"));
        assertEquals(1, service.player.getCurrentMediaItemIndex());
    }

    @Test
    public void deletedVideosLeaveTheQueue() {
        playFolderFrom("one");
        // A delete through the repository must shrink both the MetadataFactory queue and the
        // player's timeline; the wait requires both before going on.
        RepositoryProvider.provideVideoRepository(app).mediaRepository.deleteVideos(List.of(video("two")));
        waitFor(() -> queueTitles().equals(List.of("one", "three"))
                && service.player.getCurrentTimeline().getWindowCount() == 2, () -> "queue " + queueTitles());
        assertFalse(new File(video("two").getPath()).exists());

        // A removal by path through VideoPlayerManager leaves only "one", and the video already
        // playing keeps playing.
        VideoPlayerManager.getInstance().removeFromQueue(video("three").getPath());
        waitFor(() -> queueTitles().equals(List.of("one")) && service.player.getCurrentTimeline().getWindowCount() == 1);
        assertTrue(playing("one"));
    }

    @Test
    public void aRemovalWhileAScreensNewListWaitsForTheServiceActsOnTheListPlaying() {
        playFolderFrom("one");
        // The screen sets a new list two, one while "one" is playing; the removal of "two" below
        // is expected to apply to the playing list one, two, three, giving one, three.
        MetadataFactory.getInstance().setQueue(List.of(video("two"), video("one")));
        VideoPlayerManager.getInstance().removeFromQueue(video("two").getPath());
        waitFor(() -> queueTitles().equals(List.of("one", "three"))
                && service.player.getCurrentTimeline().getWindowCount() == 2, () -> "queue " + queueTitles());
        assertTrue(playing("one"));
    }

    @Test
    public void theNotificationButtonsControlBackgroundPlayback() throws Exception {
        Settings2.setBackgroundPlay(true);
        // The repeat-mode command is sent before anything plays.
        start(command(2).putExtra("ext_repeat_mode", 0));
        playFolderFrom("three");
        // The foreground notification id that press() looks up.
        assertEquals(300, shadowOf(service).getLastForegroundNotificationId());

        press(1);
        waitFor(() -> screen.state.getState() == PlaybackStateCompat.STATE_PAUSED);
        press(1);
        waitFor(() -> playing("three"));
        // Previous from "three" lands on "one"; a second previous at the start of the queue gives
        // the "No previous video" toast and no track change.
        press(0);
        waitFor(() -> playing("one"));
        press(0);
        waitFor(() -> "No previous video".equals(ShadowToast.getTextOfLatestToast()));
        press(2);
        waitFor(() -> playing("three"));
        // Stop leaves the player idle and takes the service out of the foreground.
        press(3);
        waitFor(() -> service.player.getPlaybackState() == Player.STATE_IDLE);
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /** Presses a button of the notification the service shows now: previous, play or pause, next, stop. */
    private void press(int button) throws Exception {
        // Reads the notification posted under id 300 and sends the PendingIntent of the action at
        // the given index; the index order is previous, play or pause, next, stop.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(300);
        notification.actions[button].actionIntent.send();
    }

    @Test
    public void theSleepTimerEndsBackgroundPlayback() {
        Settings2.setBackgroundPlay(true);
        playFolderFrom("one");
        // Collects every ext_timer value the service reports through the Messenger, on the main
        // looper.
        List<Long> remaining = new ArrayList<>();
        // The handler is registered before the timer is set, so the first report, 2000, is caught.
        start(command(4).putExtra("ext_timer_handler", new Messenger(new Handler(Looper.getMainLooper(),
                message -> remaining.add(message.getData().getLong("ext_timer"))))));
        start(command(3).putExtra("ext_timer", 2000L));

        // A reported value of -1 ends the countdown; by then the service has stopped itself and
        // left the foreground.
        waitFor(() -> remaining.contains(-1L));
        assertEquals(2000L, (long) remaining.get(0));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void repeatSetFromTheQueueSheetCanBeTurnedOffAgain() {
        playFolderFrom("one");
        VideoPlayerManager.getInstance().setRepeatShuffleMode(Player.REPEAT_MODE_ALL, PlaybackStateCompat.SHUFFLE_MODE_NONE);
        // The player's repeat mode changes at once, while the bus events arrive later and are
        // awaited below.
        assertEquals(Player.REPEAT_MODE_ALL, service.player.getRepeatMode());
        VideoPlayerManager.getInstance().setRepeatShuffleMode(Player.REPEAT_MODE_OFF, PlaybackStateCompat.SHUFFLE_MODE_NONE);
        assertEquals(Player.REPEAT_MODE_OFF, service.player.getRepeatMode());
        waitFor(() -> screen.repeatModes.size() >= 2);
        // The player's REPEAT_MODE_OFF reaches the bus as PlaybackStateCompat.REPEAT_MODE_NONE.
        assertEquals(List.of(PlaybackStateCompat.REPEAT_MODE_ALL, PlaybackStateCompat.REPEAT_MODE_NONE),
                screen.repeatModes.subList(screen.repeatModes.size() - 2, screen.repeatModes.size()));
    }

    @Test
    public void aSubtitleFileIsAddedToThePlayingVideoOnly() {
        playFolderFrom("one");
        // Waiting for non-empty tracks first means the missing text track below is a real absence,
        // not tracks still loading.
        waitFor(() -> !service.player.getCurrentTracks().isEmpty(), () -> "tracks " + service.player.getCurrentTracks().getGroups().size());
        assertFalse(service.player.getCurrentTracks().containsType(C.TRACK_TYPE_TEXT));

        File subtitle = new File(movies, "one.srt");
        // One SubRip cue from 0 to 5 seconds reading Hello.
        MediaFiles.write(subtitle, "1\n00:00:00,000 --> 00:00:05,000\nHello\n".getBytes(StandardCharsets.UTF_8));
        start(command(8).putExtra("ext_subtitle_path", subtitle.getPath()));
        waitFor(() -> service.player.getCurrentTracks().containsType(C.TRACK_TYPE_TEXT), () -> "state " + service.player.getPlaybackState() + " err " + service.player.getPlayerError() + " groups " + service.player.getCurrentTracks().getGroups().size() + " idx " + service.player.getCurrentMediaItemIndex());
        // The path is stored on queue item 0, which is "one", the video playing.
        assertEquals(subtitle.getPath(), MetadataFactory.getInstance().getSongs().get(0).getSubtitlePath());
        waitFor(() -> playing("one"));
    }

    @Test
    public void thePopupPlayerGoesOnWithTheVideoInAWindowOverTheApps() {
        // Hands over a path, a 5000 ms position, speed 1.5 and mute, as the popup player receives
        // them.
        Intent handedOver = new Intent(app, PopupVideoService.class).putExtra("ext_video_path", video("two").getPath())
                .putExtra("ext_position", 5000L).putExtra("ext_video_speed", 1.5f).putExtra("ext_is_mute", true);
        ServiceController<PopupVideoService> popupController =
                Robolectric.buildService(PopupVideoService.class, handedOver).create().startCommand(0, 1);
        PopupVideoService popup = popupController.get();
        waitFor(() -> popup.player.isPlaying());
        // At least 5000 because playback goes on from the handed-over position.
        assertTrue(popup.player.getCurrentPosition() >= 5000);
        assertEquals(1.5f, popup.player.getPlaybackParameters().speed, 0);
        // Mute shows as volume 0.
        assertEquals(0f, popup.player.getVolume(), 0);
        assertSame(popup.player, popup.binding.player.getPlayer());
        // The popup's view sits in a window while the service runs and is detached once it is
        // destroyed.
        assertTrue(popup.binding.getRoot().isAttachedToWindow());

        popupController.destroy();
        assertFalse(popup.binding.getRoot().isAttachedToWindow());
    }
}

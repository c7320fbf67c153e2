/*
 * Tests music search, with three WAV files served as media and the music service bound. Setup
 * opens the search activity and waits until its service connector has a controller. Each test
 * types a query, reads the result and history lists and acts on their rows. rows() lays a list out
 * at a fixed size and reads one TextView per row. results() reads song titles from musicList, and
 * history() reads saved queries from videoList.
 */
package com.app.videoplayer.ui.activity.searchmusic;

import static com.app.videoplayer.service.Running.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.service.Running;
import com.app.device.Device;
import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaScanner;
import com.app.device.DeviceMediaSessions;
import com.app.device.MediaFiles;
import com.app.device.Screens;
import com.app.videoplayer.service.media.MediaPlaybackService;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.PlayerManager;
import unnamed.Song;

/**
 * Music search as the music tab opens it, over WAV files served by the media-store stand-in, with
 * the music service running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.class, DeviceMediaSessions.Controller.class, DeviceAudioOutput.class, DeviceMediaScanner.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchMusicActivityTest {
    private Application app;
    // Kept so the delete test can check that the file itself is gone.
    private File music;
    private ServiceController<MediaPlaybackService> service;
    // Kept so tearDown can pause, stop and destroy the screen before the service.
    private ActivityController<SearchMusicActivity> screen;
    private SearchMusicActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device.createManifestProviders();
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        for (String name : new String[]{"alpha", "alps", "beta"}) {
            // alpha and alps share the prefix "alp" and beta does not, so a search for it finds
            // exactly two songs.
            MediaFiles.write(new File(music, name + ".wav"), MediaFiles.wav(8000, 20000));
        }
        Device.serveMedia(Environment.getExternalStorageDirectory());
        service = Running.bindMusicService();
        screen = Robolectric.buildActivity(SearchMusicActivity.class).setup();
        activity = screen.get();
        // A tap on a result plays through this controller, so the tests start only once it exists.
        waitFor(() -> activity.serviceConnector.getControllerInstance() != null);
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        service.destroy();
        // PlayerManager's playlist is emptied so the queue a test builds does not reach the next
        // one.
        PlayerManager.getInstance().setPlaylist(null);
        Running.forgetSingletons();
    }

    /** The texts the list's rows show in the view with this id. */
    private static List<String> rows(RecyclerView list, int textId) {
        // The list is measured and laid out on every read so its children match the adapter's
        // current data; only rows that fit in 1920 pixels are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is expected to hold a TextView with the given id.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private List<String> results() {
        return rows(activity.binding.musicList, R.id.txt_title);
    }

    private List<String> history() {
        return rows(activity.binding.videoList, R.id.txt_keyword);
    }

    private void type(String text) {
        activity.binding.searchEditText.setText(text);
        // Its condition is always true, so this returns after waitFor's first check.
        waitFor(() -> true);
    }

    private String playingTitle() {
        MediaMetadataCompat metadata = activity.serviceConnector.getControllerInstance().getMetadata();
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    @Test
    public void typingFindsSongsByTitleATapPlaysThemAndTheQueryStaysInTheHistoryTillRemoved() {
        // The upper-case query finds the lower-case titles alpha and alps, so the match ignores
        // case.
        type("ALP");
        waitFor(() -> results().equals(List.of("alpha", "alps")), () -> "results " + results());
        assertEquals(View.VISIBLE, activity.binding.searchResultsLayout.getVisibility());
        Screens.save(activity, "search_music_results");

        // Child 1 is alps; the queue becomes the two results in list order, not the whole folder.
        activity.binding.musicList.getChildAt(1).performClick();
        waitFor(() -> "alps".equals(playingTitle()), () -> "playing " + playingTitle());
        List<String> queue = new ArrayList<>();
        for (Song song : PlayerManager.getInstance().getPlaylist()) {
            queue.add(song.getTitle());
        }
        assertEquals(List.of("alpha", "alps"), queue);

        // After clearing, the history lists the query exactly as typed, in upper case.
        activity.findViewById(R.id.btn_clear).performClick();
        waitFor(() -> history().equals(List.of("ALP")), () -> "history " + history());
        assertEquals(View.VISIBLE, activity.binding.defaultLayout.getVisibility());
        Screens.save(activity, "search_music_history");

        // Tapping a history entry runs its search again and brings back the same two results.
        activity.binding.videoList.getChildAt(0).performClick();
        waitFor(() -> results().equals(List.of("alpha", "alps")), () -> "results " + results());
        type("");
        // The text is emptied first, and then a long press removes the history entry.
        activity.binding.videoList.getChildAt(0).performLongClick();
        waitFor(() -> activity.binding.videoList.getAdapter().getItemCount() == 0);
        // albumsList stays GONE once the history is empty.
        assertEquals(View.GONE, activity.binding.albumsList.getVisibility());
    }

    @Test
    public void deletingAFoundSongFromItsMenuRunsTheSearchAgainAndSavesNoQuery() {
        type("alp");
        waitFor(() -> results().size() == 2, () -> "results " + results());
        // A long press opens the song's menu; delete opens a warning, and its positive button
        // confirms.
        activity.binding.musicList.getChildAt(0).performLongClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MusicBottomSheetMenuMoreDialog") != null);
        activity.getSupportFragmentManager().findFragmentByTag("MusicBottomSheetMenuMoreDialog")
                .getView().findViewById(R.id.btn_delete).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("WarningDialog") != null);
        DialogFragment warning = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WarningDialog");
        ((AlertDialog) warning.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The file must leave the disk, and then the search reruns and shows only alps.
        waitFor(() -> !new File(music, "alpha.wav").exists());
        waitFor(() -> results().equals(List.of("alps")), () -> "results " + results());
        // The history stays empty, so neither typing nor deleting saved the query.
        assertFalse(activity.binding.videoList.getAdapter().getItemCount() > 0);
    }
}

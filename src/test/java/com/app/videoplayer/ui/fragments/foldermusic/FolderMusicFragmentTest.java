/*
 * Puts FolderMusicFragment into a bare AppCompatActivity while the music service is bound, then
 * reads its rows and the ListMusicActivity that a folder tap opens. setUp writes one file under
 * Podcasts and serves three songs through SelectMusicActivityTest.serveSongs, which gives the
 * Music folder the tests expect. Lists are read from their attached child views only after the
 * main looper has been idled. openMusicFolder taps Music, builds the activity from the captured
 * intent and waits for its three songs, and the other three tests start from there.
 */
package com.app.videoplayer.ui.fragments.foldermusic;

import static com.app.videoplayer.service.Running.bindMusicService;
import static com.app.videoplayer.service.Running.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.app.videoplayer.service.Running;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaScanner;
import com.app.device.DeviceMediaSessions;
import com.app.device.MediaFiles;
import com.app.device.Screens;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.listmusic.ListMusicActivity;
import com.app.videoplayer.ui.activity.musicplayer.MusicPlayerActivity;
import com.app.videoplayer.ui.activity.selectmusic.SelectMusicActivityTest;
import com.player.alooplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
 * The music folders tab in its activity and the folder screen a tap opens, over WAV files in two
 * folders served by the media-store stand-in, with the music service running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.class, DeviceMediaSessions.Controller.class, DeviceAudioOutput.class, DeviceMediaScanner.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderMusicFragmentTest {
    private ServiceController<MediaPlaybackService> service;
    private ActivityController<AppCompatActivity> host;
    private FolderMusicFragment fragment;
    private ActivityController<ListMusicActivity> folder;

    @Before
    public void setUp() {
        MediaFiles.write(new File(Environment.getExternalStorageDirectory(), "Podcasts/talk.wav"), MediaFiles.wav(8000, 3000));
        // The songs are served out of alphabetical order, so the folder screen's alpha, beta,
        // gamma list shows that the screen sorts them itself.
        SelectMusicActivityTest.serveSongs("beta", "alpha", "gamma");
        service = bindMusicService();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = new FolderMusicFragment();
        // commitNow attaches the fragment synchronously, so its binding and recycler view exist
        // before any test reads them.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        // The folder activity exists only in tests that opened a folder, so it is torn down only
        // when set.
        if (folder != null) folder.pause().stop().destroy();
        host.pause().stop().destroy();
        service.destroy();
        PlayerManager.getInstance().setPlaylist(null);
        Running.forgetSingletons();
    }

    /** The texts of the view with this id in each row of the list. */
    private static List<String> column(RecyclerView list, int id) {
        // Idling the main looper first lets posted adapter updates run, so the children reflect
        // the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private List<String> folders() {
        return column(fragment.binding.recyclerView, R.id.txt_folder_name);
    }

    private List<String> songs() {
        return column(folder.get().binding.recyclerView, R.id.txt_title);
    }

    /** Taps the Music folder in the tab and opens the screen it asks for. */
    private ListMusicActivity openMusicFolder() {
        waitFor(() -> folders().contains("Music"), () -> "folders " + folders());
        RecyclerView list = fragment.binding.recyclerView;
        // The row position is taken from the folder's current index in the list, so the tap hits
        // Music whatever order the folders load in.
        list.getChildAt(folders().indexOf("Music")).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ListMusicActivity.class.getName(), intent.getComponent().getClassName());
        // The folder screen is built from the exact intent the tap started, so it gets whatever
        // extras the fragment put in it.
        folder = Robolectric.buildActivity(ListMusicActivity.class, intent).setup();
        waitFor(() -> songs().size() == 3, () -> "songs " + songs());
        return folder.get();
    }

    @Test
    public void listsTheMusicFoldersWithTheirSongCounts() {
        waitFor(() -> folders().size() == 2, () -> "folders " + folders());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // The folder names and counts are read from the same children, so index i pairs each
            // folder with its own count.
            rows.add(folders().get(i) + ": " + column(fragment.binding.recyclerView, R.id.txt_count).get(i));
        }
        // The counts show the singular "1 song" for Podcasts and the plural for Music.
        assertEquals(List.of("Music: 3 songs", "Podcasts: 1 song"), rows);
        Screens.save(host.get(), "music_folders_tab");
    }

    @Test
    public void aFolderListsItsSongsAndATapPlaysOneInTheMusicService() {
        ListMusicActivity activity = openMusicFolder();
        assertEquals(List.of("alpha", "beta", "gamma"), songs());
        assertEquals("Music", activity.binding.textTitle.getText().toString());
        Screens.save(activity, "music_folder");

        // Child 1 is beta in the sorted list, and the whole folder must become the queue with beta
        // playing in it.
        activity.binding.recyclerView.getChildAt(1).performClick();
        waitFor(() -> {
            MediaMetadataCompat metadata = activity.musicConnection.getControllerInstance().getMetadata();
            return metadata != null && "beta".equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        });
        List<String> queue = new ArrayList<>();
        for (Song song : PlayerManager.getInstance().getPlaylist()) queue.add(song.getTitle());
        assertEquals(List.of("alpha", "beta", "gamma"), queue);
        // Besides playing, the tap must open the music player screen.
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSortChoiceReordersTheFoldersSongs() {
        ListMusicActivity activity = openMusicFolder();
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        shadowOf(Looper.getMainLooper()).idle();
        // The sort dialog is found by its tag after the looper has run, since showing a
        // DialogFragment completes only after a queued transaction.
        ListView modes = ((AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SortDialog")).getDialog()).getListView();
        // Choosing the second sort mode must turn the list into gamma, beta, alpha.
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        waitFor(() -> songs().equals(List.of("gamma", "beta", "alpha")), () -> "songs " + songs());
    }

    @Test
    public void aRowsMoreButtonOpensTheSongsMenu() {
        ListMusicActivity activity = openMusicFolder();
        activity.binding.recyclerView.getChildAt(0).findViewById(R.id.btn_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's more button passes its Song to the bottom sheet under "ext_item"; row 0 is
        // alpha, so its display name is alpha.wav.
        assertEquals("alpha.wav", ((Song) activity.getSupportFragmentManager().findFragmentByTag("MusicBottomSheetMenuMoreDialog")
                .getArguments().getSerializable("ext_item")).getDisplayName());
    }
}

/*
 * Tests the folder scan list screen, which lists video folders on page 0 and audio folders on page
 * 1. Setup writes two audio files and two videos to external storage, serves them as media, and
 * opens the activity. The row helpers read the visible rows of one page as "folder button" strings
 * and click the visibility button of a named folder. The test waits until those rows and the
 * repository's folder and song queries agree after each hide and show. The repository and activity
 * fields are set in setUp, and tearDown closes the database and clears the singletons again.
 */
package com.app.videoplayer.ui.activity.managescan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.device.Device;
import com.app.device.DeviceMediaScanner;
import com.app.device.MediaFiles;
import com.app.device.Screens;
import com.app.videoplayer.data.database.AppDatabase;
import com.app.videoplayer.service.Running;
import com.app.videoplayer.ui.base.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ItemManageScanVideoBinding;
import unnamed.MediaRepository;
import unnamed.RepositoryProvider;
import unnamed.Song;

/** The scan list screen: its two pages list the folders, and a row's button hides or shows a folder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceMediaScanner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManageScanListActivityTest {
    /**
     * The media repository the app's provider hands out, queried after each tap so the test checks
     * the data layer as well as the rows.
     */
    private MediaRepository repository;
    private ManageScanListActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any file is written or the activity is built, so the activity starts with
        // the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        // Audio goes into Music and its subfolder Live, and video into Movies and Camera. The
        // audio page later lists Live and Music, and the video page lists Camera and Movies.
        MediaFiles.write(new File(root, "Music/alpha.wav"), MediaFiles.wav(8000, 1000));
        MediaFiles.write(new File(root, "Music/Live/gamma.wav"), MediaFiles.wav(8000, 500));
        MediaFiles.write(new File(root, "Movies/clip.mp4"), MediaFiles.mp4(1000, 3000, 320, 240));
        MediaFiles.write(new File(root, "Camera/home.mp4"), MediaFiles.mp4(1000, 1000, 320, 240));
        // Done before the repository and activity are obtained, so both see the files just
        // written.
        Device.createManifestProviders();
        Device.serveMedia(root);
        repository = RepositoryProvider.provideVideoRepository(app).mediaRepository;
        // Robolectric's setup() drives the activity through create, start and resume, so the pager
        // and its fragments exist before any test runs.
        activity = Robolectric.buildActivity(ManageScanListActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The close runs on the disk thread before the singletons are forgotten, while
        // AppDatabase.instance still refers to this test's database.
        Running.onDisk(() -> {
            AppDatabase.instance.close();
            return null;
        });
        Running.forgetSingletons();
    }

    /** The rows of a page as the user reads them: folder name and button text. */
    private List<String> rows(int page) {
        // The page is selected first, and the screen is saved on every read, so a poll through
        // waitForRows records the screen each time it checks.
        activity.binding.viewPager.setCurrentItem(page);
        Screens.save(activity, "manage_scan_list");
        // Only the children the RecyclerView has laid out are counted, so rows scrolled out of
        // view would not be listed.
        RecyclerView list = ((BaseFragment<?, ?>) activity.pagerAdapter.getItem(page)).getView()
                .findViewById(com.player.alooplayer.R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemManageScanVideoBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            // A row whose path ends in Music/Live with button text "Hide" gives "Live Hide".
            rows.add(new File(row.pathText.getText().toString()).getName() + " " + row.visibilityButton.getText());
        }
        return rows;
    }

    private void tap(int page, String folder) {
        RecyclerView list = ((BaseFragment<?, ?>) activity.pagerAdapter.getItem(page)).getView()
                .findViewById(com.player.alooplayer.R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemManageScanVideoBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            // Matching on "/" + folder means "Movies" matches a path ending in /Movies but not one
            // ending in /OldMovies; every matching row is clicked.
            if (row.pathText.getText().toString().endsWith("/" + folder)) {
                row.visibilityButton.performClick();
            }
        }
    }

    /**
     * For folder queries, the last path segment is the folder name (e.g. "Camera"); for songs, it
     * is the file name (e.g. "alpha.wav").
     */
    private static List<String> names(List<Song> songs) {
        List<String> names = new ArrayList<>();
        for (Song song : songs) {
            names.add(new File(song.getPath()).getName());
        }
        return names;
    }

    private void waitForRows(int page, List<String> expected) {
        // The second supplier builds the failure message from a fresh read of the rows.
        Running.waitFor(() -> expected.equals(rows(page)), () -> "rows " + rows(page));
    }

    @Test
    public void hidingAFolderTakesItsFilesOutOfTheListsAndShowingBringsThemBack() {
        // Only the two video folders appear here, Camera before Movies.
        waitForRows(0, List.of("Camera Hide", "Movies Hide"));
        tap(0, "Movies");
        waitForRows(0, List.of("Camera Hide", "Movies Show"));
        Screens.save(activity, "manage_scan_list_video_hidden");
        // While Movies is hidden, the repository's video folder query returns only Camera.
        assertEquals(List.of("Camera"), names(Running.onDisk(repository::queryVideoFolders)));
        tap(0, "Movies");
        waitForRows(0, List.of("Camera Hide", "Movies Hide"));
        assertEquals(List.of("Camera", "Movies"), names(Running.onDisk(repository::queryVideoFolders)));

        // Live is listed as its own folder apart from its parent Music.
        waitForRows(1, List.of("Live Hide", "Music Hide"));
        tap(1, "Live");
        waitForRows(1, List.of("Live Show", "Music Hide"));
        Screens.save(activity, "manage_scan_list_music_hidden");
        // Hiding Live removes only gamma.wav; alpha.wav in the parent Music folder stays listed.
        assertEquals(List.of("alpha.wav"), names(Running.onDisk(repository::queryAudioSongs)));
        tap(1, "Live");
        waitForRows(1, List.of("Live Hide", "Music Hide"));
        assertEquals(List.of("alpha.wav", "gamma.wav"), names(Running.onDisk(repository::queryAudioSongs)));
    }
}

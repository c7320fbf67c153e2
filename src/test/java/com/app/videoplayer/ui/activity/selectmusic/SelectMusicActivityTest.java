/*
 * Exercises the song picker under Robolectric against WAV files written to external storage and
 * served as media. serveSongs writes and serves the files, and the activity loads them into its
 * RecyclerView. tapRows clicks rows by title, and songsOf reads a playlist's stored paths back
 * through onDisk. Loading happens off the main thread, so each test waits with waitFor until the
 * expected rows exist before acting.
 */
package com.app.videoplayer.ui.activity.selectmusic;

import static com.app.videoplayer.service.Running.onDisk;
import static com.app.videoplayer.service.Running.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.app.videoplayer.service.Running;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.device.Device;
import com.app.device.MediaFiles;
import com.app.device.Screens;
import com.app.videoplayer.data.database.AppDatabase;
import com.player.alooplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ItemInfo;
import unnamed.LabeledIndex;
import unnamed.Playlist;

/** The song picker, on WAV files served by the media-store stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectMusicActivityTest {

    @After
    public void tearDown() {
        // Runs after each test so that singletons built during it are not carried into the next
        // test.
        Running.forgetSingletons();
    }

    /** Writes the songs into Music and serves them; the picker and the playlists tab use them. */
    public static File serveSongs(String... names) {
        Application app = RuntimeEnvironment.getApplication();
        // Writing under external storage needs this permission granted on the shadow application
        // before any file is written.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        for (String name : names) {
            // Each name becomes a file in Music, so serveSongs("alpha") writes
            // <root>/Music/alpha.wav with the same generated WAV content as every other song.
            MediaFiles.write(new File(root, "Music/" + name + ".wav"), MediaFiles.wav(8000, 3000));
        }
        // The whole storage root is served, not just Music, so files written anywhere under it
        // become visible as media.
        Device.serveMedia(root);
        // Callers build expected paths from this directory, as picksSongsAndAddsThemToThePlaylist
        // does with new File(music, "alpha.wav").getPath().
        return new File(root, "Music");
    }

    /** The paths of the playlist's songs, as stored in the database. */
    public static List<String> songsOf(int playlistId) {
        List<String> paths = new ArrayList<>();
        // The DAO query runs through onDisk rather than on the test thread, and each row's summary
        // holds the stored file path; the list keeps the DAO's order, which the test compares
        // against.
        for (ItemInfo item : onDisk(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getPlaylistMusicDao().getByPlaylist(playlistId))) {
            paths.add(item.getSummary());
        }
        return paths;
    }

    /** Taps the rows whose title is one of titles. */
    public static void tapRows(RecyclerView list, String... titles) {
        for (String title : titles) {
            // Only rows currently attached to the RecyclerView are searched, so a title that is
            // off screen or absent is skipped without failing.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString())) {
                    list.getChildAt(i).performClick();
                    // Idling the main looper lets the click's work, such as updating the selection
                    // title, finish before the next title is looked for.
                    shadowOf(Looper.getMainLooper()).idle();
                    // Stops at the first matching row, so a duplicated title is tapped only once.
                    break;
                }
            }
        }
    }

    @Test
    public void picksSongsAndAddsThemToThePlaylist() {
        File music = serveSongs("alpha", "beta", "gamma");
        LabeledIndex record = new LabeledIndex();
        record.setLabel("Road");
        Playlist road = new Playlist();
        // The inserted LabeledIndex's row id, cast to int, becomes the id of the Playlist handed
        // to the picker, so songsOf(road.getPlaylistId()) reads the same playlist the picker
        // writes to.
        road.setPlaylistId(onDisk(() -> (int) AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getMediaDao().insert(record)));
        // This test passes ext_action 1 together with the Playlist extra, whereas the search test
        // passes ext_action 0 with only a playlist name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMusicActivity.class)
                .putExtra("ext_action", 1).putExtra("ext_which_playlist_to_add_song", 0).putExtra("ext_playlist_to_add_song", road);
        ActivityController<SelectMusicActivity> screen = Robolectric.buildActivity(SelectMusicActivity.class, intent).setup();
        SelectMusicActivity activity = screen.get();
        RecyclerView list = activity.binding.rvSongs;
        // The second supplier only builds the failure message, reporting how many rows were
        // present when the wait gave up.
        waitFor(() -> list.getChildCount() == 3, () -> "rows " + list.getChildCount());

        tapRows(list, "alpha", "gamma");
        // Two taps select two songs, and the activity's title reports the count as "2 selected".
        assertEquals("2 selected", activity.getTitle().toString());
        Screens.save(activity, "select_music");
        // Saving to the database happens after the finish action returns, which is why the next
        // line polls instead of reading once.
        shadowOf(activity).clickMenuItem(R.id.action_finish);

        waitFor(() -> songsOf(road.getPlaylistId()).size() == 2, () -> "songs " + songsOf(road.getPlaylistId()));
        // Checks both the order and the full paths: alpha then gamma, skipping the untapped beta.
        assertEquals(List.of(new File(music, "alpha.wav").getPath(), new File(music, "gamma.wav").getPath()), songsOf(road.getPlaylistId()));
        screen.destroy();
    }

    /**
     * A search that matches nothing empties the adapter, and clearing it brings both songs back;
     * the test checks that none of them comes back selected.
     */
    @Test
    public void aSearchWithoutMatchesThenClearedLeavesEverySongUnselected() {
        serveSongs("alpha", "beta");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMusicActivity.class)
                .putExtra("ext_action", 0).putExtra("ext_playlist_name", "Road");
        ActivityController<SelectMusicActivity> screen = Robolectric.buildActivity(SelectMusicActivity.class, intent).setup();
        SelectMusicActivity activity = screen.get();
        RecyclerView list = activity.binding.rvSongs;
        waitFor(() -> list.getChildCount() == 2, () -> "rows " + list.getChildCount());

        // "zzz" matches neither title, so the adapter's item count has to drop to zero.
        activity.binding.edtSearch.setText("zzz");
        waitFor(() -> activity.selectMusicAdapter.getItemCount() == 0);
        activity.binding.edtSearch.setText("");
        waitFor(() -> activity.selectMusicAdapter.getItemCount() == 2);
        assertEquals(0, activity.selectMusicAdapter.getSelectedCount());
        screen.destroy();
    }
}

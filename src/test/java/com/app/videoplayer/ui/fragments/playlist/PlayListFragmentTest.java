/*
 * Drives the playlist tab through Robolectric the way a user would. setUp serves one song, binds
 * the music service and attaches PlayListFragment to a bare AppCompatActivity. Each test clicks
 * buttons and dialogs, then checks both the rows the RecyclerView shows and the playlists the
 * database stores. The helpers build on each other: create clicks the create button, typeName
 * fills and confirms the name dialog, and the SelectMusicActivity intent that follows is replayed
 * in its own controller to pick the song. menu and confirm reach the sheet and dialogs through the
 * fragment's child fragment manager by tag.
 */
package com.app.videoplayer.ui.fragments.playlist;

import static com.app.videoplayer.service.Running.bindMusicService;
import static com.app.videoplayer.service.Running.onDisk;
import static com.app.videoplayer.service.Running.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.app.videoplayer.service.Running;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaScanner;
import com.app.device.DeviceMediaSessions;
import com.app.device.Screens;
import com.app.videoplayer.data.database.AppDatabase;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.detailplaylist.DetailPlayListActivity;
import com.app.videoplayer.ui.activity.selectmusic.SelectMusicActivity;
import com.app.videoplayer.ui.activity.selectmusic.SelectMusicActivityTest;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.InputNameDialog;
import unnamed.Playlist;

/** The playlists tab in its activity: create, rename, delete and open a playlist. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.class, DeviceMediaSessions.Controller.class, DeviceAudioOutput.class, DeviceMediaScanner.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayListFragmentTest {
    private ServiceController<MediaPlaybackService> service;
    private ActivityController<AppCompatActivity> host;
    private PlayListFragment fragment;

    @Before
    public void setUp() {
        // Exactly one song is served, so create can wait for a single row in the picker before
        // tapping "alpha".
        SelectMusicActivityTest.serveSongs("alpha");
        service = bindMusicService();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = new PlayListFragment();
        // commitNow adds the fragment synchronously, so fragment.binding can be read as soon as
        // setUp returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        // The activity goes through pause and stop before destroy, then the service goes down,
        // then the singletons are dropped, so no database or service state carries into the next
        // test.
        host.pause().stop().destroy();
        service.destroy();
        Running.forgetSingletons();
    }

    private RecyclerView list() {
        // Idling the main looper first runs posted adapter updates, so the child views match the
        // latest data; every reader of the list goes through here.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.binding.rvPlayList;
    }

    /** The playlist names the rows show. */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        RecyclerView list = list();
        // Only attached child views are read, so this yields the laid-out rows, not every adapter
        // item.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return names;
    }

    /** How many playlists the database holds under this name. */
    private int stored(String name) {
        // The DAO's findByQuery is called through onDisk, and only the size of its result is
        // compared by the tests.
        return onDisk(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getMediaDao().findByQuery(name)).size();
    }

    private Fragment shown(String tag) {
        // Dialogs and sheets live in the fragment's child manager under a tag. Waiting for the tag
        // and then executing pending transactions ensures the fragment is added and its dialog or
        // view exists before the caller touches it. The second lambda supplies the tag as the
        // failure message.
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag(tag) != null, () -> tag);
        fragment.getChildFragmentManager().executePendingTransactions();
        return fragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    // Casts the tagged fragment's dialog to an AlertDialog and presses its positive button; a
    // dialog of any other type fails here with a ClassCastException.
    private void confirm(String tag) {
        ((AlertDialog) ((DialogFragment) shown(tag)).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void typeName(String name) {
        ((InputNameDialog) shown("InputNameDialog")).binding.nameInput.setText(name);
        confirm("InputNameDialog");
        // The condition is already true, so this call is made only for what waitFor does before
        // its first check.
        waitFor(() -> true);
    }

    /** Creates the playlist as a user does: its name in the tab, then its song in the picker the tab opens. */
    private void create(String name) {
        // The create button opens the name dialog first; the picker only follows once a name is
        // confirmed.
        fragment.binding.btnCreatePlayList.performClick();
        typeName(name);
        // Peeking leaves the started intent queued, so the next line can take it off the queue.
        waitFor(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent pick = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(SelectMusicActivity.class.getName(), pick.getComponent().getClassName());
        // Robolectric only records started activities, so the captured intent is replayed into a
        // real SelectMusicActivity controller to let the user's pick happen.
        ActivityController<SelectMusicActivity> picker = Robolectric.buildActivity(SelectMusicActivity.class, pick).setup();
        RecyclerView songs = picker.get().binding.rvSongs;
        waitFor(() -> songs.getChildCount() == 1);
        SelectMusicActivityTest.tapRows(songs, "alpha");
        shadowOf(picker.get()).clickMenuItem(R.id.action_finish);
        // The row is matched against the trimmed name, so a name typed with spaces, such as " Road
        // ", must show as "Road".
        waitFor(() -> rows().contains(name.trim()), () -> "rows " + rows());
        // The picker is destroyed only after the new row appears, so its finish action has been
        // fully handled.
        picker.destroy();
    }

    /** Long-presses the first row, then taps the sheet's button. */
    private void menu(int button) {
        // Always the first row, so tests call this with a single playlist in the list.
        list().getChildAt(0).performLongClick();
        shown("PlayListBottomSheetMenuMoreDialog").getView().findViewById(button).performClick();
    }

    @Test
    public void createsAPlaylistThenOpensTheSongPickerAndRefusesATakenName() {
        // Leading and trailing spaces check trimming; the later "Road" then collides with the
        // stored name.
        create(" Road ");
        assertEquals("1 " + RuntimeEnvironment.getApplication().getString(R.string.song), ((TextView) list().getChildAt(0).findViewById(R.id.txt_count)).getText().toString());
        assertEquals("2 " + RuntimeEnvironment.getApplication().getString(R.string.playlists), fragment.binding.tvPlayListCount.getText().toString());
        Screens.save(host.get(), "playlists_tab");

        // A second create with the same trimmed name must stop at the name check.
        fragment.binding.btnCreatePlayList.performClick();
        typeName("Road");
        String taken = RuntimeEnvironment.getApplication().getString(R.string.message_warning_play_list_name_existed);
        // The message view is null-checked first because the latest dialog may not have one yet.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && taken.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // Still a single "Road" row in the database, and no picker started: the taken name ends
        // the flow before the song picker.
        assertEquals(1, stored("Road"));
        assertEquals(null, shadowOf(host.get()).getNextStartedActivity());
    }

    @Test
    public void renamesAPlaylist() {
        create("Road");
        menu(R.id.btn_rename);
        typeName("Trip");
        // Waits until the list shows exactly "Trip" and nothing else.
        waitFor(() -> rows().equals(List.of("Trip")), () -> "rows " + rows());
        // The database agrees with the list: the playlist was renamed, not copied.
        assertEquals(1, stored("Trip"));
        assertEquals(0, stored("Road"));
    }

    @Test
    public void deletesAPlaylistAfterTheWarning() {
        create("Road");
        menu(R.id.btn_delete);
        // Deleting takes two steps: the sheet's delete button, then the positive button of
        // WarningDialog.
        confirm("WarningDialog");
        waitFor(() -> rows().isEmpty(), () -> "rows " + rows());
        assertEquals(0, stored("Road"));
    }

    @Test
    public void aTapOpensThePlaylist() {
        create("Road");
        list().getChildAt(0).performClick();
        // A tap starts DetailPlayListActivity, carrying the tapped Playlist as a serializable
        // extra under "ext_play_list_item".
        Intent open = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(DetailPlayListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Road", ((Playlist) open.getSerializableExtra("ext_play_list_item")).getPlaylistTitle());
    }
}

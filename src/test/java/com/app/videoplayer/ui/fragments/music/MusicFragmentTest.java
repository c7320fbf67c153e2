/*
 * Puts MusicFragment into a bare AppCompatActivity while the music service is bound, over three
 * WAV files written into Music and served from the storage root. setUp returns only once the list
 * shows three rows, so every test starts from a filled list. The helpers lay the list out before
 * reading its rows, open each row's more sheet, find child dialogs by tag and confirm them. The
 * tests then check playback and the queue through PlayerManager and the service's metadata,
 * playlists through the repository via onDisk, and file changes on disk.
 */
package com.app.videoplayer.ui.fragments.music;

import static com.app.videoplayer.service.Running.onDisk;
import static com.app.videoplayer.service.Running.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.service.Running;
import com.app.device.Device;
import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaScanner;
import com.app.device.DeviceMediaSessions;
import com.app.device.MediaFiles;
import com.app.device.Screens;
import com.app.editor.RingtoneEditActivity;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.musicplayer.MusicPlayerActivity;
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

import unnamed.InputNameDialog;
import unnamed.MediaRepository;
import unnamed.PlayerManager;
import unnamed.Playlist;
import unnamed.PlaylistAdapter;
import unnamed.RepositoryProvider;
import unnamed.Song;

/**
 * The songs tab in its activity, over WAV files served by the media-store stand-in, with the music
 * service running behind the tab's connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.class, DeviceMediaSessions.Controller.class, DeviceAudioOutput.class, DeviceMediaScanner.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicFragmentTest {
    private Application app;
    private File music;
    private ServiceController<MediaPlaybackService> service;
    private ActivityController<AppCompatActivity> host;
    private MusicFragment fragment;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The manifest providers are created before any file is written or served, ahead of the
        // service and the screen.
        Device.createManifestProviders();
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        for (String name : new String[]{"alpha", "beta", "gamma"}) {
            // All three files get the same arguments, so the list order comes only from the names.
            MediaFiles.write(new File(music, name + ".wav"), MediaFiles.wav(8000, 20000));
        }
        Device.serveMedia(Environment.getExternalStorageDirectory());
        service = Running.bindMusicService();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = new MusicFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Later helpers assume the rows are present; without this wait the first row lookup could
        // fail on an empty list.
        waitFor(() -> rows().size() == 3, () -> "rows " + rows());
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        service.destroy();
        PlayerManager.getInstance().setPlaylist(null);
        Running.forgetSingletons();
    }

    private RecyclerView list() {
        return fragment.binding.recyclerView;
    }

    /** The titles the rows show. */
    private List<String> rows() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list();
        // Each call forces a 1080 by 1920 measure and layout so the recycler view binds children
        // for its current data before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    private View row(String title) {
        rows();
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_title)).getText().toString().equals(title)) {
                return row;
            }
        }
        // A missing title fails the test at once with that title as the message, instead of
        // leading on to a null view.
        throw new AssertionError(title);
    }

    private String playingTitle() {
        MediaMetadataCompat metadata = fragment.serviceConnection.getControllerInstance().getMetadata();
        // Before anything plays the controller has no metadata, and this returns null rather than
        // throwing.
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    private List<String> queueTitles() {
        List<String> titles = new ArrayList<>();
        for (Song song : PlayerManager.getInstance().getPlaylist()) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /** Taps the row's more button, then the sheet's button. */
    private void menu(String title, int button) {
        row(title).findViewById(R.id.btn_more).performClick();
        // The sheet is a child fragment of the tab, so it is looked up in the child fragment
        // manager, not the activity's.
        Fragment sheet = shown("MusicBottomSheetMenuMoreDialog");
        sheet.getView().findViewById(button).performClick();
        waitFor(() -> true);
    }

    private Fragment shown(String tag) {
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag(tag) != null, () -> tag);
        // Pending transactions are run so the found fragment has created its view before getView
        // is called.
        fragment.getChildFragmentManager().executePendingTransactions();
        return fragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    // Presses the positive button of the AlertDialog held by the tagged dialog fragment.
    private void confirm(String tag) {
        ((AlertDialog) ((DialogFragment) shown(tag)).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void typeName(String name) {
        ((InputNameDialog) shown("InputNameDialog")).binding.nameInput.setText(name);
        confirm("InputNameDialog");
    }

    private void playFirstSong() {
        row("alpha.wav").performClick();
        waitFor(() -> "alpha".equals(playingTitle()), () -> "playing " + playingTitle());
    }

    @Test
    public void listsTheSongsAndATapPlaysThatSongInTheMusicService() {
        assertEquals(List.of("alpha.wav", "beta.wav", "gamma.wav"), rows());
        Screens.save(host.get(), "songs_tab");

        row("beta.wav").performClick();
        waitFor(() -> "beta".equals(playingTitle())
                && fragment.serviceConnection.getControllerInstance().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(List.of("alpha", "beta", "gamma"), queueTitles());
        assertEquals(MusicPlayerActivity.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowMenuAddsTheSongToTheFavouritesToANewPlaylistAndToAPickedOne() throws Exception {
        MediaRepository repository = RepositoryProvider.provideVideoRepository(app).mediaRepository;
        menu("alpha.wav", R.id.btn_add_to_playlist);
        shown("PlaylistBottomSheetDialog").getView().findViewById(R.id.btn_favorite).performClick();
        // The favourite button adds alpha, so the playlist songs query must return exactly one
        // song, alpha.
        waitFor(() -> onDisk(repository::queryPlaylistSongs).size() == 1);
        assertEquals("alpha", onDisk(repository::queryPlaylistSongs).get(0).getTitle());

        menu("beta.wav", R.id.btn_add_to_playlist);
        shown("PlaylistBottomSheetDialog").getView().findViewById(R.id.btn_create_playlist).performClick();
        // The surrounding spaces are given on purpose; the picker later shows the playlist as
        // "Road", trimmed.
        typeName(" Road ");

        menu("gamma.wav", R.id.btn_add_to_playlist);
        Fragment picker = shown("PlaylistBottomSheetDialog");
        RecyclerView playlists = picker.getView().findViewById(R.id.rv_playlist);
        waitFor(() -> playlists.getAdapter().getItemCount() == 1);
        Playlist road = ((PlaylistAdapter) playlists.getAdapter()).items.get(0);
        assertEquals("Road", road.getPlaylistTitle());
        // The picker's list must be laid out before its first child can be clicked; AT_MOST lets
        // it take only the height its rows need.
        playlists.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        playlists.layout(0, 0, 1080, 1920);
        playlists.getChildAt(0).performClick();
        // Beta went in at creation and gamma through the pick, so the playlist must hold two songs
        // in that order.
        waitFor(() -> onDisk(() -> repository.queryPlaylistSongsById(road.getPlaylistId())).size() == 2);
        List<String> titles = new ArrayList<>();
        for (Song song : onDisk(() -> repository.queryPlaylistSongsById(road.getPlaylistId()))) {
            titles.add(song.getTitle());
        }
        assertEquals(List.of("beta", "gamma"), titles);
    }

    @Test
    public void rowMenuRenamesAndDeletesTheFileAndTheListFollows() {
        menu("alpha.wav", R.id.btn_rename);
        // Renaming alpha to omega must move the file on disk and show omega.wav in the list.
        typeName("omega");
        waitFor(() -> new File(music, "omega.wav").exists());
        assertFalse(new File(music, "alpha.wav").exists());
        waitFor(() -> rows().contains("omega.wav"), () -> "rows " + rows());

        menu("beta.wav", R.id.btn_delete);
        confirm("WarningDialog");
        waitFor(() -> !new File(music, "beta.wav").exists());
        // After beta is deleted the list keeps its name order: gamma.wav, then omega.wav.
        waitFor(() -> rows().equals(List.of("gamma.wav", "omega.wav")), () -> "rows " + rows());
    }

    @Test
    public void aLongPressSelectsTapsThenToggleRowsAndTheSelectionIsSharedAndDeleted() {
        row("alpha.wav").performLongClick();
        // A long press starts the action mode with one row selected, and a tap while it is active
        // adds a row instead of playing, so the queue stays empty.
        assertEquals("1 " + app.getString(R.string.selected), fragment.actionMode.getSubtitle().toString());
        row("gamma.wav").performClick();
        assertEquals("2 " + app.getString(R.string.selected), fragment.actionMode.getSubtitle().toString());
        assertTrue(PlayerManager.getInstance().getPlaylist().isEmpty());

        fragment.actionModeCallback.onActionItemClicked(fragment.actionMode, fragment.actionMode.getMenu().findItem(R.id.action_share));
        // The share action starts a chooser whose EXTRA_INTENT is the send intent, here carrying
        // two streams.
        Intent send = shadowOf(host.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // The delete item has the id R.id.abc_delete; it removes both selected files after the
        // warning is confirmed, leaving only beta.
        fragment.actionModeCallback.onActionItemClicked(fragment.actionMode, fragment.actionMode.getMenu().findItem(R.id.abc_delete));
        confirm("WarningDialog");
        waitFor(() -> rows().equals(List.of("beta.wav")), () -> "rows " + rows());
        assertFalse(new File(music, "alpha.wav").exists());
        assertFalse(new File(music, "gamma.wav").exists());
    }

    @Test
    public void rowMenuRefusesToRenameThePlayingSong() {
        playFirstSong();
        menu("alpha.wav", R.id.btn_rename);
        // Renaming the song that is playing must be refused with a toast and leave the file as it
        // is.
        assertEquals(app.getString(R.string.message_can_not_edit_song), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(new File(music, "alpha.wav").exists());
    }

    @Test
    public void rowMenuSharesTheFileAndOpensTheRingtoneCutterOnIt() {
        menu("beta.wav", R.id.btn_share);
        Intent chooser = shadowOf(host.get()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Even a single shared file goes out as ACTION_SEND_MULTIPLE, with its uri among the
        // streams.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertTrue(send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString().endsWith("beta.wav"));

        menu("gamma.wav", R.id.btn_edit);
        Intent edit = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(RingtoneEditActivity.class.getName(), edit.getComponent().getClassName());
        // The ringtone editor gets the plain file path as its data, not a content uri.
        assertEquals(new File(music, "gamma.wav").getPath(), edit.getData().toString());
    }

    @Test
    public void rowMenuPutsTheSongNextOrAtTheEndOfTheQueue() {
        playFirstSong();
        waitFor(() -> queueTitles().equals(List.of("alpha", "beta", "gamma")));
        menu("gamma.wav", R.id.btn_play_next);
        // Play next puts gamma right after the playing alpha: [alpha, beta, gamma] becomes [alpha,
        // gamma, beta].
        waitFor(() -> queueTitles().equals(List.of("alpha", "gamma", "beta")), () -> "queue " + queueTitles());
        // A song new on the disk shows after the tab host's refresh, and goes to the queue's end.
        MediaFiles.write(new File(music, "delta.wav"), MediaFiles.wav(8000, 20000));
        // The list does not pick up the new file by itself; reloadSongs has to be called before
        // delta's row can be found.
        fragment.reloadSongs();
        waitFor(() -> rows().size() == 4, () -> "rows " + rows());
        menu("delta.wav", R.id.btn_add_to_queue);
        // Add to queue appends delta after the existing order.
        waitFor(() -> queueTitles().equals(List.of("alpha", "gamma", "beta", "delta")), () -> "queue " + queueTitles());
    }
}

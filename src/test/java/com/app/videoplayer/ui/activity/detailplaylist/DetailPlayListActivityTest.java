/*
 * Opens DetailPlayListActivity over three WAV files, alpha, beta and gamma, with the music service
 * bound. Each test first builds a playlist or the favourites through MediaRepository. It then
 * opens the screen with open(), which waits until the screen's media controller exists. rows()
 * measures and lays out the RecyclerView by hand and reads each row's title, and tests poll it
 * with waitFor until the rows match. tearDown closes whichever screen is current, destroys the
 * service and clears the PlayerManager playlist and the singletons.
 */
package com.app.videoplayer.ui.activity.detailplaylist;

import static com.app.videoplayer.service.Running.onDisk;
import static com.app.videoplayer.service.Running.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.service.Running;
import com.app.device.Device;
import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaScanner;
import com.app.device.DeviceMediaSessions;
import com.app.device.MediaFiles;
import com.app.device.Screens;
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

import unnamed.MediaRepository;
import unnamed.PlayerManager;
import unnamed.Playlist;
import unnamed.RepositoryProvider;
import unnamed.Song;

/**
 * A playlist's songs, and the favourites, as the playlists tab opens them, over WAV files served by
 * the media-store stand-in, with the music service running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.class, DeviceMediaSessions.Controller.class, DeviceAudioOutput.class, DeviceMediaScanner.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailPlayListActivityTest {
    private Application app;
    private MediaRepository repository;
    private ServiceController<MediaPlaybackService> service;
    // Set by open() and replaced by the restore test; tearDown closes whichever controller it
    // holds.
    private ActivityController<DetailPlayListActivity> screen;
    private DetailPlayListActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Device.createManifestProviders();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        for (String name : new String[]{"alpha", "beta", "gamma"}) {
            MediaFiles.write(new File(music, name + ".wav"), MediaFiles.wav(8000, 20000));
        }
        Device.serveMedia(Environment.getExternalStorageDirectory());
        // The music service is bound before any screen opens; tearDown destroys it.
        service = Running.bindMusicService();
        repository = RepositoryProvider.provideVideoRepository(app).mediaRepository;
    }

    @After
    public void tearDown() {
        // Paused, stopped and destroyed in lifecycle order.
        screen.pause().stop().destroy();
        service.destroy();
        // Cleared so the next test does not start with this test's play queue.
        PlayerManager.getInstance().setPlaylist(null);
        Running.forgetSingletons();
    }

    // Results follow the order of the titles given, not disk order; the songs are queried again
    // for each title, and a title with no match adds nothing.
    private List<Song> songs(String... titles) {
        List<Song> songs = new ArrayList<>();
        for (String title : titles) {
            for (Song song : onDisk(repository::queryAudioSongs)) {
                if (song.getTitle().equals(title)) songs.add(song);
            }
        }
        return songs;
    }

    /** The first playlist, once the database lists one. */
    private Playlist firstPlaylist() {
        // Every emission is kept; the method waits until the latest is non-null and non-empty and
        // returns its first playlist.
        List<List<Playlist>> seen = new ArrayList<>();
        LiveData<List<Playlist>> playlists = repository.getPlaylists();
        playlists.observeForever(seen::add);
        waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1) != null && !seen.get(seen.size() - 1).isEmpty());
        return seen.get(seen.size() - 1).get(0);
    }

    private void open(Playlist playlist) {
        Intent intent = new Intent(app, DetailPlayListActivity.class);
        // A null playlist sends no extra, which opens the favourites.
        if (playlist != null) intent.putExtra("ext_play_list_item", playlist);
        screen = Robolectric.buildActivity(DetailPlayListActivity.class, intent).setup();
        activity = screen.get();
        // Waits for the controller so taps on rows can reach playback.
        waitFor(() -> activity.playbackConnection.getControllerInstance() != null);
    }

    private List<String> rows() {
        RecyclerView list = activity.binding.recyclerView;
        // An exact 1080 by 1920 measure and layout creates the child rows without a window; only
        // the rows that fit are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows show file names, so titles come back as alpha.wav and the like.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    /** Long-presses the row to start selection, then taps Remove in the action mode. */
    private void removeRow(int position) {
        // The long press starts the action mode; its callback is then called directly with the
        // mode's Remove item.
        activity.binding.recyclerView.getChildAt(position).performLongClick();
        activity.actionModeCallback.onActionItemClicked(activity.actionMode, activity.actionMode.getMenu().findItem(R.id.action_remove));
    }

    @Test
    public void listsThePlaylistsSongsATapPlaysThemAndRemoveTakesOneOut() {
        repository.createPlaylistFromSongs("Road", songs("alpha", "gamma"), null);
        Playlist road = firstPlaylist();
        open(road);
        waitFor(() -> rows().equals(List.of("alpha.wav", "gamma.wav")), () -> "rows " + rows());
        assertEquals("Road", activity.binding.textPlaylistName.getText().toString());
        // Two songs read "2 songs"; after one is removed the text becomes "1 song".
        assertEquals("2 songs", activity.binding.textSongCount.getText().toString());
        Screens.save(activity, "playlist_detail");

        // Tapping row 1 plays "gamma", queues the whole playlist alpha, gamma and opens
        // MusicPlayerActivity.
        activity.binding.recyclerView.getChildAt(1).performClick();
        waitFor(() -> {
            MediaMetadataCompat metadata = activity.playbackConnection.getControllerInstance().getMetadata();
            return metadata != null && "gamma".equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        });
        List<String> queue = new ArrayList<>();
        for (Song song : PlayerManager.getInstance().getPlaylist()) queue.add(song.getTitle());
        assertEquals(List.of("alpha", "gamma"), queue);
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Removing row 0 takes "alpha" out of the screen and out of the stored playlist, leaving
        // one song on disk.
        removeRow(0);
        waitFor(() -> rows().equals(List.of("gamma.wav")), () -> "rows " + rows());
        assertEquals("1 song", activity.binding.textSongCount.getText().toString());
        assertEquals(1, onDisk(() -> repository.queryPlaylistSongsById(road.getPlaylistId())).size());
    }

    @Test
    public void aScreenRestoredAfterItsProcessDiedShowsThePlaylistAndUntickingOneOfAllKeepsTheOthers() {
        repository.createPlaylistFromSongs("Road", songs("alpha", "gamma"), null);
        open(firstPlaylist());
        Bundle saved = new Bundle();
        // The state is saved, then the screen is torn down as if its process died; the new one is
        // built from the same intent and the saved bundle.
        screen.saveInstanceState(saved).pause().stop().destroy();
        screen = Robolectric.buildActivity(DetailPlayListActivity.class, activity.getIntent()).setup(saved);
        activity = screen.get();
        waitFor(() -> rows().equals(List.of("alpha.wav", "gamma.wav")), () -> "rows " + rows());
        assertEquals("Road", activity.binding.textPlaylistName.getText().toString());

        activity.binding.recyclerView.getChildAt(0).performLongClick();
        // Select all ticks both rows; tapping row 1 then unticks it, so the count drops from 2 to
        // 1 and the other stays selected.
        activity.binding.checkboxSelectAll.performClick();
        assertEquals(2, activity.adapter.getSelectedCount());
        activity.binding.recyclerView.getChildAt(1).performClick();
        assertEquals(1, activity.adapter.getSelectedCount());
    }

    @Test
    public void withoutAPlaylistItListsTheFavouritesAndRemoveTakesOneOut() {
        // Songs added to the library make up the favourites shown when no playlist is passed.
        repository.addSongsToLibrary(songs("beta", "gamma"));
        open(null);
        waitFor(() -> rows().equals(List.of("beta.wav", "gamma.wav")), () -> "rows " + rows());
        assertEquals(app.getString(R.string.my_favorites), activity.binding.textPlaylistName.getText().toString());

        // Removing row 1 takes "gamma" out of the favourites.
        removeRow(1);
        waitFor(() -> rows().equals(List.of("beta.wav")), () -> "rows " + rows());
        assertEquals(1, onDisk(repository::queryPlaylistSongs).size());

        // A row's more button opens the song menu; its "add to playlist" opens the playlist picker.
        activity.binding.recyclerView.getChildAt(0).findViewById(R.id.btn_more).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PlaylistMusicBottomSheetMenuDialog") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PlaylistMusicBottomSheetMenuDialog"))
                .getDialog().findViewById(R.id.btn_add_to_playlist).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PlaylistBottomSheetDialog") != null);
        // The song menu's add-to-playlist puts the row's song, "beta", first in the view model's
        // play queue.
        assertEquals("beta", activity.viewModel.getPlayQueue().get(0).getTitle());
    }
}

/*
 * Writes five real media files under external storage: three WAVs across Music and Music/Live, and
 * MP4s in Movies and Camera. Device.serveMedia serves them, and the MediaRepository is taken from
 * the video repository that RepositoryProvider builds. Results are read through onDisk, which runs
 * a task on the app's disk executor and waits for it, and through value, which observes a LiveData
 * until a ready value arrives. The tests cover listing and folder exclusion, renaming and deleting
 * on disk, playlists, favourites, locking videos into the private folder, search and its history,
 * and settings. tearDown closes the database on the disk executor before forgetting the
 * singletons.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.device.Device;
import com.app.device.DeviceMediaScanner;
import com.app.device.MediaFiles;
import com.app.videoplayer.data.database.AppDatabase;
import com.app.videoplayer.service.Running;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

/**
 * The data jobs through the repositories as RepositoryProvider builds them, over real files served
 * by the media-store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceMediaScanner.class)
public class MediaRepositoryTest {
    private Application app;
    private File root;
    private MediaRepository repository;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
        // Two songs sit directly in Music and one in Music/Live, so Music counts two songs and
        // Live is a folder of its own.
        MediaFiles.write(new File(root, "Music/alpha.wav"), MediaFiles.wav(8000, 2000));
        MediaFiles.write(new File(root, "Music/beta.wav"), MediaFiles.wav(8000, 1000));
        MediaFiles.write(new File(root, "Music/Live/gamma.wav"), MediaFiles.wav(8000, 500));
        // The two videos are in different folders, so each forms its own bucket.
        MediaFiles.write(new File(root, "Movies/clip.mp4"), MediaFiles.mp4(1000, 3000, 320, 240));
        MediaFiles.write(new File(root, "Camera/home.mp4"), MediaFiles.mp4(1000, 1000, 320, 240));
        Device.serveMedia(root);
        repository = RepositoryProvider.provideVideoRepository(app).mediaRepository;
    }

    @After
    public void tearDown() throws Exception {
        // The close runs on the disk executor, after disk work the test queued, rather than under
        // it.
        onDisk(() -> {
            AppDatabase.instance.close();
            return null;
        });
        Running.forgetSingletons();
    }

    /** Runs work on the app's disk executor, after every task queued before it. */
    private <T> T onDisk(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        AppExecutors.getInstance().diskIO().execute(task);
        // get() blocks the test thread until the task has run, and rethrows any failure wrapped in
        // an ExecutionException.
        T result = task.get();
        // Idling the main looper delivers what the disk work posted to it, such as LiveData
        // values, toasts and callbacks, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** The value a LiveData holds once the queued disk work has posted to it. */
    private <T> T value(LiveData<T> live) throws Exception {
        // Any value counts as ready, so polling stops at the first delivery.
        return value(live, v -> true);
    }

    /**
     * The first value a LiveData delivers that is ready, waiting for the queued disk work and for
     * Room's own refresh of database queries.
     */
    private <T> T value(LiveData<T> live, Predicate<T> ready) throws Exception {
        List<T> values = new ArrayList<>();
        Observer<T> observer = values::add;
        // observeForever needs the main thread, which is the test thread under Robolectric.
        live.observeForever(observer);
        // An empty disk task lets queued disk work finish before polling starts.
        onDisk(() -> null);
        // Polls at most 300 times at 10 ms, about 3 s, idling the main looper each time so
        // refreshed query results get delivered. It stops once the latest value passes ready. If
        // that never happens, the last value, or null, is returned and the caller's assertion
        // fails there.
        for (int i = 0; i < 300 && (values.isEmpty() || !ready.test(values.get(values.size() - 1))); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Removing the observer stops this list from growing after the call and lets the LiveData
        // go inactive.
        live.removeObserver(observer);
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    /**
     * Sorting makes the assertions independent of query order.
     */
    private static List<String> names(List<Song> songs) {
        List<String> names = new ArrayList<>();
        for (Song song : songs) {
            names.add(song.getDisplayName());
        }
        Collections.sort(names);
        return names;
    }

    private static List<String> folderNames(List<Song> folders) {
        List<String> names = new ArrayList<>();
        for (Song folder : folders) {
            names.add(folder.getFolderName());
        }
        Collections.sort(names);
        return names;
    }

    /**
     * Queries anew on each call, so the result reflects renames and deletes; gives null when no
     * display name matches.
     */
    private Song song(String name) throws Exception {
        for (Song song : onDisk(repository::queryAudioSongs)) {
            if (song.getDisplayName().equals(name)) {
                return song;
            }
        }
        return null;
    }

    private Song folder(List<Song> folders, String name) {
        for (Song folder : folders) {
            if (name.equals(folder.getFolderName())) {
                return folder;
            }
        }
        return null;
    }

    @Test
    public void listsSongsVideosAndFoldersLeavingHiddenFoldersOut() throws Exception {
        assertEquals(List.of("alpha.wav", "beta.wav", "gamma.wav"), names(onDisk(repository::queryAudioSongs)));
        List<Song> audioFolders = onDisk(repository::queryAudioFolders);
        // Live is listed on its own, and Music's count of 2 leaves out gamma in the subfolder.
        assertEquals(List.of("Live", "Music"), folderNames(audioFolders));
        assertEquals(2, folder(audioFolders, "Music").getCount());
        List<Song> videoFolders = onDisk(repository::queryVideoBuckets);
        assertEquals(List.of("Camera", "Movies"), folderNames(videoFolders));
        Song movies = folder(videoFolders, "Movies");
        // The bucket id taken from the folder list selects that folder's videos.
        assertEquals(List.of("clip.mp4"), names(onDisk(() -> repository.queryVideosByBucket(movies.getBucketId()))));

        // With false, the folders are excluded; the later call with true brings Movies back.
        repository.updateExcludedAudioFolders(List.of(folder(audioFolders, "Live")), false);
        repository.updateExcludedVideoFolders(List.of(movies), false);
        assertEquals(List.of("alpha.wav", "beta.wav"), names(onDisk(repository::queryAudioSongs)));
        assertEquals(List.of("Camera"), folderNames(onDisk(repository::queryVideoFolders)));

        repository.updateExcludedVideoFolders(List.of(movies), true);
        assertEquals(List.of("Camera", "Movies"), folderNames(onDisk(repository::queryVideoFolders)));
    }

    @Test
    public void renameAndDeleteChangeTheFilesAndWhatTheStoreServes() throws Exception {
        repository.renameSong(song("alpha.wav"), "omega");
        // An empty disk task waits for the rename to finish before the files are checked.
        onDisk(() -> null);
        assertFalse(new File(root, "Music/alpha.wav").exists());
        assertTrue(new File(root, "Music/omega.wav").exists());
        assertEquals(List.of("beta.wav", "gamma.wav", "omega.wav"), names(onDisk(repository::queryAudioSongs)));

        List<String> deleted = new ArrayList<>();
        repository.deleteSongs(List.of(song("beta.wav")), () -> deleted.add("done"));
        onDisk(() -> null);
        assertFalse(new File(root, "Music/beta.wav").exists());
        assertEquals(List.of("done"), deleted);
        // The deleted file's path is recorded in PlayerManager's deleted paths.
        assertEquals(List.of(new File(root, "Music/beta.wav").getPath()), PlayerManager.getInstance().getDeletedPaths());
        assertEquals(List.of("gamma.wav", "omega.wav"), names(onDisk(repository::queryAudioSongs)));

        Song clip = onDisk(repository::queryVideosByTitle).stream().filter(v -> v.getDisplayName().equals("clip.mp4")).findFirst().get();
        repository.renameVideo(clip, "film", null);
        onDisk(() -> null);
        assertTrue(new File(root, "Movies/film.mp4").exists());
        repository.deleteVideos(List.of(onDisk(repository::queryVideosByTitle).stream().filter(v -> v.getDisplayName().equals("film.mp4")).findFirst().get()));
        onDisk(() -> null);
        assertEquals(List.of("home.mp4"), names(onDisk(repository::queryVideosByTitle)));
    }

    @Test
    public void renamesGiveTheStoreTheNewNameAsTitleAndAFolderRenameReportsSuccess() throws Exception {
        List<Song> broadcast = new ArrayList<>();
        // Song renames are sent as a local broadcast carrying the edited Song, which this receiver
        // collects.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add((Song) intent.getSerializableExtra("new_media_edited"));
            }
        }, new IntentFilter("com.player.alooplayer.broadcast_action.rename_song"));
        repository.renameSong(song("alpha.wav"), "omega");
        Running.waitFor(() -> !broadcast.isEmpty());
        // The title becomes the new name with no extension, while the display name keeps ".wav".
        assertEquals("omega", broadcast.get(0).getTitle());

        List<String> renamed = new ArrayList<>();
        Song clip = onDisk(repository::queryVideosByTitle).stream().filter(v -> v.getDisplayName().equals("clip.mp4")).findFirst().get();
        repository.renameVideo(clip, "film", () -> renamed.add("done"));
        Running.waitFor(() -> !renamed.isEmpty());
        assertEquals("film", onDisk(repository::queryVideosByTitle).stream().filter(v -> v.getDisplayName().equals("film.mp4")).findFirst().get().getTitle());

        // A folder rename moves the folder's files into "Home" and reports through a "Success"
        // toast.
        repository.renameFolder(folder(onDisk(repository::queryVideoFolders), "Camera"), "Home", null);
        Running.waitFor(() -> ShadowToast.showedToast("Success"));
        assertTrue(new File(root, "Home/home.mp4").exists());
    }

    /** The one toast shown since the last call, after the queued disk work. */
    private String toast() throws Exception {
        onDisk(() -> null);
        // Exactly one toast must have appeared since the last reset; resetting afterwards makes
        // the next call count anew.
        assertEquals(1, ShadowToast.shownToastCount());
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    @Test
    public void addingToPlaylistsAndFavouritesToastsOnceTheNumberOfSongsAdded() throws Exception {
        List<Song> songs = List.of(song("alpha.wav"), song("beta.wav"), song("gamma.wav"));
        repository.createPlaylist("Rock", new ArrayList<Song>());
        repository.createPlaylist("Jazz", new ArrayList<Song>());
        // Both playlists are created by queued work, so the read waits until the LiveData lists
        // two.
        List<Playlist> playlists = value(repository.getPlaylists(), list -> list.size() == 2);
        int rock = playlists.stream().filter(p -> p.getPlaylistTitle().equals("Rock")).findFirst().get().getPlaylistId();
        int jazz = playlists.stream().filter(p -> p.getPlaylistTitle().equals("Jazz")).findFirst().get().getPlaylistId();
        // Clears any toast from creating the playlists, so each toast() call below counts only its
        // own step.
        ShadowToast.reset();

        repository.addSongsToPlaylist(rock, songs);
        // The three songs go into Rock, then from Rock into the library, then from the library
        // into Jazz; each step toasts once with the count it added.
        assertEquals("3 songs added to playlist", toast());
        repository.copyPlaylistToLibrary(rock);
        assertEquals("3 songs added to playlist", toast());
        repository.addLibraryToPlaylist(jazz);
        assertEquals("3 songs added to playlist", toast());
        // Jazz holds them all already
        repository.copyPlaylist(rock, jazz);
        assertEquals("0 songs added to playlist", toast());
    }

    @Test
    public void lockMovesAVideoIntoThePrivateFolderAndUnlockMovesItBack() throws Exception {
        File clip = new File(root, "Movies/clip.mp4");
        // The videos of clip's folder are loaded first, and lockVideos moves them out.
        repository.lockVideos(onDisk(() -> repository.queryVideosInFolders(List.of(clip.getParent()))));
        List<Song> locked = value(repository.getStorageFiles());
        onDisk(() -> null);
        assertFalse(clip.exists());
        // VideoStorage keeps the original path of each locked file, which unlock uses to move it
        // back.
        File inPrivate = new File(StoragePaths.PRIVATE_DIR_PATH, "clip.mp4");
        assertTrue(inPrivate.exists());
        assertEquals(clip.getAbsolutePath(), VideoStorage.findByPath(inPrivate.getAbsolutePath(), VideoStorage.loadVideos()).getOriginalPath());
        locked = onDisk(repository::queryStorageFiles);
        assertEquals(List.of("clip.mp4"), names(locked));
        // A locked video no longer appears among the ordinary videos.
        assertEquals(List.of("home.mp4"), names(onDisk(repository::queryVideosByTitle)));

        repository.unlockVideos(locked);
        onDisk(() -> null);
        assertTrue(clip.exists());
        assertFalse(inPrivate.exists());
        assertNull(VideoStorage.findByPath(inPrivate.getAbsolutePath(), VideoStorage.loadVideos()));
    }

    @Test
    public void playlistsRefuseATakenNameAndKeepTheirSongs() throws Exception {
        List<String> results = new ArrayList<>();
        ToggleListener listener = (name, taken) -> results.add(name + (taken ? " taken" : " created"));
        // The name is trimmed: the listener reports "Rock" with taken false.
        repository.createPlaylistChecked(" Rock ", listener);
        onDisk(() -> null);
        // the check writes nothing: the song picker then makes the playlist
        repository.createPlaylist("Rock", new ArrayList<Song>());
        // Once "Rock" exists, the same check reports it as taken.
        repository.createPlaylistChecked("Rock", listener);
        onDisk(() -> null);
        assertEquals(List.of("Rock created", "Rock taken"), results);

        Playlist rock = value(repository.getPlaylists(), list -> !list.isEmpty()).get(0);
        repository.addSongsToPlaylist(rock.getPlaylistId(), List.of(song("alpha.wav"), song("beta.wav")));
        assertEquals(List.of("alpha.wav", "beta.wav"), names(onDisk(() -> repository.queryPlaylistSongsById(rock.getPlaylistId()))));
        List<String> removed = new ArrayList<>();
        // Removal runs the callback once it is done.
        repository.removeSongsFromPlaylist(rock, List.of(song("alpha.wav")), () -> removed.add("done"));
        assertEquals(List.of("beta.wav"), names(onDisk(() -> repository.queryPlaylistSongsById(rock.getPlaylistId()))));
        assertEquals(List.of("done"), removed);

        // Jazz is created holding gamma, so renaming Rock to "Jazz" is refused and renaming it to
        // "Blues" succeeds.
        repository.createPlaylistFromSongs("Jazz", List.of(song("gamma.wav")), listener);
        repository.renamePlaylistChecked(rock, "Jazz", listener);
        repository.renamePlaylistChecked(rock, "Blues", listener);
        onDisk(() -> null);
        assertEquals(List.of("Rock created", "Rock taken", "Jazz created", "Jazz taken", "Blues created"), results);
        // The wait also requires the first playlist's count of 1, so song counts have loaded along
        // with the new title.
        List<Playlist> playlists = value(repository.getPlaylists(), list -> list.size() == 2 && list.get(0).getCount() == 1);
        assertEquals("Blues", playlists.get(0).getPlaylistTitle());
        assertEquals(1, playlists.get(0).getCount());
        assertEquals("Jazz", playlists.get(1).getPlaylistTitle());

        // Removing a playlist also removes its song rows, as the later empty query shows.
        repository.removePlaylist(playlists.get(0));
        assertEquals(1, value(repository.getPlaylists(), list -> list.size() == 1).size());
        assertTrue(onDisk(() -> repository.queryPlaylistSongsById(rock.getPlaylistId())).isEmpty());
    }

    @Test
    public void favouritesAreAddedAndRemoved() throws Exception {
        repository.addSongsToLibrary(List.of(song("alpha.wav"), song("gamma.wav")));
        // Songs added to the library are what queryPlaylistSongs returns.
        assertEquals(List.of("alpha.wav", "gamma.wav"), names(onDisk(repository::queryPlaylistSongs)));
        Song alpha = song("alpha.wav");
        assertTrue(onDisk(() -> repository.markLibraryState(alpha)).isInLibrary());
        // A media repository from provideMediaRepository reads the same stored songs.
        assertEquals(List.of("alpha.wav", "gamma.wav"), names(onDisk(() -> RepositoryProvider.provideMediaRepository(app).loadStoredSongs())));

        repository.removeSongsFromLibrary(List.of(alpha), null);
        assertEquals(List.of("gamma.wav"), names(onDisk(repository::queryPlaylistSongs)));
        assertFalse(onDisk(() -> repository.markLibraryState(alpha)).isInLibrary());
    }

    @Test
    public void searchFindsByTitleAndKeepsAHistoryThatCanBeCleared() throws Exception {
        // "ALP" finds "alpha.wav", so the title search ignores case.
        repository.searchAudio("ALP");
        assertEquals(List.of("alpha.wav"), names(value(repository.getSearchedAudio())));
        repository.searchVideos("home");
        assertEquals(List.of("home.mp4"), names(value(repository.getVideoSearch())));

        repository.addSearchHistory("alp");
        repository.addVideoSearchHistory("home");
        List<SearchMusicHistory> music = value(repository.getSearchHistory(), list -> !list.isEmpty());
        assertEquals("alp", music.get(0).getSearchKeyWord());
        List<SearchVideoHistory> video = value(repository.getVideoSearchHistory(), list -> !list.isEmpty());
        assertEquals("home", video.get(0).getSearchKeyWord());

        repository.removeSearchHistory(music.get(0));
        repository.removeVideoSearchHistory(video.get(0));
        assertTrue(value(repository.getSearchHistory(), List::isEmpty).isEmpty());
        assertTrue(value(repository.getVideoSearchHistory(), List::isEmpty).isEmpty());
        repository.clearSearchedAudio();
        // Clearing sets the searched-audio LiveData back to null.
        assertNull(value(repository.getSearchedAudio()));
    }

    @Test
    public void settingsKeepWhatWasSetUnderTheKeysTheirReadersUse() throws Exception {
        // SettingsFragment writes the remember switches through Preferences by key.
        Preferences.getInstance().put("setting_key_remember_brightness", true);
        assertTrue(Settings2.isRememberBrightness(app));
        assertFalse(Settings2.isRememberAspectRatio(app));

        EqualizerModel custom = new EqualizerModel("Custom", 1, 300, 0, -300, 0, 600);
        Settings2.setEqualizer(custom);
        EqualizerModel saved = Settings2.getEqualizer(app);
        assertEquals(custom, saved);
        assertEquals(600, saved.getBand4());
        // getCustomEqualizer also returns a preset with id 1 after the custom curve was saved as
        // the equalizer.
        assertEquals(1, Settings2.getCustomEqualizer(app).getId());

        // A sort code orders lists in memory as the media-store queries order them by the same code.
        Settings2.setVideoSortType(5);
        List<Song> byQuery = onDisk(() -> repository.queryVideosInFolders(List.of(root + "/Movies", root + "/Camera")));
        List<Song> sorted = new ArrayList<>(byQuery);
        Collections.reverse(sorted);
        Collections.sort(sorted, Settings2.getSortComparator(Settings2.getVideoSortType()));
        assertEquals(names(byQuery), names(sorted));
        assertEquals("clip.mp4", byQuery.get(0).getDisplayName());
    }
}

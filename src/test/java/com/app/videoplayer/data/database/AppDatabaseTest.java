/*
 * Exercises the app's Room database through its DAOs. open takes the database from
 * RepositoryProvider before each test, and close closes it and clears AppDatabase.instance. Every
 * query and write goes through onDisk or run. Both submit to one single-thread executor and block,
 * so the work runs off the main thread in submission order. LiveData queries are read with first,
 * which observes until a value arrives while idling the main looper.
 */
package com.app.videoplayer.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AudioEntity;
import unnamed.RepositoryProvider;
import unnamed.ExcludedAudioFolder;
import unnamed.ExcludedVideoFolder;
import unnamed.ItemInfo;
import unnamed.LabeledIndex;
import unnamed.Playlist;
import unnamed.SearchMusicHistory;
import unnamed.SearchVideoHistory;
import unnamed.VideoHistory;

/** Round trips through the app's Room database as App builds it, off the main thread as Room requires. */
@RunWith(RobolectricTestRunner.class)

public class AppDatabaseTest {
    /**
     * A single thread keeps disk work in order, so a read submitted after a write sees that write.
     */
    private final ExecutorService disk = Executors.newSingleThreadExecutor();
    private AppDatabase db;

    @Before
    public void open() {
        db = RepositoryProvider.provideDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
        // Cleared so that the next test's open does not find this closed instance in the shared
        // field.
        AppDatabase.instance = null;
        disk.shutdown();
    }

    private <T> T onDisk(Callable<T> work) throws Exception {
        // get() blocks until the work ends and rethrows any failure wrapped in an
        // ExecutionException, so a failing query fails the test.
        return disk.submit(work).get();
    }

    private void run(Runnable work) throws Exception {
        disk.submit(work).get();
    }

    /** The first value a LiveData query delivers, waiting for Room's background refresh. */
    private <T> T first(LiveData<T> live) throws Exception {
        List<T> values = new ArrayList<>();
        Observer<T> observer = values::add;
        live.observeForever(observer);
        // Polls up to 200 times with 10 ms sleeps, about two seconds in all, idling the main
        // looper each time so Room's posted result reaches the observer. Only the first delivered
        // value is returned. If no value arrives, values.get(0) throws IndexOutOfBoundsException.
        for (int i = 0; i < 200 && values.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Removed so the observer does not keep the LiveData active after the read.
        live.removeObserver(observer);
        return values.get(0);
    }

    private ItemInfo song(int playlistId, String path, int musicId) {
        // Rank carries the playlist id, summary the path, total the music id, and title the path
        // plus ".art". The assertions below read the fields back through these same getters.
        ItemInfo item = new ItemInfo();
        item.setRank(playlistId);
        item.setSummary(path);
        item.setTotal(musicId);
        item.setTitle(path + ".art");
        return item;
    }

    @Test
    public void getInstanceBuildsOneDatabase() {
        assertSame(db, AppDatabase.getInstance(RuntimeEnvironment.getApplication()));
        assertTrue(db instanceof AppDatabase_Impl);
    }

    @Test
    public void playlistsKeepTheirSongsCountedAndSortedByTitle() throws Exception {
        LabeledIndex rock = new LabeledIndex();
        rock.setLabel("Rock");
        LabeledIndex jazz = new LabeledIndex();
        jazz.setLabel("Jazz");
        // insert returns the new row id as a long, which is narrowed to int for later use.
        int rockId = onDisk(() -> (int) db.getMediaDao().insert(rock));
        int jazzId = onDisk(() -> (int) db.getMediaDao().insert(jazz));
        // A song is in a playlist once: the second insert of the same path is ignored.
        long[] ids = onDisk(() -> db.getPlaylistMusicDao().insertAll(Arrays.asList(
                song(rockId, "/m/a.mp3", 1), song(rockId, "/m/b.mp3", 2), song(rockId, "/m/a.mp3", 1))));
        // insertAll reports -1 for the row it did not insert: the third item, a duplicate of
        // /m/a.mp3 in rock.
        assertEquals(-1, ids[2]);

        // observeAll lists playlists by title, so Jazz comes before Rock. Each carries a count of
        // its songs: 0 for Jazz, and 2 for Rock because the duplicate was dropped.
        List<Playlist> playlists = first(db.getMediaDao().observeAll());
        assertEquals("Jazz", playlists.get(0).getPlaylistTitle());
        assertEquals(0, playlists.get(0).getCount());
        assertEquals("Rock", playlists.get(1).getPlaylistTitle());
        assertEquals(2, playlists.get(1).getCount());

        List<ItemInfo> songs = onDisk(() -> db.getPlaylistMusicDao().getByPlaylist(rockId));
        assertEquals(2, songs.size());
        assertEquals("/m/a.mp3", songs.get(0).getSummary());
        assertEquals(1, songs.get(0).getTotal());
        assertEquals("/m/a.mp3.art", songs.get(0).getTitle());

        // After /m/a.mp3 leaves rock, updatePath renames /m/b.mp3 to /m/c.mp3 and sets its music
        // id to 3. The assertions show the argument order is new path, old path, then id.
        run(() -> db.getPlaylistMusicDao().deleteFromPlaylistByPaths(rockId, Collections.singletonList("/m/a.mp3")));
        run(() -> db.getPlaylistMusicDao().updatePath("/m/c.mp3", "/m/b.mp3", 3));
        songs = onDisk(() -> db.getPlaylistMusicDao().getAll());
        assertEquals(1, songs.size());
        assertEquals("/m/c.mp3", songs.get(0).getSummary());
        assertEquals(3, songs.get(0).getTotal());

        run(() -> db.getMediaDao().updateStatus("Blues", jazzId));
        assertEquals("Blues", onDisk(() -> db.getMediaDao().getById(jazzId)).getLabel());
        assertEquals(1, onDisk(() -> db.getMediaDao().findByQuery("Blues")).size());
        assertTrue(onDisk(() -> db.getMediaDao().findByQuery("Jazz")).isEmpty());

        // The playlist's songs are deleted separately before the playlist row, and afterwards both
        // tables must be empty.
        run(() -> db.getPlaylistMusicDao().deleteByPlaylist(rockId));
        run(() -> db.getMediaDao().deleteById(rockId));
        assertNull(onDisk(() -> db.getMediaDao().getById(rockId)));
        assertTrue(onDisk(() -> db.getPlaylistMusicDao().getAll()).isEmpty());
    }

    @Test
    public void favouritesAreUniqueByPath() throws Exception {
        AudioEntity song = new AudioEntity();
        song.setPath("/m/a.mp3");
        song.setMusicId(1);
        // The first insert of /m/a.mp3 keeps music id 1. The later insertAll, with the same path
        // and id 7, does not replace it, while /m/b.mp3 is added, leaving two favourites.
        run(() -> db.getFavoriteMusicDao().insert(song));
        AudioEntity again = new AudioEntity();
        again.setPath("/m/a.mp3");
        again.setMusicId(7);
        AudioEntity other = new AudioEntity();
        other.setPath("/m/b.mp3");
        run(() -> db.getFavoriteMusicDao().insertAll(Arrays.asList(again, other)));

        AudioEntity stored = onDisk(() -> db.getFavoriteMusicDao().getByPath("/m/a.mp3"));
        assertEquals(1, stored.getMusicId());
        assertEquals(2, first(db.getFavoriteMusicDao().getAllLive()).size());

        // Moves the favourite from /m/a.mp3 to /m/z.mp3 with id 9, so a lookup by the old path
        // finds no row.
        run(() -> db.getFavoriteMusicDao().updatePath("/m/z.mp3", "/m/a.mp3", 9));
        assertNull(onDisk(() -> db.getFavoriteMusicDao().getByPath("/m/a.mp3")));
        assertEquals(9, onDisk(() -> db.getFavoriteMusicDao().getByPath("/m/z.mp3")).getMusicId());
        run(() -> db.getFavoriteMusicDao().deleteByPaths(Arrays.asList("/m/z.mp3", "/m/b.mp3")));
        assertTrue(onDisk(() -> db.getFavoriteMusicDao().getAll()).isEmpty());
    }

    @Test
    public void searchHistoryListsNewestFirstWithOneRowPerKeyword() throws Exception {
        for (String word : new String[]{"old", "new", "old"}) {
            SearchMusicHistory music = new SearchMusicHistory();
            music.setSearchKeyWord(word);
            // nanoTime rises with each call, so later inserts carry larger times. The second "old"
            // insert makes "old" the newest keyword, and only one row is kept for it.
            music.setTimeAdded(System.nanoTime());
            SearchVideoHistory video = new SearchVideoHistory();
            video.setSearchKeyWord(word);
            video.setTimeAdded(System.nanoTime());
            run(() -> db.getSearchHistoryDao().insert(music));
            run(() -> db.getVideoSearchHistoryDao().insert(video));
        }
        List<SearchMusicHistory> music = first(db.getSearchHistoryDao().getAllSearchHistory());
        assertEquals(2, music.size());
        // Newest first: the repeated "old" was added last, so it leads and "new" follows.
        assertEquals("old", music.get(0).getSearchKeyWord());
        assertEquals("new", music.get(1).getSearchKeyWord());
        List<SearchVideoHistory> video = first(db.getVideoSearchHistoryDao().getAllSearchHistory());
        assertEquals("old", video.get(0).getSearchKeyWord());

        // Deletes the music list's first row ("old") and the video list's second row ("new"). The
        // music history then starts with "new" and the video history with "old".
        run(() -> db.getSearchHistoryDao().deleteById(music.get(0).getId()));
        run(() -> db.getVideoSearchHistoryDao().deleteById(video.get(1).getId()));
        assertEquals("new", first(db.getSearchHistoryDao().getAllSearchHistory()).get(0).getSearchKeyWord());
        assertEquals("old", first(db.getVideoSearchHistoryDao().getAllSearchHistory()).get(0).getSearchKeyWord());
    }

    @Test
    public void hiddenFoldersAreAddedOncePerPathAndRemovedByPath() throws Exception {
        ExcludedAudioFolder music = new ExcludedAudioFolder();
        music.setPath("/m");
        music.setBucketId("1");
        ExcludedAudioFolder musicAgain = new ExcludedAudioFolder();
        musicAgain.setPath("/m");
        musicAgain.setBucketId("2");
        // Both rows share the path /m, and the stored row carries bucket id "2". The later insert
        // therefore replaced the earlier one rather than being skipped.
        run(() -> db.getHideMusicFolderDao().insertAll(Arrays.asList(music, musicAgain)));
        List<ExcludedAudioFolder> hidden = first(db.getHideMusicFolderDao().getAllLive());
        assertEquals(1, hidden.size());
        assertEquals("2", hidden.get(0).getBucketId());
        run(() -> db.getHideMusicFolderDao().deleteByPaths(Collections.singletonList("/m")));
        assertTrue(onDisk(() -> db.getHideMusicFolderDao().getAll()).isEmpty());

        ExcludedVideoFolder video = new ExcludedVideoFolder();
        video.setPath("/v");
        run(() -> db.getHideVideoFolderDao().setItems(Collections.singletonList(video)));
        assertEquals("/v", first(db.getHideVideoFolderDao().observeItems()).get(0).getPath());
        run(() -> db.getHideVideoFolderDao().removeItems(Collections.singletonList("/v")));
        assertTrue(onDisk(() -> db.getHideVideoFolderDao().getItems()).isEmpty());
    }

    @Test
    public void privateFolderRowsGoByPrivatePathAndVideoHistoryReadsBack() throws Exception {
        run(() -> {
            // The rows go in through raw SQL on the open helper, not through the DAOs, so the
            // table and column names here must match the schema.
            db.getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO PrivateFolder (path, private_path) VALUES (?, ?), (?, ?)",
                    new Object[]{"/v/a.mp4", "/p/a.mp4", "/v/b.mp4", "/p/b.mp4"});
            db.getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO VideoHistory (duration, seen_duration, video_id, video_path) VALUES (?, ?, ?, ?)",
                    new Object[]{90000, 30000, 5, "/v/a.mp4"});
        });
        // deleteByPaths matches private_path, so "/p/a.mp4" removes the first row. "/v/b.mp4" is
        // only a path column value and removes nothing, which leaves "/p/b.mp4".
        run(() -> db.getPrivateFolderDao().deleteByPaths(Arrays.asList("/p/a.mp4", "/v/b.mp4")));
        assertEquals("/p/b.mp4", onDisk(() -> {
            Cursor left = db.query("SELECT private_path FROM PrivateFolder", null);
            try {
                // Returns the value only when exactly one row is left, and null otherwise, so an
                // extra row also fails the comparison.
                return left.getCount() == 1 && left.moveToFirst() ? left.getString(0) : null;
            } finally {
                left.close();
            }
        }));
        List<VideoHistory> history = onDisk(() -> db.getVideoHistoryDao().getAll());
        assertEquals(1, history.size());
        assertEquals(5, history.get(0).getVideoId());
        assertEquals(30000, history.get(0).getSeenDuration());
        assertEquals("/v/a.mp4", history.get(0).getVideoPath());

        // clearAllTables empties every table, including the video history that was just read back.
        run(() -> db.clearAllTables());
        assertTrue(onDisk(() -> db.getVideoHistoryDao().getAll()).isEmpty());
    }
}

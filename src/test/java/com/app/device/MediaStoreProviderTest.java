/*
 * Checks MediaStoreProvider against real files in a temporary folder. setUp writes sample media
 * and registers the provider under the media store authority with that folder as its root, and
 * each test then goes through the application's ContentResolver. The first test reads the columns
 * the app's audio and video queries use. The second checks that updates, deletes and changes on
 * disk show in later queries while ids stay stable. The third checks that an insert and
 * MediaScannerConnection.scanFile each yield a row URI.
 */
package com.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The media store stand-in, asked the way the app's loaders ask it, over real files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = DeviceMediaScanner.class)
public class MediaStoreProviderTest {
    private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEO = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /**
     * JUnit creates a fresh folder for each test, so no test sees another test's renames or
     * deletions.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File music;
    private File movies;
    private ContentResolver resolver;

    @Before
    public void setUp() throws IOException {
        music = new File(temp.getRoot(), "Music");
        movies = new File(temp.getRoot(), "Movies");
        // 8000 Hz for 1500 ms gives 12000 bytes of 8-bit samples, read back below as a 1500 ms
        // duration.
        MediaFiles.write(new File(music, "a.wav"), MediaFiles.wav(8000, 1500));
        // b.wav sits one level deeper, so queries limited to Music's direct children leave it out.
        MediaFiles.write(new File(music, "Live/b.wav"), MediaFiles.wav(8000, 500));
        MediaFiles.write(new File(movies, "c.mp4"), MediaFiles.mp4(600, 1200, 320, 240));
        // These are the same MP4 bytes under an .flv name. The video query's NOT LIKE drops the
        // file, but the files-table query in the second test still counts it.
        MediaFiles.write(new File(movies, "d.flv"), MediaFiles.mp4(600, 600, 320, 240));
        // The file sits in a dot-folder, and none of the queries here returns it.
        MediaFiles.write(new File(temp.getRoot(), ".private/e.mp4"), MediaFiles.mp4(600, 600, 320, 240));
        // The files are written first, so they already exist when the provider gets its folder.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).setFolder(temp.getRoot());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void servesFilesThroughTheAppsQueries() {
        // MediaStoreAudioLoader.loadFromFolder: files directly in one folder.
        File a = new File(music, "a.wav");
        // The second pattern excludes any path with a further slash after Music/, so only a.wav
        // matches.
        try (Cursor cursor = resolver.query(AUDIO, new String[]{"_id", "_data", "_display_name", "title",
                        "duration", "album_id", "album", "artist", "_size", "date_added", "bookmark",
                        "mime_type", "bucket_id", "bucket_display_name", "is_music"},
                "_data LIKE ? AND _data NOT LIKE ?", new String[]{music + "/%", music + "/%/%"},
                "_display_name COLLATE NOCASE ASC")) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(a.getPath(), cursor.getString(1));
            assertEquals("a.wav", cursor.getString(2));
            // The title is the display name without its extension.
            assertEquals("a", cursor.getString(3));
            assertEquals(1500, cursor.getLong(4));
            assertEquals(a.length(), cursor.getLong(8));
            assertTrue(cursor.getString(11).startsWith("audio/"));
            // bucket_id is the hash of the lower-cased folder path, so the expected value is
            // computed the same way.
            assertEquals(music.getPath().toLowerCase(Locale.ROOT).hashCode(), cursor.getInt(12));
            assertEquals("Music", cursor.getString(13));
            assertEquals(1, cursor.getInt(14));
        }

        // MediaRepository.queryVideoBuckets: one row per folder through the GROUP BY tail, .flv left
        // out, and nothing from the hidden folder.
        try (Cursor cursor = resolver.query(VIDEO, new String[]{"COUNT(_id)", "_id", "_data",
                        "_display_name", "title", "duration", "resolution", "bucket_id", "bucket_display_name",
                        "_size", "date_added"}, "_data NOT LIKE ? ) GROUP BY (bucket_id", new String[]{"%.flv"},
                "bucket_display_name COLLATE NOCASE ASC")) {
            // The selection only works inside the provider's parentheses: ") GROUP BY (" turns the
            // rest into one group per bucket_id. c.mp4 is the only video left, so COUNT(_id) is 1.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
            assertEquals(new File(movies, "c.mp4").getPath(), cursor.getString(2));
            // The 2000 ms is 1200 / 600 from the mvhd header.
            assertEquals(2000, cursor.getLong(5));
            // The resolution comes from tkhd's 16.16 width and height.
            assertEquals("320x240", cursor.getString(6));
            assertEquals("Movies", cursor.getString(8));
        }
    }

    @Test
    public void followsTheFilesAndTheAppsWrites() {
        // Both ids are looked up by path before anything changes, so later checks can compare
        // against them.
        long a = idOf(new File(music, "a.wav"));
        long b = idOf(new File(music, "Live/b.wav"));

        // MediaRepository.renameSong's update by id.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, "renamed");
        assertEquals(1, resolver.update(AUDIO, values, "_id=?", new String[]{String.valueOf(a)}));

        // RingtoneEditActivity's delete by row URI takes the file with it.
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(AUDIO, b), null, null));
        assertFalse(new File(music, "Live/b.wav").exists());

        // A file gone from disk leaves the store; a new one gets a new id, the others keep theirs.
        assertTrue(new File(movies, "c.mp4").delete());
        MediaFiles.write(new File(music, "f.wav"), MediaFiles.wav(8000, 100));
        // Three rows are expected, ordered by title: d (the .flv), f, and a.wav under its new
        // title. b was deleted, c is gone from disk and e stays hidden.
        try (Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"),
                new String[]{"_id", "title"}, "media_type != 0", null, "title")) {
            assertEquals(3, cursor.getCount());
            cursor.moveToFirst();
            long d = cursor.getLong(0);
            assertEquals("d", cursor.getString(1));
            cursor.moveToNext();
            long f = cursor.getLong(0);
            assertEquals("f", cursor.getString(1));
            cursor.moveToNext();
            assertEquals(a, cursor.getLong(0));
            assertEquals("renamed", cursor.getString(1));
            // The new file gets an id above both older ones, while a keeps its id and the title
            // set by the update.
            assertTrue(f > a && f > d);
        }
    }

    @Test
    public void registersSavedAndScannedFiles() throws Exception {
        // RingtoneEditActivity.registerSavedFile, then getPathFromUri on the URI it got.
        File saved = new File(temp.getRoot(), "RingtoneMaker/ringtones/cut.wav");
        MediaFiles.write(saved, MediaFiles.wav(8000, 300));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, saved.getPath());
        values.put(MediaStore.MediaColumns.TITLE, "cut");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // duration is not among the inserted values, so the 300 checked below must come from the
        // file itself.
        Uri uri = resolver.insert(MediaStore.Audio.Media.getContentUriForPath(saved.getPath()), values);
        // A row URI with an empty selection returns just that row.
        try (Cursor cursor = resolver.query(uri, null, "", null, null)) {
            cursor.moveToFirst();
            assertEquals(saved.getPath(), cursor.getString(cursor.getColumnIndexOrThrow("_data")));
            // The false is_music from the insert is kept.
            assertEquals(0, cursor.getInt(cursor.getColumnIndexOrThrow("is_music")));
            assertEquals(300, cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
        }

        // The renames' MediaScannerConnection.scanFile calls back with the new file's row URI.
        File renamed = new File(music, "g.wav");
        assertTrue(new File(music, "a.wav").renameTo(renamed));
        CompletableFuture<Uri> scanned = new CompletableFuture<>();
        MediaScannerConnection.scanFile(RuntimeEnvironment.getApplication(), new String[]{renamed.getPath()},
                null, (path, scannedUri) -> scanned.complete(scannedUri));
        // get waits at most five seconds and throws TimeoutException if the callback never comes.
        Uri scannedUri = scanned.get(5, TimeUnit.SECONDS);
        assertEquals(ContentUris.withAppendedId(AUDIO, idOf(renamed)), scannedUri);
        // idOf gives -1 for a missing row, so this rules out both sides naming a row that does not
        // exist.
        assertNotEquals(-1, idOf(renamed));
    }

    /**
     * Returns the id of the audio row whose _data equals the path exactly, or -1 when no row
     * matches.
     */
    private long idOf(File file) {
        try (Cursor cursor = resolver.query(AUDIO, new String[]{"_id"}, "_data=?",
                new String[]{file.getPath()}, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }
}

/*
 * Reads audio rows from the Android MediaStore and turns each matching row into a Song. Rows are
 * chosen by one folder, by several folders, or by file paths kept in the app database for a
 * playlist or for the favorite list. One shared instance comes from getInstance, and its four load
 * methods are synchronized on that instance, so calls to one loader run one after another. Each
 * loader first checks the storage permission and its input, then queries the external audio table
 * with the same eleven-column projection, maps every cursor row to a Song and closes the cursor in
 * finally. The folder loaders take their sort order from Settings2, while the database-backed
 * loaders always sort by display name.
 */
package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.app.videoplayer.data.database.AppDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps only the collaborators given at construction; every loader call builds a fresh list and
 * its own cursor, so no result is shared between calls.
 */
public class MediaStoreAudioLoader {
    /**
     * Monitor used only while the shared instance is being created; the load methods lock on the
     * loader object itself through synchronized, not on this field.
     */
    public static final Object lock = new Object();
    /**
     * volatile, so a thread that reads a non-null value outside the synchronized block also sees a
     * fully built loader.
     */
    public static volatile MediaStoreAudioLoader instance;
    /**
     * Used only for the permission check at the start of each loader.
     */
    public final Context context;
    /**
     * Every query goes through this resolver to MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.
     */
    public final ContentResolver resolver;
    /**
     * Supplies the playlist and favorite path lists; the two folder loaders never use it.
     */
    public final AppDatabase database;
    /**
     * Base for per-album art URIs: ContentUris.withAppendedId adds the album id as the last path
     * segment, so album id 42 gives this URI followed by /42. The field is static and not final,
     * so changing it affects every later song built by any instance.
     */
    public static Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * Public, so a caller can build a separate loader outside getInstance; such a loader has its
     * own monitor and does not serialize with the shared one.
     */
    public MediaStoreAudioLoader(Context context, ContentResolver resolver, AppExecutors appExecutors, AppDatabase database) {
        this.context = context;
        this.resolver = resolver;
        this.database = database;
    }

    /**
     * Double-checked locking. The unlocked check skips the monitor once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from each building a
     * loader. Only the arguments of the first call that creates the instance are used; arguments
     * passed on later calls are ignored.
     */
    public static MediaStoreAudioLoader getInstance(Context context, ContentResolver resolver, AppExecutors appExecutors, AppDatabase database) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MediaStoreAudioLoader(context, resolver, appExecutors, database);
                }
            }
        }

        return instance;
    }

    //returning all media store audio directly inside a folder
    public synchronized List<Song> loadFromFolder(String folderPath) {
        // Returned as is when the permission check fails or folderPath is null or empty, so
        // callers always get a list and never null.
        List<Song> songs = new ArrayList<>();

        if (KeyboardTimeUtils.hasPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) && !TextUtils.isEmpty(folderPath)) {
            String[] projection = {MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.BOOKMARK
            };

            // Sort type 0, and any value outside 1 to 7, keeps this default of case-insensitive
            // ascending display name. For example, type 5 orders by SIZE descending and type 2 by
            // DATE_ADDED ascending.
            String orderBy = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";
            switch (Settings2.getMusicSortType()) {
                case 1:
                    orderBy = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE DESC";
                    break;
                case 2:
                    orderBy = MediaStore.Audio.Media.DATE_ADDED + " ASC";
                    break;
                case 3:
                    orderBy = MediaStore.Audio.Media.DATE_ADDED + " DESC";
                    break;
                case 4:
                    orderBy = MediaStore.Audio.Media.SIZE + " ASC";
                    break;
                case 5:
                    orderBy = MediaStore.Audio.Media.SIZE + " DESC";
                    break;
                case 6:
                    orderBy = MediaStore.Audio.Media.DURATION + " ASC";
                    break;
                case 7:
                    orderBy = MediaStore.Audio.Media.DURATION + " DESC";
                    break;
            }

            // The two patterns keep only files directly inside the folder. For folderPath
            // /sdcard/Music, the file /sdcard/Music/a.mp3 matches folder/% but not folder/%/%, so
            // it is kept. /sdcard/Music/Live/b.mp3 matches both patterns and is excluded. The path
            // goes in as bound arguments, not as part of the SQL text.
            Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?",
                    new String[]{folderPath + "/%", folderPath + "/%/%"},
                    orderBy);
            try {
                // The boolean result is not checked. Any exception raised while positioning or
                // reading ends the loop in the catch below, and songs added before it are still
                // returned.
                cursor.moveToFirst();

                // getColumnIndex gives -1 for a column that is absent. Every name looked up here
                // is in the projection above, so each lookup finds its column.
                int colIndexData = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int colIndexTitle = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int colIndexAlbum = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int colIndexId = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int colIndexDuration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int colIndexSize = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int colIndexDateAdded = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int colIndexBookmark = cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK);

                // The OrThrow variant throws IllegalArgumentException for a missing column. That
                // exception lands in the catch below before any song is added, so the list comes
                // back empty.
                int colIndexArtistName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                int colIndexAlbumName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                int colIndexAlbumId = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                // Reads the current row, then advances, so a cursor of N rows yields N songs in
                // query order.
                while (true) {
                    String data = cursor.getString(colIndexData);
                    // The DISPLAY_NAME value goes into title and then into setDisplayName. The
                    // TITLE column goes into album and then into setTitle. The album name itself
                    // is read from ALBUM further down.
                    String title = cursor.getString(colIndexTitle);
                    String album = cursor.getString(colIndexAlbum);
                    int id = cursor.getInt(colIndexId);
                    long duration = cursor.getLong(colIndexDuration);
                    long size = cursor.getLong(colIndexSize);
                    long dateAdded = cursor.getLong(colIndexDateAdded);
                    long bookmark = cursor.getLong(colIndexBookmark);

                    String artistName = cursor.getString(colIndexArtistName);
                    String albumName = cursor.getString(colIndexAlbumName);
                    long albumId = cursor.getLong(colIndexAlbumId);

                    // Built from the full long album id, so the art URI keeps the exact value even
                    // where setAlbumId below narrows it.
                    Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
                    String artUri = uri.toString();


                    Song song = Song.create();
                    song.setPath(data);
                    song.setDisplayName(title);
                    song.setTitle(album);
                    song.setId(id);
                    song.setDuration(duration);
                    song.setSize(size);
                    song.setDateAdded(dateAdded);
                    song.setBookmark(bookmark);
                    song.setArtist(artistName);
                    // The cast keeps only the low 32 bits, so an album id above 2147483647 is
                    // stored wrapped, while the art URI keeps the full id.
                    song.setAlbumId((int) albumId);
                    song.setAlbum(albumName);
                    song.setAlbumArt(artUri);
                    songs.add(song);

                    // moveToNext returns false past the last row, which is the only normal way out
                    // of the loop.
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs both after normal completion and after a caught exception, so the cursor
                // returned by the query is handed to CursorUtils.closeQuietly on either path.
                CursorUtils.closeQuietly(cursor);
            }
        }

        // Holds whatever rows were read before any exception, so a failure partway through gives
        // the caller a partial list rather than an error.
        return songs;
    }

    //returning all media store audio directly inside any of the given folders
    public synchronized List<Song> loadFromFolders(List<String> paths) {
        // Stays empty unless the permission check passes and paths holds at least one non-empty
        // entry.
        List<Song> songs = new ArrayList<>();

        if (KeyboardTimeUtils.hasPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) && (paths != null && !paths.isEmpty())) {
            String[] projection = {MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.BOOKMARK
            };

            String orderBy = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";
            // Same mapping as in loadFromFolder; the default and types 1 to 7 choose identical
            // ORDER BY clauses in both methods.
            switch (Settings2.getMusicSortType()) {
                case 1:
                    orderBy = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE DESC";
                    break;
                case 2:
                    orderBy = MediaStore.Audio.Media.DATE_ADDED + " ASC";
                    break;
                case 3:
                    orderBy = MediaStore.Audio.Media.DATE_ADDED + " DESC";
                    break;
                case 4:
                    orderBy = MediaStore.Audio.Media.SIZE + " ASC";
                    break;
                case 5:
                    orderBy = MediaStore.Audio.Media.SIZE + " DESC";
                    break;
                case 6:
                    orderBy = MediaStore.Audio.Media.DURATION + " ASC";
                    break;
                case 7:
                    orderBy = MediaStore.Audio.Media.DURATION + " DESC";
                    break;
            }

            StringBuilder selectionClause = new StringBuilder();
            List<String> selectionArgs = new ArrayList<>();
            // Null or empty entries are skipped without adding placeholders or arguments. The
            // clause and the argument list therefore stay in step: each kept path adds two
            // question marks and two arguments, in that order.
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    if (TextUtils.isEmpty(selectionClause)) {
                        selectionClause.append(MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?");
                    } else {
                        // No parentheses are added, but SQL gives AND higher precedence than OR.
                        // For paths A and B the clause groups as (DATA LIKE A/% AND DATA NOT LIKE
                        // A/%/%) OR (DATA LIKE B/% AND DATA NOT LIKE B/%/%), so a file needs to
                        // sit directly in only one of the folders.
                        selectionClause.append(" OR " + MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?");
                    }

                    selectionArgs.add(path + "/%");
                    selectionArgs.add(path + "/%/%");
                }
            }

            // Reached when every entry was null or empty; returning here skips the query entirely.
            if (TextUtils.isEmpty(selectionClause)) {
                return songs;
            }

            // The argument array follows placeholder order. For paths A and B it is A/%, A/%/%,
            // B/%, B/%/%.
            Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selectionClause.toString(),
                    selectionArgs.toArray(new String[selectionArgs.size()]),
                    orderBy);
            try {
                // Reading and mapping from here on match loadFromFolder field for field. A change
                // to how a Song is filled has to be repeated in all four loaders to keep their
                // results alike.
                cursor.moveToFirst();

                int colIndexData = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int colIndexTitle = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int colIndexAlbum = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int colIndexId = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int colIndexDuration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int colIndexSize = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int colIndexDateAdded = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int colIndexBookmark = cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK);

                int colIndexArtistName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                int colIndexAlbumName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                int colIndexAlbumId = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                while (true) {
                    String data = cursor.getString(colIndexData);
                    String title = cursor.getString(colIndexTitle);
                    String album = cursor.getString(colIndexAlbum);
                    int id = cursor.getInt(colIndexId);
                    long duration = cursor.getLong(colIndexDuration);
                    long size = cursor.getLong(colIndexSize);
                    long dateAdded = cursor.getLong(colIndexDateAdded);
                    long bookmark = cursor.getLong(colIndexBookmark);

                    String artistName = cursor.getString(colIndexArtistName);
                    String albumName = cursor.getString(colIndexAlbumName);
                    long albumId = cursor.getLong(colIndexAlbumId);

                    Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
                    String artUri = uri.toString();

                    Song song = Song.create();
                    song.setPath(data);
                    song.setDisplayName(title);
                    song.setTitle(album);
                    song.setId(id);
                    song.setDuration(duration);
                    song.setSize(size);
                    song.setDateAdded(dateAdded);
                    song.setBookmark(bookmark);
                    song.setArtist(artistName);
                    song.setAlbumId((int) albumId);
                    song.setAlbum(albumName);
                    song.setAlbumArt(artUri);
                    songs.add(song);

                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }

        return songs;
    }

    // songs whose paths are stored in the database under the given id
    public synchronized List<Song> loadFromPlaylist(int playlistId) {
        // Empty when the permission check fails, when the playlist has no stored entries, or when
        // none of its entries carries a non-empty summary.
        List<Song> songs = new ArrayList<>();

        if (KeyboardTimeUtils.hasPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Each ItemInfo summary is treated as a file path and matched exactly against the
            // MediaStore DATA column below.
            List<ItemInfo> list = database.getPlaylistMusicDao().getByPlaylist(playlistId);
            if (list != null && !list.isEmpty()) {
                List<String> paths = new ArrayList<>();
                for (ItemInfo info : list) {
                    // Null entries and blank summaries are dropped, so no empty string becomes a
                    // query argument.
                    if (info != null && !TextUtils.isEmpty(info.getSummary())) {
                        paths.add(info.getSummary());
                    }
                }

                if (!paths.isEmpty()) {
                    String[] projection = {MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.SIZE,
                            MediaStore.Audio.Media.DATE_ADDED,
                            MediaStore.Audio.Media.BOOKMARK
                    };

                    String[] selectionArgs = paths.toArray(new String[paths.size()]);
                    // One placeholder per path: three paths give DATA IN (?,?,?). A stored path
                    // with no MediaStore row produces no song. Repeated paths still match each row
                    // only once, so duplicates collapse to a single song.
                    String selection = MediaStore.Audio.Media.DATA + " IN (" + TextUtils.join(",", Collections.nCopies(selectionArgs.length, "?")) + ")";
                    // Fixed name order. The Settings2 sort type is not applied here, and the
                    // result does not follow the order of the stored playlist entries.
                    String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";
                    Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            selection,
                            selectionArgs,
                            sortOrder);
                    try {
                        // Same cursor handling as the folder loaders: an exception ends reading,
                        // and songs added earlier are kept.
                        cursor.moveToFirst();

                        int colIndexData = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        int colIndexTitle = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                        int colIndexAlbum = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                        int colIndexId = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                        int colIndexDuration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                        int colIndexSize = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                        int colIndexDateAdded = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                        int colIndexBookmark = cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK);

                        int colIndexArtistName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                        int colIndexAlbumName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                        int colIndexAlbumId = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                        while (true) {
                            String data = cursor.getString(colIndexData);
                            String title = cursor.getString(colIndexTitle);
                            String album = cursor.getString(colIndexAlbum);
                            int id = cursor.getInt(colIndexId);
                            long duration = cursor.getLong(colIndexDuration);
                            long size = cursor.getLong(colIndexSize);
                            long dateAdded = cursor.getLong(colIndexDateAdded);
                            long bookmark = cursor.getLong(colIndexBookmark);

                            String artistName = cursor.getString(colIndexArtistName);
                            String albumName = cursor.getString(colIndexAlbumName);
                            long albumId = cursor.getLong(colIndexAlbumId);

                            Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
                            String artUri = uri.toString();

                            Song song = Song.create();
                            song.setPath(data);
                            song.setDisplayName(title);
                            song.setTitle(album);
                            song.setId(id);
                            song.setDuration(duration);
                            song.setSize(size);
                            song.setDateAdded(dateAdded);
                            song.setBookmark(bookmark);
                            song.setArtist(artistName);
                            song.setAlbumId((int) albumId);
                            song.setAlbum(albumName);
                            song.setAlbumArt(artUri);
                            songs.add(song);

                            if (!cursor.moveToNext()) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        CursorUtils.closeQuietly(cursor);
                    }
                }
            }
        }

        return songs;
    }

    // songs whose paths are stored in the database
    public synchronized List<Song> loadStoredSongs() {
        // Empty when the permission check fails, when the favorite table returns nothing, or when
        // no row has a non-empty path.
        List<Song> songs = new ArrayList<>();

        if (KeyboardTimeUtils.hasPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Takes no id, unlike loadFromPlaylist: every row returned by the favorite DAO's
            // getAll contributes its path.
            List<AudioEntity> list = database.getFavoriteMusicDao().getAll();
            if (list != null && !list.isEmpty()) {
                List<String> paths = new ArrayList<>();
                for (AudioEntity entity : list) {
                    // Null entities and blank paths are skipped, as in loadFromPlaylist, so only
                    // real paths become IN arguments.
                    if (entity != null && !TextUtils.isEmpty(entity.getPath())) {
                        paths.add(entity.getPath());
                    }
                }

                if (!paths.isEmpty()) {
                    String[] projection = {MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.SIZE,
                            MediaStore.Audio.Media.DATE_ADDED,
                            MediaStore.Audio.Media.BOOKMARK
                    };

                    String[] selectionArgs = paths.toArray(new String[paths.size()]);
                    // Same IN construction as loadFromPlaylist. Favorites whose files no longer
                    // have a MediaStore row drop out of the result, and this method leaves their
                    // database rows as they are.
                    String selection = MediaStore.Audio.Media.DATA + " IN (" + TextUtils.join(",", Collections.nCopies(selectionArgs.length, "?")) + ")";
                    // Songs come back in case-insensitive display name order, whatever order
                    // getAll returned the stored rows in.
                    String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";
                    Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            selection,
                            selectionArgs,
                            sortOrder);
                    try {
                        cursor.moveToFirst();

                        int colIndexData = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        int colIndexTitle = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                        int colIndexAlbum = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                        int colIndexId = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                        int colIndexDuration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                        int colIndexSize = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                        int colIndexDateAdded = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                        int colIndexBookmark = cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK);

                        int colIndexArtistName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                        int colIndexAlbumName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                        int colIndexAlbumId = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                        while (true) {
                            String data = cursor.getString(colIndexData);
                            String title = cursor.getString(colIndexTitle);
                            String album = cursor.getString(colIndexAlbum);
                            int id = cursor.getInt(colIndexId);
                            long duration = cursor.getLong(colIndexDuration);
                            long size = cursor.getLong(colIndexSize);
                            long dateAdded = cursor.getLong(colIndexDateAdded);
                            long bookmark = cursor.getLong(colIndexBookmark);

                            String artistName = cursor.getString(colIndexArtistName);
                            String albumName = cursor.getString(colIndexAlbumName);
                            long albumId = cursor.getLong(colIndexAlbumId);

                            Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
                            String artUri = uri.toString();

                            Song song = Song.create();
                            song.setPath(data);
                            song.setDisplayName(title);
                            song.setTitle(album);
                            song.setId(id);
                            song.setDuration(duration);
                            song.setSize(size);
                            song.setDateAdded(dateAdded);
                            song.setBookmark(bookmark);
                            song.setArtist(artistName);
                            song.setAlbumId((int) albumId);
                            song.setAlbum(albumName);
                            song.setAlbumArt(artUri);
                            songs.add(song);

                            if (!cursor.moveToNext()) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        CursorUtils.closeQuietly(cursor);
                    }
                }
            }
        }

        // Every exit of this method returns this same list, filled or empty, never null.
        return songs;
    }
}

/*
 * Central data layer for a media player: it reads audio and video rows from the platform
 * MediaStore, joins them with app database tables (favorites, playlists, search history, hidden
 * folders, watch history), and moves, renames or deletes files on disk. Most reads follow one
 * path: a public refresh, search, load or sort method queues a task on appExecutors.diskIO(), the
 * task calls a query method that holds this object's monitor while it walks a cursor, and the
 * result goes out through postValue on a MutableLiveData field that screens observe through the
 * getters. Writes run on the same disk executor, then ask MediaScannerConnection to rescan the
 * touched paths, notify PlayerManager or send local broadcasts, prune DAO rows that point at
 * removed files, and show toasts through the main-thread executor. One shared instance comes from
 * getInstance, and most methods are synchronized, though that lock covers only queuing because the
 * work runs later on the executor.
 */
package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.videoplayer.data.database.AppDatabase;
import com.player.alooplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class MediaRepository {

    /**
     * Written once under lock by getInstance; volatile makes the unlocked first read there see a
     * fully constructed object rather than a partly initialised one.
     */
    public static volatile MediaRepository instance;
    /**
     * Monitor used only by getInstance, separate from the instance monitor that the synchronized
     * methods and the query blocks take.
     */
    public static final Object lock = new Object();
    /**
     * Base content URI for album covers; every audio query appends a row's album_id with
     * ContentUris.withAppendedId, so album 42 gives this base followed by /42, stored as a string
     * through setAlbumArt.
     */
    public static Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * These fields are filled with postValue from disk-executor tasks. LiveData hands only the
     * latest pending value to main-thread observers, so two refreshes posted in quick succession
     * may surface only the second list.
     */
    public MutableLiveData<Song> currentSong = new MutableLiveData<>();
    public MutableLiveData<List<Song>> albumSongs = new MutableLiveData<>();
    public MutableLiveData<List<Song>> audioAlbums = new MutableLiveData<>();
    public MutableLiveData<List<Song>> videoFolders = new MutableLiveData<>();
    public MutableLiveData<List<Song>> audioSongs = new MutableLiveData<>();
    public MutableLiveData<List<Song>> audioFolders = new MutableLiveData<>();
    public MutableLiveData<List<Song>> folderSongs = new MutableLiveData<>();
    public MutableLiveData<List<Song>> playlistSongs = new MutableLiveData<>();
    public MutableLiveData<List<Song>> playlistVideos = new MutableLiveData<>();
    public MutableLiveData<List<Song>> allVideos = new MutableLiveData<>();
    public MutableLiveData<List<Song>> folderVideos = new MutableLiveData<>();
    public MutableLiveData<List<Song>> videoBuckets = new MutableLiveData<>();
    public MutableLiveData<List<Song>> storageFiles = new MutableLiveData<>();
    /**
     * clearSearchedAudio and clearVideoSearch post null into these two, so observers must accept a
     * null list as well as an empty one.
     */
    public MutableLiveData<List<Song>> searchedAudio = new MutableLiveData<>();
    public MutableLiveData<List<Song>> videoSearch = new MutableLiveData<>();

    /**
     * Used for permission checks, media scans, local broadcasts and the album-art file, and kept
     * as long as the static instance lives.
     */
    public final Context context;
    public final ContentResolver resolver;
    public final AppExecutors appExecutors;
    /**
     * Source of every DAO used here; each method fetches its DAO at call time except the
     * watch-history DAO cached in tagDao.
     */
    public final AppDatabase database;

    /**
     * Watch-history DAO cached at construction; queryVideosByTitle skips the bookmark step when it
     * is null.
     */
    public VideoHistoryDao tagDao;

    /**
     * database must be non-null because the watch-history DAO is read immediately; the other
     * arguments are only stored.
     */
    public MediaRepository(Context context, ContentResolver resolver, AppExecutors executor, AppDatabase database) {
        this.context = context;
        this.resolver = resolver;
        this.appExecutors = executor;
        this.database = database;
        this.tagDao = database.getVideoHistoryDao();
    }

    public LiveData<List<Song>> getPlaylistSongs() {
        return playlistSongs;
    }

    /**
     * This LiveData comes from the favorite-music DAO itself rather than from a field of this
     * class, so no refresh method here posts to it.
     */
    public LiveData<List<AudioEntity>> getAudioEntities() {
        return database.getFavoriteMusicDao().getAllLive();
    }

    public LiveData<List<Song>> getPlaylistVideos() {
        return playlistVideos;
    }

    /**
     * Playlist rows observed straight from the playlist-music DAO; the write methods below change
     * the same table.
     */
    public LiveData<List<ItemInfo>> getPlaylistEntries() {
        return database.getPlaylistMusicDao().observeAll();
    }

    /**
     * Observed form of the hidden-video-folder table that queryVideoFolders and queryVideoBuckets
     * read synchronously through getItems.
     */
    public LiveData<List<ExcludedVideoFolder>> getExcludedVideoFolders() {
        return database.getHideVideoFolderDao().observeItems();
    }

    public LiveData<List<Song>> getVideoBuckets() {
        return videoBuckets;
    }

    public LiveData<List<Song>> getFolderVideos() {
        return folderVideos;
    }

    public LiveData<List<Song>> getStorageFiles() {
        return storageFiles;
    }

    /**
     * The synchronized modifier only covers handing the task to the executor; queryAudioAlbums
     * takes the same monitor again on the worker thread, so concurrent refreshes run their queries
     * one at a time.
     */
    public synchronized void refreshAudioAlbums() {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                audioAlbums.postValue(queryAudioAlbums());
            }
        });
    }

    /**
     * Publishes the bucket list with hidden folders already removed, because queryVideoFolders
     * drops them instead of flagging them.
     */
    public void refreshVideoFolders() {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                videoFolders.postValue(queryVideoFolders());
            }
        });
    }

    /**
     * Each posted item is a folder entry carrying path, folder name, song count and an included
     * flag checked against the hidden-music-folder table.
     */
    public synchronized void refreshAudioFolders() {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                audioFolders.postValue(queryAudioFolders());
            }
        });
    }

    /**
     * Posts the full music list with songs from hidden folders already removed; searchAudio
     * filters the same query result.
     */
    public void refreshAudioSongs() {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                audioSongs.postValue(queryAudioSongs());
            }
        });
    }

    /**
     * The query it runs resolves paths from the favorite-music table and, as a side effect, prunes
     * favorite and playlist rows whose files are gone.
     */
    public synchronized void refreshPlaylistSongs() {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                playlistSongs.postValue(queryPlaylistSongs());
            }
        });
    }

    /**
     * In contrast to refreshVideoFolders, buckets in hidden folders stay in this list and carry an
     * included flag instead.
     */
    public synchronized void refreshVideoBuckets() {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                videoBuckets.postValue(queryVideoBuckets());
            }
        });
    }

    /**
     * Also triggered by the scan listener in deleteVideos, once per deleted path, so a multi-file
     * delete causes several full requeries.
     */
    public void refreshVideos() {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                allVideos.postValue(queryVideosByTitle());
            }
        });
    }

    /**
     * Lists the private directory on disk rather than the MediaStore; lockVideos calls this from
     * its scan listener.
     */
    public synchronized void refreshStorageFiles() {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                storageFiles.postValue(queryStorageFiles());
            }
        });
    }

    public LiveData<List<Song>> getVideoSearch() {
        return videoSearch;
    }

    /**
     * Handles one audio file: a path that is not an existing regular file is skipped silently, a
     * failed delete shows a toast, and a successful delete rescans the path, broadcasts it, and
     * removes it from the playlist and favorite tables.
     */
    public synchronized void deleteSongFile(final Song song) {
        if (song != null) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // new File(null) throws NullPointerException when the song has no path;
                        // the outer catch absorbs it and nothing else happens.
                        File file = new File(song.getPath());
                        if (file.isFile() && file.exists()) {
                            if (file.delete()) {
                                // Rescanning the now missing path lets the MediaStore drop its
                                // row; the empty listener means nothing waits for the scan to
                                // finish.
                                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {

                                            }
                                        });
                                // The absolute path travels under key_path; only receivers
                                // registered on this LocalBroadcastManager for this exact action
                                // string get it.
                                Intent intent = new Intent("com.player.alooplayer.broadcast_action.delete_current_song");
                                intent.putExtra("key_path", file.getAbsolutePath());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                                ArrayList<String> paths = new ArrayList<>();
                                paths.add(file.getAbsolutePath());
                                // Both tables are cleaned by path only after the file is gone, so
                                // a failed delete leaves playlist and favorite rows in place.
                                database.getPlaylistMusicDao().deleteByPaths(paths);
                                database.getFavoriteMusicDao().deleteByPaths(paths);

                            } else {
                                appExecutors.mainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(R.string.can_not_delete_song);
                                    }
                                });
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Deletes only the video files lying directly in each folder: listFiles is not recursive,
     * subfolders and non-video files stay, and the folder itself is never removed.
     */
    public synchronized void deleteVideoFolders(final List<Song> folders) {
        if (folders != null) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> externalPaths = new ArrayList<>();
                    // Turns false when any existing file refuses to delete, giving one toast for
                    // the whole batch after every folder has been processed.
                    boolean deleteStatus = true;
                    for (Song folder : folders) {
                        if (folder != null) {
                            try {
                                File file = new File(folder.getPath());
                                if (file.isDirectory()) {
                                    File[] files = file.listFiles();
                                    if (files != null) {
                                        for (File child : files) {
                                            try {
                                                // KeyboardTimeUtils.isVideoFile decides which
                                                // children count; anything it rejects is left
                                                // untouched.
                                                if (child != null && KeyboardTimeUtils.isVideoFile(child) && child.exists()) {
                                                    if (child.delete()) {
                                                        externalPaths.add(child.getAbsolutePath());
                                                    } else {
                                                        deleteStatus = false;
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // Only paths that were really deleted are scanned, passed to PlayerManager and
                    // announced, so a batch where every delete failed sends no broadcast.
                    if (!externalPaths.isEmpty()) {
                        MediaScannerConnection.scanFile(context, externalPaths.toArray(new String[externalPaths.size()]), null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });
                        PlayerManager.getInstance().onVideosDeleted(externalPaths);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.player.alooplayer.broadcast_action.list_video_deleted"));
                    }
                    if (!deleteStatus) {
                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(R.string.can_not_delete_video);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Batch video delete with the same per-file rules as deleteSongFile; ListUtils.isEmpty screens
     * out null and empty lists before any task is queued.
     */
    public synchronized void deleteVideos(final List<Song> songs) {
        if (!ListUtils.isEmpty(songs)) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> externalPaths = new ArrayList<>();
                    boolean deleteStatus = true;
                    for (Song song : songs) {
                        if (song != null) {
                            try {
                                File file = new File(song.getPath());
                                if (file.isFile() && file.exists()) {
                                    if (file.delete()) {
                                        externalPaths.add(file.getAbsolutePath());
                                    } else {
                                        deleteStatus = false;
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    if (!externalPaths.isEmpty()) {
                        MediaScannerConnection.scanFile(context, externalPaths.toArray(new String[externalPaths.size()]), null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        // Runs once per scanned path, so deleting three videos
                                        // queues three refreshVideos tasks.
                                        MediaRepository.this.refreshVideos();
                                    }
                                });
                        // PlayerManager is told before the broadcast goes out and receives only
                        // the paths that were actually deleted, not the whole input list.
                        PlayerManager.getInstance().onVideosDeleted(externalPaths);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.player.alooplayer.broadcast_action.list_video_deleted"));
                    }
                    if (!deleteStatus) {
                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(R.string.can_not_delete_video);
                            }
                        });
                    }
                }
            });
        }
    }

    public LiveData<List<Song>> getAlbumSongs() {
        return albumSongs;
    }

    /**
     * Search history is stored as SearchMusicHistory rows holding the query and the current time in
     * milliseconds. Empty queries are not stored.
     */
    public synchronized void addSearchHistory(final String query) {
        // Checked on the caller's thread, so an empty query never reaches the executor.
        if (!TextUtils.isEmpty(query)) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    SearchHistoryDao dao = database.getSearchHistoryDao();
                    SearchMusicHistory album = new SearchMusicHistory();
                    album.setSearchKeyWord(query);
                    album.setTimeAdded(System.currentTimeMillis());
                    dao.insert(album);
                }
            });
        }
    }

    /**
     * Resolves each bucket to its current videos on the disk thread and hands each list to
     * lockVideos, which queues its own task; the moves themselves therefore happen in later tasks,
     * one per bucket.
     */
    public synchronized void lockVideoBuckets(final List<Song> buckets) {
        if (buckets != null && !buckets.isEmpty()) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    for (Song bucket : buckets) {
                        if (bucket != null) {
                            // queryVideosByBucket returns an empty list for a null or empty bucket
                            // id, and lockVideos ignores an empty list.
                            List<Song> videos = queryVideosByBucket(bucket.getBucketId());
                            lockVideos(videos);
                        }
                    }
                }
            });
        }
    }

    /**
     * Moves each video into StoragePaths.PRIVATE_DIR_PATH by renaming, records old and new paths
     * with VideoStorage so unlockVideos can restore them, and rescans both locations.
     */
    public synchronized void lockVideos(final List<Song> songs) {
        if (songs != null && !songs.isEmpty()) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> internalPaths = new ArrayList();
                    ArrayList<PrivateFolder> privateFolders = new ArrayList();
                    ArrayList<PrivateVideo> lockedVideos = new ArrayList();
                    for (Song song : songs) {
                        if (song != null) {
                            try {
                                File file = new File(song.getPath());
                                // The private directory is created on demand before each rename;
                                // the exists check keeps mkdirs from running once it is there.
                                File file2 = new File(StoragePaths.PRIVATE_DIR_PATH);
                                if (!file2.exists()) {
                                    file2.mkdirs();
                                }
                                String path = file.getPath();
                                // Name and extension are split at the last slash and the last dot:
                                // /sdcard/Movies/trip.mp4 gives name trip and extension .mp4. A
                                // path with no dot makes lastIndexOf return -1, substring throws,
                                // and the catch skips that file.
                                StringBuilder name = new StringBuilder(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
                                String substring = path.substring(path.lastIndexOf("."));
                                // Collision search: the counter is appended to the growing name on
                                // each pass. With trip.mp4 and trip0.mp4 already in the private
                                // folder, the next try is trip01.mp4.
                                int i = 0;
                                while (true) {
                                    File file3 = new File(StoragePaths.PRIVATE_DIR_PATH, name + substring);
                                    if (!file3.exists()) {
                                        // renameTo can fail, for example across mount points; a
                                        // failed rename still leaves the loop, so that video stays
                                        // where it was and is not recorded.
                                        if (file.renameTo(file3)) {
                                            // Both paths are queued for scanning: the vacated
                                            // public path so the MediaStore can drop its row, and
                                            // the private path so the moved file is scanned at its
                                            // new location.
                                            internalPaths.add(file3.getAbsolutePath());
                                            internalPaths.add(file.getAbsolutePath());
                                            PrivateFolder privateFolder = new PrivateFolder();
                                            privateFolder.setPath(file.getAbsolutePath());
                                            privateFolder.setPrivatePath(file3.getAbsolutePath());
                                            privateFolders.add(privateFolder);

                                            // PrivateVideo pairs the private path with the
                                            // original one; unlockVideos looks it up by private
                                            // path to decide where the file goes back.
                                            PrivateVideo lockedVideo = new PrivateVideo();
                                            lockedVideo.setPath(file3.getAbsolutePath());
                                            lockedVideo.setOriginalPath(file.getAbsolutePath());
                                            lockedVideos.add(lockedVideo);

                                        }
                                        break;
                                    }
                                    name.append(i);
                                    i++;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // VideoStorage receives the whole batch in one call; when nothing moved, a
                    // single toast reports the failure instead.
                    if (!lockedVideos.isEmpty()) {
                        VideoStorage.appendVideos(lockedVideos);
                    } else {
                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(R.string.can_not_lock_videos);
                            }
                        });
                    }
                    if (!internalPaths.isEmpty()) {
                        MediaScannerConnection.scanFile(context, internalPaths.toArray(new String[internalPaths.size()]), null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        // The scanner calls this once per scanned path. Each
                                        // locked video contributes two paths, so
                                        // refreshStorageFiles runs twice for every moved file.
                                        MediaRepository.this.refreshStorageFiles();

                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * Reverses lockVideos: each song path names a file in the private directory, which is renamed
     * back to its recorded original location, or into StoragePaths.EXTERNAL_ROOT_PATH under its
     * current name when VideoStorage holds no record.
     */
    public synchronized void unlockVideos(final List<Song> unlockVideos) {
        if (unlockVideos != null && !unlockVideos.isEmpty()) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // Loaded once per batch so each lookup below searches an in-memory list.
                    List<PrivateVideo> lockedVideos = VideoStorage.loadVideos();
                    ArrayList<String> internalPaths = new ArrayList<>();
                    ArrayList<String> publicPaths = new ArrayList<>();
                    ArrayList<String> originals = new ArrayList<>();
                    for (Song unlockVideo : unlockVideos) {
                        if (unlockVideo != null && !TextUtils.isEmpty(unlockVideo.getPath())) {
                            // findByPath matches on the private path; a null result sends the file
                            // to the fallback directory.
                            PrivateVideo originalPrivateVideo = VideoStorage.findByPath(unlockVideo.getPath(), lockedVideos);
                            try {
                                File file = new File(unlockVideo.getPath());
                                String absolutePath = file.getAbsolutePath();
                                int i = 0;
                                StringBuilder name;
                                String type;
                                String root;
                                if (originalPrivateVideo != null) {
                                    String originalPath = originalPrivateVideo.getOriginalPath();
                                    // For a recorded original of /sdcard/Movies/trip.mp4 this
                                    // yields name trip, type .mp4 and root /sdcard/Movies, so the
                                    // file goes back to its old folder under its old name when
                                    // that name is free.
                                    name = new StringBuilder(originalPath.substring(originalPath.lastIndexOf("/") + 1, originalPath.lastIndexOf(".")));
                                    type = originalPath.substring(originalPath.lastIndexOf("."));
                                    root = originalPath.substring(0, originalPath.lastIndexOf("/"));

                                } else {
                                    name = new StringBuilder(absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.lastIndexOf(".")));
                                    type = absolutePath.substring(absolutePath.lastIndexOf("."));
                                    root = StoragePaths.EXTERNAL_ROOT_PATH;
                                }
                                // The original folder may have been removed while the video was
                                // locked, so it is recreated before the rename.
                                File lootDir = new File(root);
                                if (!lootDir.exists()) {
                                    lootDir.mkdirs();
                                }
                                while (true) {
                                    // Same growing-suffix search as lockVideos: trip.mp4, then
                                    // trip0.mp4, then trip01.mp4.
                                    File file3 = new File(root, name + type);
                                    if (!file3.exists()) {
                                        if (file.renameTo(file3)) {
                                            publicPaths.add(file3.getAbsolutePath());
                                            publicPaths.add(file.getAbsolutePath());
                                            // Holds the private path, which is the key
                                            // VideoStorage.removeVideos needs; it is filled only
                                            // on a successful rename, so failed moves keep their
                                            // record.
                                            originals.add(absolutePath);
                                        }
                                        break;
                                    }
                                    name.append(i);
                                    i++;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // Records are removed in one call after all renames have been tried.
                    if (!originals.isEmpty()) {
                        VideoStorage.removeVideos(originals);
                    }
                    if (!publicPaths.isEmpty()) {
                        // Scans both restored and vacated paths; in contrast to lockVideos, the
                        // listener here triggers no refresh.
                        MediaScannerConnection.scanFile(context, publicPaths.toArray(new String[publicPaths.size()]), null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });
                    }
                }
            });
        }
    }

    public LiveData<Song> getCurrentSong() {
        return currentSong;
    }

    public LiveData<List<Song>> getAudioAlbums() {
        return audioAlbums;
    }

    public LiveData<List<Song>> getVideoFolders() {
        return videoFolders;
    }

    public LiveData<List<AudioEntity>> getAudioEntitiesAll() {
        return database.getFavoriteMusicDao().getAllLive();
    }

    /**
     * Builds folder entries by grouping every music row under the parent directory of its _data
     * path, then sorts by folder name and flags each folder against the hidden-music-folder table.
     * Without the storage permission it returns an empty list.
     */
    public final List<Song> queryAudioFolders() {
        synchronized (this) {
            ArrayList<Song> items = new ArrayList<>();
            if (KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                HashMap<String, List<Song>> songMap = new HashMap<>();

                // is_music!=0 keeps only rows the MediaStore marks as music; the album ordering
                // affects only the order rows are grouped in, since the folder list is re-sorted
                // by name below.
                Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "_data", "_display_name", "title", "duration",
                                "artist", "album", "album_id"}, "is_music!=?",
                        new String[]{"0"}, "album COLLATE NOCASE ASC");
                try {
                    // A null cursor or an empty result makes the first read throw; the catch then
                    // leaves songMap empty and the method returns an empty list. Any exception
                    // mid-loop keeps the rows grouped so far.
                    cursor.moveToFirst();
                    // Declared outside the loop, so when getParentFile fails for a row, that row
                    // is grouped under the previous row's folder, or under the empty string if it
                    // is the first row.
                    String parentFolder = "";
                    do {
                        Song song = Song.createAudioFolder();
                        song.setPath(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                        song.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
                        song.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                        song.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                        song.setAlbumId(cursor.getInt(cursor.getColumnIndexOrThrow("album_id")));
                        song.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
                        song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("artist")));
                        song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow("album")));
                        Uri albumArtUri = ContentUris.withAppendedId(MediaRepository.albumArtUri, cursor.getInt(cursor.getColumnIndexOrThrow("album_id")));
                        song.setAlbumArt(albumArtUri.toString());
                        song.setCount(cursor.getInt(0));

                        try {
                            File file = new File(song.getPath());
                            parentFolder = file.getParentFile().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Manual get-or-create of the per-folder list; put is repeated on every
                        // row but stores the same list object again.
                        List<Song> songs = songMap.get(parentFolder);
                        if (songs == null) {
                            songs = new ArrayList<>();
                        }
                        songs.add(song);
                        songMap.put(parentFolder, songs);

                    }
                    while (cursor.moveToNext());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    CursorUtils.closeQuietly(cursor);
                }
                // HashMap iteration order is unspecified, which is why the folder entries are
                // sorted afterwards.
                for (String key : songMap.keySet()) {
                    List<Song> songs = songMap.get(key);
                    if (songs != null) {
                        Song song = Song.createAudioFolder();
                        song.setPath(key);
                        String folderName = "";
                        try {
                            folderName = new File(key).getName();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        song.setFolderName(folderName);
                        // The count is the number of music rows grouped under that folder: three
                        // tracks in /sdcard/Music give an entry with path /sdcard/Music, name
                        // Music and count 3.
                        song.setCount(songs.size());
                        items.add(song);
                    }
                }
                // Case-insensitive order using English lower-casing; when either name is null or
                // empty the pair compares equal, and Collections.sort is stable, so such entries
                // keep their relative order.
                Collections.sort(items, new Comparator<Song>() {
                    @Override
                    public int compare(Song item1, Song item2) {
                        if (item1 != null && item2 != null && !TextUtils.isEmpty(item1.getFolderName()) && !TextUtils.isEmpty(item2.getFolderName())) {
                            return item1.getFolderName().toLowerCase(Locale.ENGLISH).compareTo(item2.getFolderName().toLowerCase(Locale.ENGLISH));
                        }
                        return 0;
                    }
                });
                // Exclusions only set the included flag here; folders stay in the list, whereas
                // queryAudioAlbums removes them.
                List<ExcludedAudioFolder> excludedFolders = database.getHideMusicFolderDao().getAll();
                for (int i = 0; i < items.size(); i++) {
                    Song item = items.get(i);
                    if (item != null) {
                        // For each folder the flag ends false on the first exact path match and
                        // true otherwise; with an empty hidden table setIncluded is never called
                        // and the folder keeps the Song default.
                        for (int j = 0; j < excludedFolders.size(); j++) {
                            ExcludedAudioFolder excluded = excludedFolders.get(j);
                            if (excluded != null) {
                                if (!TextUtils.isEmpty(item.getPath())) {
                                    if (!TextUtils.isEmpty(excluded.getPath())) {
                                        if (item.getPath().equals(excluded.getPath())) {
                                            item.setIncluded(false);
                                            break;
                                        }
                                    }
                                }
                                item.setIncluded(true);
                            }
                        }
                    }
                }
            }
            return items;
        }
    }

    /**
     * Returns one entry per MediaStore bucket, excluding .flv files, with the bucket's display
     * name, id and file count, and flags each bucket against the hidden-video-folder table.
     */
    public final List<Song> queryVideoBuckets() {
        synchronized (this) {
            ArrayList<Song> items = new ArrayList<>();
            if (KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The selection ends with ') GROUP BY (bucket_id', so the WHERE clause closes
                // early and a grouping follows. COUNT(_id) in column 0 then holds the files per
                // bucket, and the other columns come from one row that SQLite picks from that
                // bucket.
                Cursor videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"COUNT(_id)", BaseColumns._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME
                                , MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.BUCKET_ID,
                                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED},
                        MediaStore.Video.Media.DATA + " NOT LIKE ? ) GROUP BY (bucket_id",
                        new String[]{"%" + ".flv"}, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " " + "COLLATE NOCASE ASC");
                try {
                    videoCursor.moveToFirst();
                    do {
                        // No inner try here, so a row with a null _data aborts the loop through
                        // the outer catch; rows added before it are kept.
                        File file = new File(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                        Song item = Song.createVideoFolder();
                        // The folder path comes from the sample file's parent; if that file is
                        // gone from disk the item gets no path, cannot match an exclusion and is
                        // flagged included.
                        if (file.isFile()) {
                            item.setPath(file.getParent());
                        }
                        item.setDisplayName(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                        item.setTitle(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE)));
                        item.setId(videoCursor.getInt(videoCursor.getColumnIndex(BaseColumns._ID)));
                        item.setDuration(videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                        item.setResolution(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)));
                        item.setCount(videoCursor.getInt(0));
                        item.setFolderName(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                        item.setSize(videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                        item.setDateAdded(videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                        item.setBucketId(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                        items.add(item);

                    }
                    while (videoCursor.moveToNext());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    CursorUtils.closeQuietly(videoCursor);
                }
                // Same flagging rule as queryAudioFolders: false on a path match, true otherwise,
                // untouched when the hidden table is empty.
                List<ExcludedVideoFolder> excludedFolders = database.getHideVideoFolderDao().getItems();
                for (int i = 0; i < items.size(); i++) {
                    Song item = items.get(i);
                    if (item != null) {

                        for (int j = 0; j < excludedFolders.size(); j++) {
                            ExcludedVideoFolder library = excludedFolders.get(j);
                            if (library != null) {
                                if (!TextUtils.isEmpty(item.getPath())) {
                                    if (!TextUtils.isEmpty(library.getPath())) {
                                        if (item.getPath().equals(library.getPath())) {
                                            item.setIncluded(false);
                                            break;
                                        }
                                    }
                                }
                                item.setIncluded(true);
                            }
                        }
                    }
                }
            }
            return items;
        }
    }

    /**
     * Lists the private directory on disk rather than querying the MediaStore; each video file
     * becomes an item with size, last-modified time and a duration read by MediaMetadataRetriever,
     * sorted by the stored video sort setting.
     */
    public final List<Song> queryStorageFiles() {
        synchronized (this) {
            ArrayList<Song> items = new ArrayList<>();
            if (!KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return items;
            }
            File mediaFolder = new File(StoragePaths.PRIVATE_DIR_PATH);
            // listFiles returns null when the directory is missing or unreadable, which simply
            // yields an empty list.
            File[] audioFiles = mediaFolder.listFiles();
            // One retriever is reused for every file and released once after the loop.
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            if (audioFiles != null) {
                for (File media : audioFiles) {
                    try {
                        if (media != null) {
                            if (media.isFile()) {
                                if (KeyboardTimeUtils.isVideoFile(media)) {
                                    metadataRetriever.setDataSource(media.getAbsolutePath());
                                    long duration = 0;
                                    try {
                                        // extractMetadata can return null, which parseLong
                                        // rejects; the catch keeps duration at 0 ms instead of
                                        // dropping the file.
                                        duration = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    Song item = Song.createVideo();
                                    item.setPath(media.getAbsolutePath());
                                    item.setSize(media.length());
                                    // lastModified gives milliseconds since the epoch, whereas
                                    // MediaStore date_added, used by the other video queries,
                                    // counts seconds.
                                    item.setDateAdded(media.lastModified());
                                    item.setFolderName(media.getParentFile().getName());
                                    item.setDisplayName(media.getName());
                                    item.setDuration(duration);
                                    items.add(item);
                                }
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            try {
                metadataRetriever.release();
            } catch (IOException ignored) {
            }
            // Settings2 supplies the comparator for the stored video sort type, so the private
            // list follows the same sort choice as the other video screens.
            Collections.sort(items, Settings2.getSortComparator(Settings2.getVideoSortType()));
            return items;
        }
    }

    public LiveData<List<ExcludedAudioFolder>> getExcludedAudioFolders() {
        return database.getHideMusicFolderDao().getAllLive();
    }

    public LiveData<List<Song>> getAudioFolders() {
        return audioFolders;
    }

    /**
     * Collects paths from the favorite-music table, looks them up in the MediaStore with one IN
     * query and returns the matching music rows ordered by display name; favorites the MediaStore
     * no longer lists simply do not appear.
     */
    public final List<Song> queryPlaylistSongs() {
        synchronized (this) {
            ArrayList<Song> items = new ArrayList<>();
            if (KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                List<AudioEntity> songList = database.getFavoriteMusicDao().getAll();
                List<String> songsPath = new ArrayList<>();
                if (songList != null && !songList.isEmpty()) {
                    for (AudioEntity item : songList) {
                        if (item != null) {
                            if (!TextUtils.isEmpty(item.getPath())) {
                                songsPath.add(item.getPath());
                            }
                        }
                    }
                }
                if (!songsPath.isEmpty()) {
                    // One placeholder per path: three favorites give DATA IN (?,?,?) with the
                    // three paths as arguments, bound in order.
                    String[] songArgs = songsPath.toArray(new String[songsPath.size()]);
                    Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{BaseColumns._ID, MediaStore.Audio.Media.DATA,
                                    MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.AudioColumns.TITLE,
                                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID,
                                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                                    MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED,
                                    MediaStore.Audio.Media.BOOKMARK}, MediaStore.Audio.Media.IS_MUSIC +
                            " != 0 AND "
                            + MediaStore.Audio.Media.DATA + " IN (" + TextUtils.join(",", Collections.nCopies(songArgs.length, "?")) + ")", songArgs, MediaStore.Audio.AudioColumns.DISPLAY_NAME + " " + "COLLATE NOCASE ASC");
                    try {
                        cursor.moveToFirst();
                        do {
                            Song song = Song.createAudio();
                            song.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                            song.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                            song.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)));
                            song.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
                            song.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                            song.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                            song.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                            song.setBookmark(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK)));
                            song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                            song.setAlbumId((int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                            song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                            song.setAlbumArt(ContentUris.withAppendedId(albumArtUri,
                                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))).toString());
                            items.add(song);
                        }
                        while (cursor.moveToNext());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        CursorUtils.closeQuietly(cursor);
                        // Runs in finally, so stale playlist and favorite rows are pruned even
                        // when the cursor read fails, and it runs while this method still holds
                        // the instance lock.
                        pruneMissingEntries();
                    }
                }
            }
            return items;
        }
    }

    public LiveData<List<Song>> getAudioSongs() {
        return audioSongs;
    }

    public LiveData<List<Song>> getFolderSongs() {
        return folderSongs;
    }

    /**
     * Playlist records come from the media DAO, the same table createPlaylist inserts into and
     * addSongsToPlaylist checks.
     */
    public LiveData<List<Playlist>> getPlaylists() {
        return database.getMediaDao().observeAll();
    }

    /**
     * addSearchHistory and removeSearchHistory change the table behind this LiveData; nothing in
     * this class posts to it.
     */
    public LiveData<List<SearchMusicHistory>> getSearchHistory() {
        return database.getSearchHistoryDao().getAllSearchHistory();
    }

    public LiveData<List<Song>> getSearchedAudio() {
        return searchedAudio;
    }

    public LiveData<List<SearchVideoHistory>> getVideoSearchHistory() {
        return database.getVideoSearchHistoryDao().getAllSearchHistory();
    }

    /**
     * Each search runs a fresh queryVideosByTitle and filters it in memory by display name; the
     * result replaces whatever videoSearch held.
     */
    public synchronized void searchVideos(final String query) {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                videoSearch.postValue(filterVideosByName(query, queryVideosByTitle()));
            }
        });
    }

    /**
     * Deletes files by path and removes the deleted ones from the private-folder table; this path
     * shows no toast on failure and sends no broadcast.
     */
    public synchronized void deleteSongFiles(final List<Song> files) {
        if (files != null && !files.isEmpty()) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> externalPaths = new ArrayList<>();
                    for (Song file : files) {
                        if (file != null) {
                            if (!TextUtils.isEmpty(file.getPath())) {
                                try {
                                    File f = new File(file.getPath());
                                    if (f.isFile() && f.exists()) {
                                        if (f.delete()) {
                                            externalPaths.add(f.getAbsolutePath());
                                        }
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    if (!externalPaths.isEmpty()) {
                        // Private-folder rows are removed before the scan is requested, and only
                        // for paths that were actually deleted.
                        database.getPrivateFolderDao().deleteByPaths(externalPaths);
                        MediaScannerConnection.scanFile(context, externalPaths.toArray(
                                new String[externalPaths.size()]), null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * Single-video counterpart of deleteSongFile: it rescans and broadcasts the path but touches
     * no database table.
     */
    public synchronized void deleteVideoFile(final Song song) {
        if (song != null) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(song.getPath());
                        if (file.isFile() && file.exists()) {
                            if (file.delete()) {
                                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {

                                            }
                                        });
                                // A separate action from the song broadcast, so song and video
                                // receivers register for different strings.
                                Intent intent = new Intent("com.player.alooplayer.broadcast_action.delete_current_video");
                                intent.putExtra("key_path", file.getAbsolutePath());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            } else {
                                appExecutors.mainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(R.string.can_not_delete_video);
                                    }
                                });
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Batch audio delete; after at least one success it rescans, tells PlayerManager both the
     * input Song list and the deleted paths, broadcasts a list-changed action, cleans playlist and
     * favorite rows, and finally calls back on the main thread.
     */
    public synchronized void deleteSongs(final List<Song> songs, final PlaybackEventCallback callback) {
        if (!ListUtils.isEmpty(songs)) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> externalPaths = new ArrayList<>();
                    boolean deleteStatus = true;
                    for (Song song : songs) {
                        if (song != null) {
                            try {
                                File file = new File(song.getPath());
                                if (file.isFile() && file.exists()) {
                                    if (file.delete()) {
                                        externalPaths.add(file.getAbsolutePath());
                                    } else {
                                        deleteStatus = false;
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    if (!externalPaths.isEmpty()) {
                        MediaScannerConnection.scanFile(context, externalPaths.toArray(new String[externalPaths.size()]), null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });
                        // onSongsDeleted receives the whole input list, including songs whose
                        // files were missing or failed to delete; onSongPathsDeleted gets only the
                        // paths really removed.
                        PlayerManager.getInstance().onSongsDeleted(songs);
                        PlayerManager.getInstance().onSongPathsDeleted(externalPaths);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.player.alooplayer.broadcast_action.list_song_deleted"));
                        database.getPlaylistMusicDao().deleteByPaths(externalPaths);

                        database.getFavoriteMusicDao().deleteByPaths(externalPaths);

                        // The callback fires only when something was deleted; a batch of already
                        // missing files ends with neither callback nor toast.
                        if (callback != null) {
                            appExecutors.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onDeleted();
                                }
                            });
                        }
                    }
                    if (!deleteStatus) {
                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(R.string.can_not_delete_song);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sorts the given list in place on the disk thread and posts that same list object, so the
     * caller's list is reordered too; a null list or comparator posts an empty list instead.
     */
    public void sortStorageFiles(final List<Song> songs, final Comparator<Song> comparator) {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                storageFiles.postValue(sortSongs(songs, comparator));
            }
        });
    }

    /**
     * Returns music files lying directly inside any of the given folders, ordered by display name,
     * in one MediaStore query; empty folder strings are skipped, and when all are empty it returns
     * without querying.
     */
    public List<Song> queryAudioInFolders(List<String> folderAudios) {
        synchronized (this) {
            ArrayList<Song> songs = new ArrayList<>();
            if (KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (folderAudios != null && !folderAudios.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    ArrayList<String> args = new ArrayList<>();
                    for (String folderAudio : folderAudios) {
                        if (!TextUtils.isEmpty(folderAudio)) {
                            // Each folder adds a LIKE and NOT LIKE pair: for /music the arguments
                            // are /music/% and /music/%/%, which keep /music/a.mp3 and reject
                            // /music/sub/b.mp3. SQL binds AND before OR, so each pair stays
                            // together, and the group is wrapped in parentheses after the is_music
                            // test.
                            if (TextUtils.isEmpty(builder)) {
                                builder.append("_data LIKE ? AND _data NOT LIKE ?");
                            } else {
                                builder.append(" OR _data LIKE ? AND _data NOT LIKE ?");
                            }
                            args.add(folderAudio + "/%");
                            args.add(folderAudio + "/%/%");
                        }
                    }
                    // TextUtils.isEmpty accepts a CharSequence, so the builder itself is checked;
                    // it stays empty only when every folder string was empty.
                    if (TextUtils.isEmpty(builder)) {
                        return songs;
                    }
                    Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{BaseColumns._ID, MediaStore.Audio.Media.DATA,
                                    MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.AudioColumns.TITLE,
                                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID,
                                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                                    MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED,
                                    MediaStore.Audio.Media.BOOKMARK}, MediaStore.Audio.Media.IS_MUSIC +
                            " != 0 AND ( " + builder.toString() + " )", args.toArray(
                            new String[args.size()]), MediaStore.Audio.AudioColumns.DISPLAY_NAME + " " + "COLLATE NOCASE ASC");
                    try {
                        cursor.moveToFirst();
                        do {
                            Song song = Song.createAudio();
                            song.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                            song.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                            song.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)));
                            song.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
                            song.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                            song.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                            song.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                            song.setBookmark(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK)));
                            song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                            song.setAlbumId((int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                            song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                            song.setAlbumArt(ContentUris.withAppendedId(albumArtUri,
                                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))).toString());
                            songs.add(song);
                        }
                        while (cursor.moveToNext());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        CursorUtils.closeQuietly(cursor);
                    }
                }
            }
            return songs;
        }
    }

    /**
     * Lists every music row ordered by title, then removes songs whose parent folder appears in
     * the hidden-music-folder table; the removal keeps the title order of what remains.
     */
    public final List<Song> queryAudioSongs() {
        synchronized (this) {
            ArrayList<Song> songs = new ArrayList<>();
            if (KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String[] projection = new String[]{BaseColumns._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED};
                Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Audio.Media.IS_MUSIC + "!=?", new String[]{"0"}, MediaStore.Audio.AudioColumns.TITLE + " " + "COLLATE NOCASE ASC");
                try {
                    cursor.moveToFirst();
                    do {
                        Song song = Song.createAudio();
                        song.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                        song.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                        song.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE)));
                        song.setId(cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
                        song.setAlbumId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                        song.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                        song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                        song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                        song.setAlbumArt(ContentUris.withAppendedId(albumArtUri, cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))).toString());
                        song.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                        song.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)));
                        songs.add(song);
                    } while (cursor.moveToNext());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    CursorUtils.closeQuietly(cursor);
                }
                List<ExcludedAudioFolder> excludedFolders = database.getHideMusicFolderDao().getAll();
                for (int i = 0; i < songs.size(); i++) {
                    Song song = songs.get(i);
                    if (song != null) {
                        // The exclusion test needs a folder, so the path is turned into its parent
                        // only when the file still exists as a regular file; otherwise the full
                        // file path is compared and cannot equal a folder entry.
                        String folder = song.getPath();
                        try {
                            File file = new File(folder);
                            if (file.isFile()) {
                                folder = file.getParent();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        for (int j = 0; j < excludedFolders.size(); j++) {
                            ExcludedAudioFolder excludedFolder = excludedFolders.get(j);
                            if (excludedFolder != null) {
                                if (!TextUtils.isEmpty(folder)) {
                                    if (!TextUtils.isEmpty(excludedFolder.getPath())) {
                                        if (folder.equals(excludedFolder.getPath())) {
                                            songs.remove(i);
                                            // the next song has moved into this index
                                            i--;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return songs;
        }
    }

    /**
     * Video counterpart of addSearchHistory, writing the query and the current time in
     * milliseconds to the separate video search table.
     */
    public synchronized void addVideoSearchHistory(final String query) {
        if (!TextUtils.isEmpty(query)) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    VideoSearchHistoryDao dao = database.getVideoSearchHistoryDao();
                    SearchVideoHistory searchHistoryItem = new SearchVideoHistory();
                    searchHistoryItem.setSearchKeyWord(query);
                    searchHistoryItem.setTimeAdded(System.currentTimeMillis());
                    dao.insert(searchHistoryItem);

                }
            });
        }
    }

    /**
     * Builds the per-bucket folder list like queryVideoBuckets, but folders found in the
     * hidden-video-folder table are removed from the result instead of flagged.
     */
    public final List<Song> queryVideoFolders() {
        synchronized (this) {
            ArrayList<Song> items = new ArrayList<>();
            if (KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                HashSet<String> videoFiles = new HashSet<>();
                // This is the same grouped query as queryVideoBuckets: the ") GROUP BY
                // (bucket_id" tail makes one row per bucket.
                Cursor videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"COUNT(_id)", BaseColumns._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME
                                , MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.BUCKET_ID,
                                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED},
                        MediaStore.Video.Media.DATA + " NOT LIKE ? "
                                + ") GROUP BY (bucket_id",
                        new String[]{"%" + ".flv"}, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " " + "COLLATE NOCASE ASC");
                try {
                    videoCursor.moveToFirst();
                    do {
                        Song item = Song.createVideoFolder();
                        try {
                            File file = new File(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            if (file.isFile()) {
                                item.setPath(file.getParent());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        item.setDisplayName(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                        item.setTitle(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE)));
                        item.setId(videoCursor.getInt(videoCursor.getColumnIndex(BaseColumns._ID)));
                        item.setDuration(videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                        item.setResolution(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)));
                        // Column 0 is COUNT(_id), the per-bucket count produced by the GROUP BY tail
                        // above.
                        item.setCount(videoCursor.getInt(0));
                        item.setFolderName(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                        item.setSize(videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                        item.setDateAdded(videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                        item.setBucketId(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                        items.add(item);
                        videoFiles.add(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));

                    }
                    while (videoCursor.moveToNext());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    CursorUtils.closeQuietly(videoCursor);
                }
                // Each hidden entry is also removed from the local list after its first match, so
                // one entry removes at most one folder and later folders are checked against fewer
                // entries.
                List<ExcludedVideoFolder> excludedFolders = database.getHideVideoFolderDao().getItems();
                for (int i = 0; i < items.size(); i++) {
                    Song item = items.get(i);
                    if (item != null) {

                        for (int j = 0; j < excludedFolders.size(); j++) {
                            ExcludedVideoFolder excluded = excludedFolders.get(j);
                            if (excluded != null) {
                                if (!TextUtils.isEmpty(item.getPath())) {
                                    if (!TextUtils.isEmpty(excluded.getPath())) {
                                        if (item.getPath().equals(excluded.getPath())) {
                                            items.remove(i);
                                            excludedFolders.remove(j);
                                            // the next folder has moved into this index
                                            i--;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return items;
        }
    }

    /**
     * Lists every non-.flv video ordered by title, then fills each item's bookmark from the
     * watch-history table.
     */
    public final List<Song> queryVideosByTitle() {
        synchronized (this) {
            ArrayList<Song> items = new ArrayList<>();
            if (KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String sort = MediaStore.Video.VideoColumns.TITLE + " " + "COLLATE NOCASE ASC";

                String[] columns = new String[]{BaseColumns._ID, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.VideoColumns.TITLE,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATE_ADDED};
                // Every MediaStore video query in this class leaves out .flv files with the same
                // NOT LIKE pattern.
                String selection = MediaStore.Video.Media.DATA + " NOT LIKE ?";
                String[] args = new String[]{"%" + ".flv"};

                HashSet<String> fileSet = new HashSet<>();


                Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                        selection, args, sort);
                try {
                    cursor.moveToFirst();
                    do {
                        Song item = Song.createVideo();
                        item.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                        item.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                        item.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE)));
                        item.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
                        item.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                        item.setResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)));
                        item.setFolderName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                        item.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                        item.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                        item.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                        items.add(item);
                        fileSet.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                    }
                    while (cursor.moveToNext());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    CursorUtils.closeQuietly(cursor);
                }

                // A history entry with the same media-store id gives the position the video was
                // watched to. When several entries match, the last one wins.
                if (tagDao != null) {
                    List<VideoHistory> tags = tagDao.getAll();
                    // Nested scan over both lists: 500 videos and 200 history entries mean 100,000
                    // id comparisons per call.
                    for (Song item : items) {
                        if (item != null) {
                            for (VideoHistory tag : tags) {
                                if (tag != null) {
                                    if (item.getId() == tag.getVideoId()) {
                                        item.setBookmark(tag.getSeenDuration());
                                    }
                                }
                            }
                        }
                    }

                }

            }
            return items;
        }
    }

    /**
     * Posts null rather than an empty list; a search with no matches posts an empty list, so the
     * two states stay distinguishable.
     */
    public void clearVideoSearch() {
        videoSearch.postValue(null);
    }

    /**
     * Searches the already filtered song list, so songs in hidden folders never show up as
     * results.
     */
    public synchronized void searchAudio(final String query) {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                searchedAudio.postValue(filterSongsByName(query, queryAudioSongs()));
            }
        });
    }

    public void clearSearchedAudio() {
        searchedAudio.postValue(null);
    }

    /**
     * The bucket id comes from a folder item's getBucketId; an empty or null id posts an empty
     * list.
     */
    public void loadFolderVideos(final String bucketId) {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                folderVideos.postValue(queryVideosByBucket(bucketId));
            }
        });
    }

    /**
     * Double-checked locking on lock: the first caller's arguments build the instance, and later
     * calls ignore theirs.
     */
    public static MediaRepository getInstance(Context context, ContentResolver resolver,
                                              AppExecutors executor, AppDatabase database) {

        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MediaRepository(context, resolver, executor, database);
                }
            }
        }
        return instance;
    }

    /**
     * Renames a folder within its parent and refuses when the target exists; after a successful
     * rename it rescans every video the MediaStore lists under the old or new folder plus the new
     * folder itself, and reports success when the scan reaches the folder.
     */
    public synchronized void renameFolder(final Song song, final String newName,
                                          final RenameCallback callback) {
        if (song != null) {
            if (!TextUtils.isEmpty(newName)) {
                appExecutors.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File file = new File(song.getPath());
                            if (file.isDirectory()) {
                                // The name is trimmed only when building the target; the check on
                                // the caller's thread looks at the raw string.
                                File newFile = new File(file.getParent(), newName.trim());
                                if (newFile.exists()) {
                                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.show(R.string.message_folder_name_existed);
                                        }
                                    });

                                } else {
                                    if (file.renameTo(newFile)) {
                                        ArrayList<String> selectedPath = new ArrayList<>();
                                        selectedPath.add(file.getAbsolutePath());
                                        selectedPath.add(newFile.getAbsolutePath());
                                        // Both folder paths are queried so the scan list holds
                                        // whatever video rows the MediaStore has under either name
                                        // at this moment.
                                        List<Song> selectedSongs = queryVideosInFolders(selectedPath);
                                        ArrayList<String> paths = new ArrayList<>();
                                        for (Song song : selectedSongs) {
                                            if (song != null) {
                                                paths.add(song.getPath());
                                            } else {
                                                // A null entry abandons the rename's follow-up
                                                // entirely: no scan, no toast, no callback.
                                                return;
                                            }
                                        }
                                        // The new folder is appended last and is the path the
                                        // listener below waits for.
                                        paths.add(newFile.getAbsolutePath());

                                        MediaScannerConnection.scanFile(context, paths.toArray(new String[paths.size()]),
                                                null, new MediaScannerConnection.OnScanCompletedListener() {
                                                    @Override
                                                    public void onScanCompleted(String path, Uri uri) {
                                                        try {

                                                            // The listener runs once per scanned path; only the
                                                            // call for the folder path itself shows the success
                                                            // toast and fires the callback, so that happens at
                                                            // most once.
                                                            if (newFile.getAbsolutePath().equals(path)) {
                                                                appExecutors.mainThread().execute(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ToastUtils.show(R.string.message_success);
                                                                        if (callback != null) {
                                                                            callback.onRenamed();
                                                                        }
                                                                    }
                                                                });
                                                            }

                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Same in-place sort and post as sortStorageFiles, but through sortList and into folderSongs.
     */
    public void sortFolderSongs(final List<Song> songs, final Comparator<Song> comparator) {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                folderSongs.postValue(sortList(songs, comparator));
            }
        });
    }

    /**
     * Sorts in place and posts into folderVideos, which loadFolderVideos also fills.
     */
    public void sortBucketVideos(final List<Song> songs, final Comparator<Song> comparator) {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                folderVideos.postValue(sortSongs(songs, comparator));
            }
        });
    }

    /**
     * Deletes playlist rows and favorite rows whose file no longer exists on disk; playlist rows
     * keep the path in their summary field, favorites in path. It takes no lock of its own, so
     * callers decide whether it runs under the instance monitor.
     */
    public final void pruneMissingEntries() {
        List<ItemInfo> addings = database.getPlaylistMusicDao().getAll();
        List<AudioEntity> libraries = database.getFavoriteMusicDao().getAll();
        final ArrayList<String> pS = new ArrayList<>();
        ArrayList<String> lS = new ArrayList<>();

        // Empty summaries are skipped before new File is called; a path that now names a directory
        // still counts as present.
        for (ItemInfo fav : addings) {
            if (fav != null) {
                if (!TextUtils.isEmpty(fav.getSummary())) {
                    try {
                        File file = new File(fav.getSummary());
                        if (!file.exists()) {
                            pS.add(fav.getSummary());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        for (AudioEntity fav : libraries) {
            if (fav != null) {
                if (!TextUtils.isEmpty(fav.getPath())) {
                    try {
                        File file = new File(fav.getPath());
                        if (!file.exists()) {
                            lS.add(fav.getPath());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // Each table is touched only when it has stale paths, so an all-present library costs just
        // the two reads.
        if (!pS.isEmpty()) {
            database.getPlaylistMusicDao().deleteByPaths(pS);
        }

        if (!lS.isEmpty()) {
            database.getFavoriteMusicDao().deleteByPaths(lS);
        }
    }

    /**
     * Same folder grouping, album-ordered music query and name sort as queryAudioFolders, but
     * folders in the hidden-music-folder table are dropped from the list instead of flagged.
     */
    public final List<Song> queryAudioAlbums() {
        synchronized (this) {
            ArrayList<Song> items = new ArrayList<>();
            if (KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                HashMap<String, List<Song>> songMap = new HashMap<>();

                Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "_data", "_display_name", "title", "duration",
                                "artist", "album", "album_id"}, "is_music!=?",
                        new String[]{"0"}, "album COLLATE NOCASE ASC");
                try {
                    cursor.moveToFirst();
                    String parentFolder = "";
                    do {
                        Song song = Song.createAudioFolder();
                        song.setPath(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                        song.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
                        song.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                        song.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                        song.setAlbumId(cursor.getInt(cursor.getColumnIndexOrThrow("album_id")));
                        song.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
                        song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("artist")));
                        song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow("album")));
                        Uri albumArtUri = ContentUris.withAppendedId(MediaRepository.albumArtUri, cursor.getInt(cursor.getColumnIndexOrThrow("album_id")));
                        song.setAlbumArt(albumArtUri.toString());
                        song.setCount(cursor.getInt(0));

                        try {
                            File file = new File(song.getPath());
                            parentFolder = file.getParentFile().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        List<Song> songs = songMap.get(parentFolder);
                        if (songs == null) {
                            songs = new ArrayList<>();
                        }
                        songs.add(song);
                        songMap.put(parentFolder, songs);
                    }
                    while (cursor.moveToNext());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    CursorUtils.closeQuietly(cursor);
                }
                for (String key : songMap.keySet()) {
                    List<Song> songs = songMap.get(key);
                    if (songs != null) {
                        Song song = Song.createAudioFolder();
                        song.setPath(key);
                        String folderName = "";
                        try {
                            folderName = new File(key).getName();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        song.setFolderName(folderName);
                        song.setCount(songs.size());
                        items.add(song);
                    }
                }
                Collections.sort(items, new Comparator<Song>() {
                    @Override
                    public int compare(Song item1, Song item2) {
                        if (item1 != null && item2 != null && !TextUtils.isEmpty(item1.getFolderName()) && !TextUtils.isEmpty(item2.getFolderName())) {
                            return item1.getFolderName().toLowerCase(Locale.ENGLISH).compareTo(item2.getFolderName().toLowerCase(Locale.ENGLISH));
                        }
                        return 0;
                    }
                });
                // Folder paths are unique map keys, so discarding each hidden entry after its
                // first match still removes every hidden folder.
                List<ExcludedAudioFolder> excludedFolders = database.getHideMusicFolderDao().getAll();
                for (int i = 0; i < items.size(); i++) {
                    Song item = items.get(i);
                    if (item != null) {
                        for (int j = 0; j < excludedFolders.size(); j++) {
                            ExcludedAudioFolder excluded = excludedFolders.get(j);
                            if (excluded != null) {
                                if (!TextUtils.isEmpty(item.getPath())) {
                                    if (!TextUtils.isEmpty(excluded.getPath())) {
                                        if (item.getPath().equals(excluded.getPath())) {
                                            items.remove(i);
                                            excludedFolders.remove(j);
                                            // the next folder has moved into this index
                                            i--;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return items;
        }
    }

    /**
     * Lists music files directly inside one folder path, ordered by the stored music sort setting,
     * and posts them to folderSongs.
     */
    public synchronized void loadFolderSongs(final String folder) {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                folderSongs.postValue(queryAudioInFolder(folder));
            }
        });
    }

    /**
     * Copies every row of one playlist into the favorite-music table and toasts how many rows were
     * inserted; an unknown or empty playlist toasts 0.
     */
    public synchronized void copyPlaylistToLibrary(final int playId) {

        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {

                int added = 0;
                List<ItemInfo> selectedList = database.getPlaylistMusicDao().getByPlaylist(playId);
                if (selectedList != null && !selectedList.isEmpty()) {
                    ArrayList<AudioEntity> selecteds = new ArrayList<>();
                    for (ItemInfo selected : selectedList) {
                        if (selected != null) {
                            AudioEntity audioEntity = new AudioEntity();
                            // Field mapping between the tables: a playlist row's total holds the
                            // media id, summary the file path and title the album-art URI,
                            // matching how addSongsToPlaylist fills them.
                            audioEntity.setMusicId(selected.getTotal());
                            audioEntity.setPath(selected.getSummary());
                            audioEntity.setArtPath(selected.getTitle());
                            selecteds.add(audioEntity);

                        }
                    }
                    if (!selecteds.isEmpty()) {
                        // insertAll returns one id per row and -1 marks a row the DAO did not
                        // insert, so if two of five ids come back as -1 the toast reports 3.
                        long[] ids = database.getFavoriteMusicDao().insertAll(selecteds);
                        if (ids != null) {
                            for (long id : ids) {
                                if (id != -1) {
                                    added++;
                                }
                            }
                        }
                    }
                }
                final int count = added;
                try {
                    appExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Toast text is the number followed by the song_add_to_playlist
                            // string, for example 3 and that text separated by a space.
                            ToastUtils.show(String.format("%d %s", count, ResourceStrings.getString(R.string.song_add_to_playlist)));
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    /**
     * Case-insensitive substring match of the trimmed query against display names, lower-cased
     * with Locale.US: Holiday.MP4 matches the query ' day '. Matches are copied into new video
     * Songs without the bookmark; an empty query or list gives an empty result.
     */
    public final List<Song> filterVideosByName(String query, List<Song> songs) {
        ArrayList<Song> items = new ArrayList<>();
        if (!ListUtils.isEmpty(songs)) {
            if (!TextUtils.isEmpty(query)) {
                for (Song song : songs) {
                    if (song != null) {
                        if (!TextUtils.isEmpty(song.getDisplayName())) {
                            if (song.getDisplayName().toLowerCase(Locale.US).contains(query.trim().toLowerCase(Locale.US))) {
                                Song item = Song.createVideo();
                                item.setPath(song.getPath());
                                item.setDisplayName(song.getDisplayName());
                                item.setTitle(song.getTitle());
                                item.setId(song.getId());
                                item.setDuration(song.getDuration());
                                item.setResolution(song.getResolution());
                                item.setSize(song.getSize());
                                item.setDateAdded(song.getDateAdded());
                                item.setBucketId(song.getBucketId());
                                item.setFolderName(song.getFolderName());
                                items.add(item);
                            }
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to the file AlbumArtFiles returns, on the storage
     * executor rather than the disk one; FileOutputStream truncates any existing file there.
     */
    public void saveAlbumArt(final Bitmap bitmap) {
        if (bitmap != null && KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            appExecutors.storageIO().execute(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fos = null;

                    try {
                        fos = new FileOutputStream(AlbumArtFiles.getAlbumArtFile(context));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        // Closed in finally, so the stream is released even when compress throws.
                        CursorUtils.closeQuietly(fos);
                    }
                }
            });
        }
    }

    /**
     * Rejects null, empty and whitespace-only names on the caller's thread; the name reaches
     * CreatePlaylistTask untrimmed.
     */
    public synchronized void createPlaylistChecked(final String name, ToggleListener calllback) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            appExecutors.diskIO().execute(new CreatePlaylistTask(MediaRepository.this, name, calllback));
        }
    }

    /**
     * Renames a video file in its own folder, keeping its extension, then rescans new and old
     * paths and writes the trimmed name into the MediaStore title of the new row.
     */
    public synchronized void renameVideo(final Song file, final String newName,
                                         final RenameCallback renameCallback) {
        if (file != null && !TextUtils.isEmpty(newName)) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {

                        File oldFile = new File(file.getPath());
                        // An empty extension makes the task end silently; otherwise the trimmed
                        // name and the extension string are joined exactly as returned.
                        String extension = KeyboardTimeUtils.getExtension(file.getPath());
                        if (!TextUtils.isEmpty(extension)) {
                            String fileName = oldFile.getParent();
                            File newFile = new File(fileName, newName.trim() + extension);
                            boolean success = false;

                            if (newFile.exists()) {
                                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(R.string.message_file_name_existed);
                                    }
                                });
                                // Marked as handled so only the name-exists toast shows, not the
                                // generic failure toast as well.
                                success = true;
                            } else {
                                if (oldFile.renameTo(newFile)) {

                                    MediaScannerConnection.scanFile(context, new String[]{newFile.getAbsolutePath()},
                                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                                @Override
                                                public void onScanCompleted(String path, Uri uri) {
                                                    // The scanner's URI ends in the new row's id; that
                                                    // id selects the row whose TITLE becomes the trimmed
                                                    // name before the callback runs.
                                                    long id = ContentUris.parseId(uri);
                                                    ContentValues values = new ContentValues();
                                                    values.put(MediaStore.Video.Media.TITLE, newName.trim());
                                                    Uri updateUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                                    resolver.update(updateUri, values, MediaStore.Video.Media._ID + "=?", new String[]{id + ""});

                                                    if (renameCallback != null) {
                                                        renameCallback.onRenamed();
                                                    }
                                                }
                                            });

                                    // Scanning the vacated path lets the MediaStore drop the row
                                    // for the old name.
                                    MediaScannerConnection.scanFile(context, new String[]{oldFile.getAbsolutePath()},
                                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                                @Override
                                                public void onScanCompleted(String path, Uri uri) {

                                                }
                                            });

                                    success = true;

                                }
                            }
                            // Reached only when renameTo failed.
                            if (!success) {
                                appExecutors.mainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(R.string.can_not_edit_video);
                                    }
                                });
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same blank-name guard as createPlaylistChecked; RenamePlaylistTask does the actual work.
     */
    public synchronized void renamePlaylistChecked(final Playlist playlist, final String name, final ToggleListener callback) {
        if (playlist != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            appExecutors.diskIO().execute(new RenamePlaylistTask(MediaRepository.this, name, playlist, callback));
        }
    }

    /**
     * Audio counterpart of renameVideo: after a rename it updates the MediaStore title, reloads
     * the song by id and broadcasts old id and new Song, and rewrites the stored path in the
     * playlist and favorite tables.
     */
    public synchronized void renameSong(final Song media, final String newName) {
        if (media != null) {
            if (!TextUtils.isEmpty(media.getPath())) {
                if (!TextUtils.isEmpty(newName)) {
                    if (!TextUtils.isEmpty(newName.trim())) {
                        appExecutors.diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    File oldFile = new File(media.getPath());
                                    String extension = KeyboardTimeUtils.getExtension(media.getPath());
                                    if (!TextUtils.isEmpty(extension)) {
                                        String fileName = oldFile.getParent();
                                        File newFile = new File(fileName, newName.trim() + extension);
                                        if (newFile.exists()) {
                                            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.show(R.string.message_file_name_existed);
                                                }
                                            });
                                        } else {
                                            if (oldFile.renameTo(newFile)) {
                                                MediaScannerConnection.scanFile(context, new String[]{newFile.getAbsolutePath()},
                                                        null, new MediaScannerConnection.OnScanCompletedListener() {
                                                            @Override
                                                            public void onScanCompleted(String path, Uri uri) {
                                                                long id = ContentUris.parseId(uri);
                                                                ContentValues values = new ContentValues();
                                                                values.put(MediaStore.Audio.Media.TITLE, newName.trim());
                                                                Uri updateUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                                                resolver.update(updateUri, values, MediaStore.Audio.Media._ID + "=?", new String[]{id + ""});
                                                                // getSongById reads the row back so receivers get
                                                                // the updated metadata; a null result suppresses the
                                                                // broadcast.
                                                                Song song = getSongById(id);
                                                                if (song != null) {
                                                                    Intent intent = new Intent("com.player.alooplayer.broadcast_action.rename_song");
                                                                    // The old id travels as a string, while the new Song
                                                                    // goes in as an object extra, which compiles only
                                                                    // because Song is Serializable or Parcelable.
                                                                    intent.putExtra("old_media_id_edited", String.valueOf(media.getId()));
                                                                    intent.putExtra("new_media_edited", song);
                                                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                                                                }
                                                            }
                                                        });

                                                MediaScannerConnection.scanFile(context, new String[]{oldFile.getAbsolutePath()},
                                                        null, new MediaScannerConnection.OnScanCompletedListener() {
                                                            @Override
                                                            public void onScanCompleted(String path, Uri uri) {

                                                            }
                                                        });

                                                // Database paths are rewritten right after the
                                                // rename, before the scan listeners run; updatePath
                                                // receives new path, old path and media id in that
                                                // order.
                                                database.getPlaylistMusicDao().updatePath(newFile.getAbsolutePath(), oldFile.getAbsolutePath(), media.getId());

                                                database.getFavoriteMusicDao().updatePath(newFile.getAbsolutePath(), oldFile.getAbsolutePath(), media.getId());

                                            } else {
                                                appExecutors.mainThread().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtils.show(R.string.can_not_edit_song);
                                                    }
                                                });
                                            }
                                        }
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Adds (isRemove false) or deletes (isRemove true) hidden-video-folder rows for folders that
     * still exist as directories, then queues refreshVideoFolders so the folder list reflects the
     * change.
     */
    public synchronized void updateExcludedVideoFolders(final List<Song> folders, final boolean isRemove) {
        if (folders != null && !folders.isEmpty()) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    PlaylistRepository dao4 = database.getHideVideoFolderDao();
                    if (!isRemove) {
                        ArrayList<ExcludedVideoFolder> excludedFolders = new ArrayList<>();
                        for (Song folder : folders) {
                            if (folder != null) {
                                try {
                                    File file = new File(folder.getPath());
                                    if (file.isDirectory()) {
                                        ExcludedVideoFolder excludedFolder = new ExcludedVideoFolder();
                                        excludedFolder.setBucketId(folder.getBucketId());
                                        excludedFolder.setPath(folder.getPath());
                                        excludedFolders.add(excludedFolder);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        }
                        if (!excludedFolders.isEmpty()) {
                            dao4.setItems(excludedFolders);
                            // The refresh task is queued only after setItems has returned, so its
                            // query starts after this write.
                            MediaRepository.this.refreshVideoFolders();
                        }
                    } else {
                        ArrayList<String> externalPaths = new ArrayList<>();
                        for (Song folder : folders) {
                            if (folder != null) {
                                try {
                                    File file = new File(folder.getPath());
                                    if (file.isDirectory()) {
                                        externalPaths.add(folder.getPath());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        if (!externalPaths.isEmpty()) {
                            dao4.removeItems(externalPaths);
                            MediaRepository.this.refreshVideoFolders();
                        }
                    }
                }
            });
        }
    }

    /**
     * Deletes by row id, so the item must carry the id assigned by the DAO.
     */
    public synchronized void removeVideoSearchHistory(final SearchVideoHistory item) {
        if (item != null) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // Only the id is read inside the task; the item is not checked again.
                    database.getVideoSearchHistoryDao().deleteById(item.getId());
                }
            });
        }
    }

    public synchronized void removeSearchHistory(final SearchMusicHistory album) {
        if (album != null) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    database.getSearchHistoryDao().deleteById(album.getId());
                }
            });
        }
    }

    /**
     * Same checks as addToNewPlaylistChecked, written as nested ifs; both hand off to
     * CreatePlaylistFromSongsTask.
     */
    public synchronized void createPlaylistFromSongs(final String name, final List<Song> songs, ToggleListener callback) {
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(name.trim())) {
                if (songs != null && !songs.isEmpty()) {
                    appExecutors.diskIO().execute(new CreatePlaylistFromSongsTask(MediaRepository.this, name, songs, callback));
                }
            }
        }
    }

    /**
     * Folder counterpart of deleteSongs: deletes audio files directly inside each folder, leaves
     * subfolders and the folders themselves, then notifies PlayerManager with the folder list and
     * deleted paths, broadcasts, cleans playlist and favorite rows, and calls back.
     */
    public synchronized void deleteSongFolders(final List<Song> folders, final PlaybackEventCallback callback) {
        if (folders != null && !folders.isEmpty()) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> externalPaths = new ArrayList<>();
                    boolean deleteStatus = true;
                    for (Song folder : folders) {
                        if (folder != null) {
                            try {
                                File file = new File(folder.getPath());
                                if (file.isDirectory()) {
                                    File[] files = file.listFiles();
                                    if (files != null) {
                                        for (File child : files) {
                                            try {
                                                // KeyboardTimeUtils.isAudioFile picks which children
                                                // are deleted; everything else in the folder stays.
                                                if (child != null && KeyboardTimeUtils.isAudioFile(child) && child.exists()) {
                                                    if (child.delete()) {
                                                        externalPaths.add(child.getAbsolutePath());
                                                    } else {
                                                        deleteStatus = false;
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    if (!externalPaths.isEmpty()) {
                        MediaScannerConnection.scanFile(context, externalPaths.toArray(new String[externalPaths.size()]), null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });
                        PlayerManager.getInstance().onSongFoldersDeleted(folders);
                        PlayerManager.getInstance().onSongPathsDeleted(externalPaths);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.player.alooplayer.broadcast_action.folder_song_deleted"));
                        database.getPlaylistMusicDao().deleteByPaths(externalPaths);
                        database.getFavoriteMusicDao().deleteByPaths(externalPaths);
                        if (callback != null) {
                            appExecutors.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onDeleted();
                                }
                            });
                        }
                    }
                    if (!deleteStatus) {
                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(R.string.can_not_delete_song);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Resolves one playlist's stored paths against the MediaStore with an IN query, as
     * queryPlaylistSongs does for favorites, and prunes stale rows afterwards.
     */
    public final List<Song> queryPlaylistSongsById(int albumId) {
        synchronized (this) {
            ArrayList<Song> songs = new ArrayList<>();
            if (KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Each playlist row keeps its file path in the summary field, which is what the IN
                // list below is built from.
                List<ItemInfo> items = database.getPlaylistMusicDao().getByPlaylist(albumId);
                List<String> paths = new ArrayList<>();
                if (items != null && !items.isEmpty()) {
                    for (ItemInfo item : items) {
                        if (item != null) {
                            if (!TextUtils.isEmpty(item.getSummary())) {
                                paths.add(item.getSummary());
                            }
                        }
                    }
                }
                if (!paths.isEmpty()) {
                    String[] pathArgs = paths.toArray(new String[paths.size()]);
                    Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{BaseColumns._ID, MediaStore.Audio.Media.DATA,
                                    MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.AudioColumns.TITLE,
                                    MediaStore.Audio.Media.DURATION,
                                    MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM,
                                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.SIZE,
                                    MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.BOOKMARK},
                            MediaStore.Audio.Media.IS_MUSIC + " != 0 AND "
                                    + MediaStore.Audio.Media.DATA + " IN (" + TextUtils.join(",",
                                    Collections.nCopies(pathArgs.length, "?")) + ")",
                            pathArgs, MediaStore.Audio.AudioColumns.DISPLAY_NAME + " " + "COLLATE NOCASE ASC");
                    try {
                        cursor.moveToFirst();
                        do {
                            Song song = Song.createAudio();
                            song.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                            song.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                            song.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)));
                            song.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
                            song.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                            song.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                            song.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                            song.setBookmark(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK)));
                            song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                            song.setAlbumId((int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                            song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                            song.setAlbumArt(ContentUris.withAppendedId(albumArtUri,
                                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))).toString());
                            songs.add(song);
                        }
                        while (cursor.moveToNext());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        CursorUtils.closeQuietly(cursor);
                        // Runs in finally, so stale rows are pruned even when the read fails,
                        // while the instance lock is still held.
                        pruneMissingEntries();
                    }
                }
            }
            return songs;
        }
    }

    /**
     * Copies rows of playlist oldId into newId as new rows with rank set to newId; equal ids skip
     * the copy and just toast 0.
     */
    public synchronized void copyPlaylist(final int oldId, final int newId) {
        if (oldId != newId) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    int added = 0;
                    List<ItemInfo> adding = database.getPlaylistMusicDao().getByPlaylist(oldId);
                    if (adding != null && !adding.isEmpty()) {
                        ArrayList<ItemInfo> selectedList = new ArrayList<>();
                        for (ItemInfo selected : adding) {
                            if (selected != null) {
                                ItemInfo selected1 = new ItemInfo();
                                // rank stores the owning playlist id; total, summary and title are
                                // copied unchanged from the source row.
                                selected1.setRank(newId);
                                selected1.setTotal(selected.getTotal());
                                selected1.setSummary(selected.getSummary());
                                selected1.setTitle(selected.getTitle());
                                selectedList.add(selected1);

                            }
                        }
                        if (!selectedList.isEmpty()) {
                            // Only ids other than -1 are counted, so rows the DAO reports as not
                            // inserted do not raise the toast number.
                            long[] ids = database.getPlaylistMusicDao().insertAll(selectedList);
                            if (ids != null) {
                                for (long id : ids) {
                                    if (id != -1) {
                                        added++;
                                    }
                                }
                            }
                        }
                    }
                    final int count = added;
                    try {
                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(String.format("%d %s", count, ResourceStrings.getString(R.string.song_add_to_playlist)));
                            }
                        });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } else {
            try {
                appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(String.format("%d %s", 0, ResourceStrings.getString(R.string.song_add_to_playlist)));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds songs to an existing playlist and toasts the number of inserted rows; a null or empty
     * list, or an id with no playlist record, toasts 0.
     */
    public synchronized void addSongsToPlaylist(final int playlistId, final List<Song> songs) {
        if (songs != null && !songs.isEmpty()) {

            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {

                    int added = 0;
                    // The existence check uses the media DAO, where playlist records live; rows
                    // are built only when it finds one.
                    if (database.getMediaDao().getById(playlistId) != null) {
                        ArrayList<ItemInfo> selectedList = new ArrayList<>();
                        for (Song song : songs) {
                            if (song != null) {
                                ItemInfo selected = new ItemInfo();
                                selected.setSummary(song.getPath());
                                selected.setTitle(song.getAlbumArt());
                                selected.setTotal(song.getId());
                                // rank is set to the playlist id, which is how getByPlaylist and
                                // deleteFromPlaylistByPaths later find these rows.
                                selected.setRank(playlistId);
                                selectedList.add(selected);
                            }
                        }
                        if (!selectedList.isEmpty()) {
                            long[] ids = database.getPlaylistMusicDao().insertAll(selectedList);
                            if (ids != null) {
                                for (long id : ids) {
                                    if (id != -1) {
                                        added++;
                                    }
                                }
                            }
                        }
                    }
                    final int count = added;
                    try {
                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(String.format("%d %s", count, ResourceStrings.getString(R.string.song_add_to_playlist)));
                            }
                        });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } else {
            try {
                appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(String.format("%d %s", 0, ResourceStrings.getString(R.string.song_add_to_playlist)));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies every favorite into the playlist and toasts the count; in contrast to
     * addSongsToPlaylist it does not check that the playlist exists.
     */
    public synchronized void addLibraryToPlaylist(final int playId) {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                int added = 0;
                List<AudioEntity> selected = database.getFavoriteMusicDao().getAll();
                if (selected != null && !selected.isEmpty()) {
                    ArrayList<ItemInfo> selectedList = new ArrayList<>();
                    for (AudioEntity one : selected) {
                        if (one != null) {
                            ItemInfo selected1 = new ItemInfo();
                            selected1.setRank(playId);
                            selected1.setTotal(one.getMusicId());
                            selected1.setSummary(one.getPath());
                            selected1.setTitle(one.getArtPath());
                            selectedList.add(selected1);

                        }
                    }
                    if (!selectedList.isEmpty()) {
                        long[] ids = database.getPlaylistMusicDao().insertAll(selectedList);
                        if (ids != null) {
                            for (long id : ids) {
                                if (id != -1) {
                                    added++;
                                }
                            }
                        }
                    }
                }
                final int count = added;
                try {
                    appExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(String.format("%d %s", count, ResourceStrings.getString(R.string.song_add_to_playlist)));
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Guard and hand-off like renamePlaylistChecked, but to CopyPlaylistTask.
     */
    public synchronized void updatePlaylistChecked(final Playlist playlist, final String name, final ToggleListener callback) {
        if (playlist != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            appExecutors.diskIO().execute(new CopyPlaylistTask(MediaRepository.this, name, playlist, callback));
        }
    }

    /**
     * Inserts favorites for songs that have a path and toasts how many were inserted; a null or
     * empty list toasts 0 without touching the database.
     */
    public synchronized void addSongsToLibrary(final List<Song> songs) {
        if (songs != null && !songs.isEmpty()) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<AudioEntity> selected = new ArrayList<>();
                    for (Song song : songs) {
                        if (song != null && !TextUtils.isEmpty(song.getPath())) {
                            AudioEntity audioEntity = new AudioEntity();
                            audioEntity.setMusicId(song.getId());
                            audioEntity.setPath(song.getPath());
                            audioEntity.setArtPath(song.getAlbumArt());
                            selected.add(audioEntity);
                        }
                    }
                    int selectedSize = 0;
                    if (!selected.isEmpty()) {
                        // The returned ids line up with the list passed in; entries of -1 are not
                        // counted.
                        long[] ids = database.getFavoriteMusicDao().insertAll(selected);

                        if (ids != null) {
                            for (long id : ids) {
                                if (id != -1) {
                                    selectedSize++;
                                }
                            }
                        }
                    }
                    final int finalSelectedSize = selectedSize;

                    try {
                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(String.format("%d %s", finalSelectedSize, ResourceStrings.getString(R.string.song_add_to_playlist)));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
        } else {
            try {
                appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(String.format("%d %s", 0, ResourceStrings.getString(R.string.song_add_to_playlist)));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the playlist record, then its rows through deleteByPlaylist, both in one disk task.
     */
    public synchronized void removePlaylist(final Playlist playlist) {
        if (playlist != null) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    database.getMediaDao().deleteById(playlist.getPlaylistId());

                    database.getPlaylistMusicDao().deleteByPlaylist(playlist.getPlaylistId());
                }
            });
        }
    }

    /**
     * Lists non-.flv videos under any of the given folders, sorted by the stored video sort
     * setting; without a NOT LIKE for deeper levels, files in subfolders match too. This method
     * takes no lock, although renameFolder calls it from a disk task.
     */
    public final List<Song> queryVideosInFolders(List<String> folders) {
        ArrayList<Song> items = new ArrayList<>();
        if (!ListUtils.isEmpty(folders) && KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String[] projection = {"_id", "_data", "_display_name", "title", "duration", "resolution", "bucket_id",
                    "bucket_display_name", "_size", "date_added", "bookmark"};
            String sort;
            // Sort codes from Settings2.getVideoSortType: 1 is name descending, 2 and 3 are date
            // added ascending and descending, 4 and 5 are size, and 6 and 7 are duration. Any
            // other value sorts by name ascending, ignoring case.
            switch (Settings2.getVideoSortType()) {
                case 1:
                    sort = "_display_name COLLATE NOCASE DESC";
                    break;
                case 2:
                    sort = "date_added ASC";
                    break;
                case 3:
                    sort = "date_added DESC";
                    break;
                case 4:
                    sort = "_size ASC";
                    break;
                case 5:
                    sort = "_size DESC";
                    break;
                case 6:
                    sort = "duration ASC";
                    break;
                case 7:
                    sort = "duration DESC";
                    break;
                default:
                    sort = "_display_name COLLATE NOCASE ASC";
                    break;
            }
            StringBuilder builder = new StringBuilder();
            ArrayList<String> args = new ArrayList<>();
            // Arguments bind by position, so the .flv pattern goes first to match the leading NOT
            // LIKE. For /a and /b the selection becomes _data NOT LIKE ? AND (_data LIKE ?  OR
            // _data LIKE ? ) with arguments %.flv, /a/% and /b/%.
            args.add("%.flv");
            for (String folder : folders) {
                if (!TextUtils.isEmpty(folder)) {
                    if (TextUtils.isEmpty(builder)) {
                        builder.append("_data LIKE ? ");
                    } else {
                        builder.append(" OR _data LIKE ? ");
                    }
                    args.add(folder + "/%");
                }
            }
            // When every folder string is empty, no LIKE clause exists and the method returns
            // before querying.
            if (TextUtils.isEmpty(builder)) {
                return items;
            }
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    "_data NOT LIKE ? AND (" + builder.toString() + ")",
                    args.toArray(new String[args.size()]), sort);
            try {
                cursor.moveToFirst();
                do {
                    Song item = Song.createVideo();
                    item.setPath(cursor.getString(cursor.getColumnIndex("_data")));
                    item.setDisplayName(cursor.getString(cursor.getColumnIndex("_display_name")));
                    item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    item.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
                    item.setResolution(cursor.getString(cursor.getColumnIndex("resolution")));
                    item.setFolderName(cursor.getString(cursor.getColumnIndex("bucket_display_name")));
                    item.setSize(cursor.getLong(cursor.getColumnIndex("_size")));
                    item.setDateAdded(cursor.getLong(cursor.getColumnIndex("date_added")));
                    item.setBucketId(cursor.getString(cursor.getColumnIndex("bucket_id")));
                    // The bookmark here is the MediaStore column; queryVideosByTitle fills it from
                    // watch history instead.
                    item.setBookmark(cursor.getLong(cursor.getColumnIndex("bookmark")));
                    items.add(item);
                } while (cursor.moveToNext());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return items;
    }

    /**
     * The path and callback go to LoadSongTask on the disk executor, which holds all of the
     * loading work.
     */
    public void loadSong(String path, SongLoadCallback callback) {
        appExecutors.diskIO().execute(new LoadSongTask(this, path, callback));
    }

    /**
     * Fills playlistVideos from queryPlaylistSongsById, which queries the audio table with the
     * given playlist's id.
     */
    public synchronized void refreshPlaylistVideos(final Playlist playlist) {
        if (playlist != null) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    playlistVideos.postValue(queryPlaylistSongsById(playlist.getPlaylistId()));
                }
            });
        }
    }

    /**
     * The path and callback go to LoadVideoTask on the disk executor.
     */
    public void loadVideo(String path, VideoLoadCallback callback) {
        appExecutors.diskIO().execute(new LoadVideoTask(this, path, callback));
    }

    /**
     * Adds or removes hidden-music-folder rows for folders that still exist as directories, then
     * refreshes albums and songs; audioFolders is not refreshed here, so its included flags change
     * on the next refreshAudioFolders.
     */
    public synchronized void updateExcludedAudioFolders(final List<Song> folders, final boolean isRemove) {
        if (folders != null && !folders.isEmpty()) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    HideMusicFolderDaoApi dao3 = database.getHideMusicFolderDao();
                    if (!isRemove) {
                        ArrayList<ExcludedAudioFolder> excludedFolders = new ArrayList<>();
                        for (Song folder : folders) {
                            if (folder != null) {
                                try {
                                    if (new File(folder.getPath()).isDirectory()) {
                                        ExcludedAudioFolder excludedFolder = new ExcludedAudioFolder();
                                        excludedFolder.setBucketId(folder.getBucketId());
                                        excludedFolder.setPath(folder.getPath());
                                        excludedFolders.add(excludedFolder);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        if (!excludedFolders.isEmpty()) {
                            dao3.insertAll(excludedFolders);
                            MediaRepository.this.refreshAudioAlbums();
                            MediaRepository.this.refreshAudioSongs();
                        }
                    } else {
                        ArrayList<String> externalPaths = new ArrayList<>();
                        for (Song folder : folders) {
                            if (folder != null) {
                                try {
                                    if (new File(folder.getPath()).isDirectory()) {
                                        externalPaths.add(folder.getPath());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        if (!externalPaths.isEmpty()) {
                            dao3.deleteByPaths(externalPaths);
                            MediaRepository.this.refreshAudioAlbums();
                            MediaRepository.this.refreshAudioSongs();
                        }
                    }
                }
            });
        }
    }

    /**
     * Deletes playlist rows whose file is missing; the HashSet collapses a path stored in several
     * rows to one entry before deleteByPaths.
     */
    public synchronized void removeMissingPlaylistItems() {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<ItemInfo> items = database.getPlaylistMusicDao().getAll();
                ArrayList<String> paths = new ArrayList<>();
                HashSet<String> missing = new HashSet<>();
                if (items != null && !items.isEmpty()) {
                    for (ItemInfo item : items) {
                        try {
                            // A null item or summary throws inside this try and that row is
                            // skipped.
                            if (!new File(item.getSummary()).exists()) {
                                missing.add(item.getSummary());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (!missing.isEmpty()) {
                        try {
                            paths.addAll(missing);
                            database.getPlaylistMusicDao().deleteByPaths(paths);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Lists non-.flv videos in one bucket, in the order chosen by the stored video sort type; an
     * empty bucket id or missing permission returns an empty list.
     */
    public final List<Song> queryVideosByBucket(String bucketId) {
        synchronized (this) {
            ArrayList<Song> items = new ArrayList<>();
            if (KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !TextUtils.isEmpty(bucketId)) {
                String sort = "_display_name COLLATE NOCASE ASC";
                // Codes match queryVideosInFolders; the default branch keeps the name-ascending
                // value set above.
                switch (Settings2.getVideoSortType()) {
                    case 1:
                        sort = "_display_name COLLATE NOCASE DESC";
                        break;
                    case 2:
                        sort = "date_added ASC";
                        break;
                    case 3:
                        sort = "date_added DESC";
                        break;
                    case 4:
                        sort = "_size ASC";
                        break;
                    case 5:
                        sort = "_size DESC";
                        break;
                    case 6:
                        sort = "duration ASC";
                        break;
                    case 7:
                        sort = "duration DESC";
                        break;
                    default:
                        break;
                }
                Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "_data", "_display_name", "title", "duration", "resolution",
                                "bucket_id", "bucket_display_name", "_size", "date_added", "bookmark"},
                        "bucket_id = ? AND _data NOT LIKE ?", new String[]{bucketId, "%.flv"}, sort);
                try {
                    cursor.moveToFirst();
                    do {
                        Song item = Song.createVideo();
                        item.setPath(cursor.getString(cursor.getColumnIndex("_data")));
                        item.setResolution(cursor.getString(cursor.getColumnIndex("resolution")));
                        item.setDisplayName(cursor.getString(cursor.getColumnIndex("_display_name")));
                        item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                        item.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
                        item.setFolderName(cursor.getString(cursor.getColumnIndex("bucket_display_name")));
                        item.setSize(cursor.getLong(cursor.getColumnIndex("_size")));
                        item.setDateAdded(cursor.getLong(cursor.getColumnIndex("date_added")));
                        item.setBucketId(cursor.getString(cursor.getColumnIndex("bucket_id")));
                        // bookmark is read from the MediaStore column, not from watch history.
                        item.setBookmark(cursor.getLong(cursor.getColumnIndex("bookmark")));
                        items.add(item);
                    } while (cursor.moveToNext());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    CursorUtils.closeQuietly(cursor);
                }
            }
            return items;
        }
    }

    /**
     * Creates a playlist only when findByQuery returns nothing for the name, then adds the songs
     * as rows ranked with the new id; an existing name ends silently, with no toast.
     */
    public synchronized void createPlaylist(final String name, final List<Song> songs) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    if (ListUtils.isEmpty(database.getMediaDao().findByQuery(name))) {
                        LabeledIndex record = new LabeledIndex();
                        record.setLabel(name.trim());
                        long playlistId = database.getMediaDao().insert(record);
                        if (!ListUtils.isEmpty(songs)) {
                            ArrayList<ItemInfo> selectedList = new ArrayList<>();
                            for (Song song : songs) {
                                if (song != null) {
                                    ItemInfo selected = new ItemInfo();
                                    selected.setSummary(song.getPath());
                                    selected.setTotal(song.getId());
                                    // The inserted record id is narrowed to int because rank is an
                                    // int; an id above Integer.MAX_VALUE would wrap to a different
                                    // value.
                                    selected.setRank((int) playlistId);
                                    selected.setTitle(song.getAlbumArt());
                                    selectedList.add(selected);
                                }
                            }
                            if (!selectedList.isEmpty()) {
                                database.getPlaylistMusicDao().insertAll(selectedList);
                            }
                        }
                        // The success toast follows creation even when no songs were given, since
                        // the row insert is optional.
                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(R.string.message_success);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Takes no blank-name guard on the caller's thread; the name goes to
     * CreatePlaylistFromFavoritesTask as given.
     */
    public synchronized void checkPlaylistName(String name, ToggleListener callback) {
        appExecutors.diskIO().execute(new CreatePlaylistFromFavoritesTask(this, name, callback));
    }

    public synchronized void addToNewPlaylistChecked(String name, List<Song> songs, ToggleListener callback) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim()) && songs != null && !songs.isEmpty()) {
            appExecutors.diskIO().execute(new CreatePlaylistFromSongsTask(this, name, songs, callback));
        }
    }

    /**
     * Resolves the folders' direct music files on the disk thread and passes them to
     * addSongsToPlaylist, which queues a second task; when no songs are found, that method toasts
     * 0 itself.
     */
    public synchronized void addFolderSongsToPlaylist(final int playlistId, final List<Song> folders) {
        if (folders != null && !folders.isEmpty()) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> paths = new ArrayList<>();
                    for (Song folder : folders) {
                        if (folder != null && !TextUtils.isEmpty(folder.getPath())) {
                            paths.add(folder.getPath());
                        }
                    }
                    addSongsToPlaylist(playlistId, queryAudioInFolders(paths));
                }
            });
            // Returning here keeps the 0 toast below for null or empty input only.
            return;
        }
        try {
            appExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(String.format("%d %s", 0, ResourceStrings.getString(R.string.song_add_to_playlist)));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-step flow into addSongsToLibrary, except folders are kept only while they exist as
     * directories on disk.
     */
    public synchronized void addFolderSongsToLibrary(final List<Song> folders) {
        if (folders != null && !folders.isEmpty()) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> paths = new ArrayList<>();
                    for (Song folder : folders) {
                        if (folder != null && !TextUtils.isEmpty(folder.getPath())) {
                            try {
                                if (new File(folder.getPath()).isDirectory()) {
                                    paths.add(folder.getPath());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    addSongsToLibrary(queryAudioInFolders(paths));
                }
            });
            return;
        }
        try {
            appExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(String.format("%d %s", 0, ResourceStrings.getString(R.string.song_add_to_playlist)));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the given Song after markLibraryState sets its in-library flag; the same object is
     * changed in place, not copied.
     */
    public synchronized void loadCurrentSong(final Song song) {
        if (song != null) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    currentSong.postValue(markLibraryState(song));
                }
            });
        }
    }

    /**
     * add true inserts a favorite row from the song's id, album art and path; false deletes by
     * path. No toast or refresh follows either branch.
     */
    public synchronized void updateLibrary(final Song song, final boolean add) {
        if (song != null) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    if (add) {
                        AudioEntity audioEntity = new AudioEntity();
                        audioEntity.setMusicId(song.getId());
                        audioEntity.setArtPath(song.getAlbumArt());
                        audioEntity.setPath(song.getPath());
                        database.getFavoriteMusicDao().insert(audioEntity);
                    } else {
                        database.getFavoriteMusicDao().deleteByPath(song.getPath());
                    }
                }
            });
        }
    }

    /**
     * Sorts in place and returns the same list; a null list or comparator yields a new empty list
     * instead of throwing.
     */
    public final List<Song> sortSongs(List<Song> songs, Comparator<Song> comparator) {
        if (songs != null && comparator != null) {
            Collections.sort(songs, comparator);
            return songs;
        }
        return new ArrayList<>();
    }

    /**
     * Deletes only this playlist's rows for the songs' paths; the callback runs on the main thread
     * whenever at least one path was passed to the DAO.
     */
    public synchronized void removeSongsFromPlaylist(final Playlist playlist,
                                                     final List<Song> songs, final PlayCallback callback) {
        if (songs != null && !songs.isEmpty() && playlist != null) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> externalPaths = new ArrayList<>();
                    for (Song song : songs) {
                        if (song != null) {
                            if (!TextUtils.isEmpty(song.getPath())) {
                                externalPaths.add(song.getPath());
                            }
                        }
                    }
                    if (!externalPaths.isEmpty()) {
                        database.getPlaylistMusicDao().deleteFromPlaylistByPaths(playlist.getPlaylistId(), externalPaths);

                        if (callback != null) {
                            appExecutors.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onRemoved();
                                }
                            });
                        }
                    }

                }
            });
        }
    }

    /**
     * Audio form of filterVideosByName: the same Locale.US case-insensitive substring rule on
     * display name, copying matches into new audio Songs with album, artist and art but no
     * bookmark.
     */
    public final List<Song> filterSongsByName(String query, List<Song> songs) {
        ArrayList<Song> items = new ArrayList<>();
        if (!ListUtils.isEmpty(songs)) {
            if (!TextUtils.isEmpty(query)) {
                for (Song song : songs) {
                    if (song != null) {
                        if (!TextUtils.isEmpty(song.getDisplayName())) {
                            if (song.getDisplayName().toLowerCase(Locale.US).contains(query.trim().toLowerCase(Locale.US))) {
                                Song item = Song.createAudio();
                                item.setPath(song.getPath());
                                item.setDisplayName(song.getDisplayName());
                                item.setTitle(song.getTitle());
                                item.setAlbumArt(song.getAlbumArt());
                                item.setArtist(song.getArtist());
                                item.setAlbum(song.getAlbum());
                                item.setAlbumId(song.getAlbumId());
                                item.setId(song.getId());
                                item.setDuration(song.getDuration());
                                item.setSize(song.getSize());
                                item.setDateAdded(song.getDateAdded());
                                items.add(item);
                            }
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Removes favorites by path; the callback fires on the main thread whenever any non-empty path
     * was passed, whether or not matching rows existed.
     */
    public synchronized void removeSongsFromLibrary(final List<Song> songs, final PlayCallback callback) {
        if (songs != null && !songs.isEmpty()) {
            appExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> externalPaths = new ArrayList<>();
                    for (Song song : songs) {
                        if (song != null && !TextUtils.isEmpty(song.getPath())) {
                            externalPaths.add(song.getPath());
                        }
                    }
                    if (!externalPaths.isEmpty()) {
                        database.getFavoriteMusicDao().deleteByPaths(externalPaths);
                        if (callback != null) {
                            appExecutors.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onRemoved();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Favorite-only form of the pruning in pruneMissingEntries, run as its own disk task.
     */
    public synchronized void removeMissingSongs() {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<AudioEntity> songs = database.getFavoriteMusicDao().getAll();
                ArrayList<String> paths = new ArrayList<>();
                if (!ListUtils.isEmpty(songs)) {
                    for (AudioEntity song : songs) {
                        try {
                            // A null path throws inside this try and that favorite is skipped.
                            File file = new File(song.getPath());
                            if (!file.exists()) {
                                paths.add(song.getPath());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (!paths.isEmpty()) {
                        database.getFavoriteMusicDao().deleteByPaths(paths);
                    }
                }
            }
        });
    }

    /**
     * The callback runs on the disk-executor thread right after pruning, not on the main thread,
     * so UI work in it needs its own hand-off.
     */
    public synchronized void pruneMissingWithCallback(final RefreshCallback callback) {
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                pruneMissingEntries();
                if (callback != null) {
                    callback.onRefreshed();
                }
            }
        });
    }

    /**
     * Single-folder form of queryAudioInFolders with the same direct-children pattern, but ordered
     * by the stored music sort setting.
     */
    public final List<Song> queryAudioInFolder(String folderAudio) {
        synchronized (this) {
            ArrayList<Song> songs = new ArrayList<>();
            if (KeyboardTimeUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!TextUtils.isEmpty(folderAudio)) {
                    String sort = "_display_name COLLATE NOCASE ASC";
                    // Same numeric codes as the video sort switches, read from the music setting;
                    // other values keep name ascending.
                    switch (Settings2.getMusicSortType()) {
                        case 1:
                            sort = "_display_name COLLATE NOCASE DESC";
                            break;
                        case 2:
                            sort = "date_added ASC";
                            break;
                        case 3:
                            sort = "date_added DESC";
                            break;
                        case 4:
                            sort = "_size ASC";
                            break;
                        case 5:
                            sort = "_size DESC";
                            break;
                        case 6:
                            sort = "duration ASC";
                            break;
                        case 7:
                            sort = "duration DESC";
                            break;
                        default:
                            break;
                    }
                    Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{BaseColumns._ID, MediaStore.Audio.Media.DATA,
                                    MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.AudioColumns.TITLE,
                                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID,
                                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                                    MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED,
                                    MediaStore.Audio.Media.BOOKMARK}, "_data LIKE ? AND _data NOT LIKE ? AND is_music !=? ",
                            new String[]{folderAudio + "/%", folderAudio + "/%/%", "0"}, sort);
                    try {
                        cursor.moveToFirst();
                        do {
                            Song song = Song.createAudio();
                            song.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                            song.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                            song.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)));
                            song.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
                            song.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                            song.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                            song.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                            song.setBookmark(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.BOOKMARK)));
                            song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                            song.setAlbumId((int) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                            song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                            song.setAlbumArt(ContentUris.withAppendedId(albumArtUri,
                                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))).toString());
                            songs.add(song);
                        }
                        while (cursor.moveToNext());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        CursorUtils.closeQuietly(cursor);
                    }
                }
            }
            return songs;
        }
    }

    /**
     * Looks up a favorite by the song's path and sets the in-library flag true only when one
     * exists; returns the same Song, or null for null input.
     */
    public final synchronized Song markLibraryState(final Song song) {
        if (song == null) {
            return null;
        }
        AudioEntity file = database.getFavoriteMusicDao().getByPath(song.getPath());
        if (file == null) {
            song.setInLibrary(false);
        } else {
            // An equal-path check is applied on top of the lookup, so only an exact,
            // case-sensitive string match counts as in the library.
            if (song.getPath().equals(file.getPath())) {
                song.setInLibrary(true);
            } else {
                song.setInLibrary(false);
            }
        }
        return song;
    }

    public final List<Song> sortList(List<Song> songs, Comparator<Song> comparator) {
        if (songs != null && comparator != null) {
            Collections.sort(songs, comparator);
            return songs;
        }
        return new ArrayList<>();
    }

    /**
     * Reads one music row by media id; returns null when no such row exists, when the row is not
     * music, or when the read fails.
     */
    public Song getSongById(long id) {
        synchronized (this) {
            Song song = null;
            HashSet<String> songsPath = new HashSet<>();
            Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{BaseColumns._ID, MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.AudioColumns.TITLE,
                            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED}, MediaStore.Audio.Media.IS_MUSIC + "!=? AND " + BaseColumns._ID + "=?",
                    new String[]{"0", String.valueOf(id)}, MediaStore.Audio.AudioColumns.TITLE + " "
                            + "COLLATE NOCASE ASC");
            try {
                cursor.moveToFirst();
                // On an empty cursor the first getString throws after song was created, and the
                // catch resets it to null so no half-filled Song is returned.
                song = Song.createAudio();
                song.setPath(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                song.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
                song.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                song.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                song.setAlbumId(cursor.getInt(cursor.getColumnIndexOrThrow("album_id")));
                song.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
                song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("artist")));
                song.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow("album")));
                Uri albumArtUri = ContentUris.withAppendedId(MediaRepository.albumArtUri, cursor.getInt(cursor.getColumnIndexOrThrow("album_id")));
                song.setAlbumArt(albumArtUri.toString());
                song.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                song.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                songsPath.add(cursor.getString(cursor.getColumnIndexOrThrow("_data")));

            } catch (Exception ex) {
                ex.printStackTrace();
                song = null;

            } finally {
                CursorUtils.closeQuietly(cursor);
            }
            return song;
        }
    }

}

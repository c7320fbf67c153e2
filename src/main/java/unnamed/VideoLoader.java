/*
 * A single shared VideoLoader is built by double-checked locking and serves both asynchronous
 * entry points. loadVideosAsync queues a VideoQueryTask on the disk-IO executor. saveVideo queues
 * a SaveVideoTask, whose follow-up lists the saved video's folder. queryVideos builds the
 * MediaStore selection and its sort order from Settings2, then copies each cursor row into a Song.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.app.videoplayer.data.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the videos in one folder from MediaStore and hands the list to MusicRepository.
 */
public class VideoLoader {

    public final ContentResolver contentResolver;
    public final Context context;

    public static Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    public static final Object lock = new Object();
    public final AppExecutors executors;

    /**
     * The field is volatile so that a thread passing the unsynchronized null check sees a fully
     * constructed instance.
     */
    public static volatile VideoLoader instance;

    public VideoLoader(Context context, ContentResolver contentResolver, AppExecutors appExecutors, AppDatabase appDatabase) {
        this.context = context;
        this.contentResolver = contentResolver;
        this.executors = appExecutors;
    }

    /**
     * Only the first call's arguments are used, and later calls return that same instance whatever
     * they pass.
     */
    public static VideoLoader getInstance(Context context, ContentResolver contentResolver, AppExecutors appExecutors, AppDatabase appDatabase) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VideoLoader(context, contentResolver, appExecutors, appDatabase);
                }
            }
        }
        return instance;
    }

    public void loadVideosAsync(String path) {
        // A null or empty path queues nothing.
        if (!TextUtils.isEmpty(path)) {
            this.executors.diskIO().execute(new VideoQueryTask(this, path));
        }
    }

    // Videos directly inside the folder, without subfolders and .flv files.
    public final List<Song> queryVideos(String path) {
        ArrayList<Song> videos = new ArrayList<>();
        // A missing path or a missing storage permission returns an empty list, not null.
        if (TextUtils.isEmpty(path) || !KeyboardTimeUtils.hasPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return videos;
        }
        String[] projection = {"_id", "_data", "_display_name", "title", "duration", "resolution", "bucket_id", "bucket_display_name", "_size", "date_added", "bookmark"};
        String sortOrder;
        // Sort types 1 to 7 pick the orders below. Any other value, for example 0, sorts by
        // display name ascending without regard to case.
        switch (Settings2.getVideoSortType()) {
            case 1:
                sortOrder = "_display_name COLLATE NOCASE DESC";
                break;
            case 2:
                sortOrder = "date_added ASC";
                break;
            case 3:
                sortOrder = "date_added DESC";
                break;
            case 4:
                sortOrder = "_size ASC";
                break;
            case 5:
                sortOrder = "_size DESC";
                break;
            case 6:
                sortOrder = "duration ASC";
                break;
            case 7:
                sortOrder = "duration DESC";
                break;
            default:
                sortOrder = "_display_name COLLATE NOCASE ASC";
                break;
        }
        // For the path /sdcard/Movies, the patterns are /sdcard/Movies/% and /sdcard/Movies/%/%.
        // The second pattern excludes files one level or more down.
        StringBuilder sb = new StringBuilder();
        sb.append(path);
        sb.append("/%");
        StringBuilder sb2 = new StringBuilder();
        sb2.append(path);
        sb2.append("/%/%");
        Cursor query = this.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data LIKE ? AND _data NOT LIKE ? AND _data NOT LIKE ?", new String[]{sb.toString(), sb2.toString(), "%.flv"}, sortOrder);
        try {
            // On an empty cursor moveToFirst leaves isAfterLast true, so the loop adds nothing.
            query.moveToFirst();
            int columnIndex = query.getColumnIndex("_data");
            int columnIndex2 = query.getColumnIndex("_display_name");
            int columnIndex3 = query.getColumnIndex("title");
            int columnIndex4 = query.getColumnIndex("bucket_display_name");
            int columnIndex5 = query.getColumnIndex("resolution");
            int columnIndex6 = query.getColumnIndex("_id");
            int columnIndex7 = query.getColumnIndex("duration");
            int columnIndex8 = query.getColumnIndex("_size");
            int columnIndex9 = query.getColumnIndex("date_added");
            int columnIndex10 = query.getColumnIndex("bucket_id");
            int columnIndex11 = query.getColumnIndex("bookmark");
            while (!query.isAfterLast()) {
                Song video = Song.create();
                video.setPath(query.getString(columnIndex));
                video.setDisplayName(query.getString(columnIndex2));
                video.setTitle(query.getString(columnIndex3));
                video.setId(query.getInt(columnIndex6));
                video.setDuration(query.getLong(columnIndex7));
                video.setResolution(query.getString(columnIndex5));
                video.setFolderName(query.getString(columnIndex4));
                video.setSize(query.getLong(columnIndex8));
                video.setDateAdded(query.getLong(columnIndex9));
                video.setBucketId(query.getString(columnIndex10));
                video.setBookmark(query.getLong(columnIndex11));
                videos.add(video);
                query.moveToNext();
            }
        } catch (Exception e) {
            // A failure mid-read is only logged, so the rows copied before it are still returned.
            e.printStackTrace();
        } finally {
            CursorUtils.closeQuietly(query);
        }
        return videos;
    }

    /**
     * A null video queues nothing.
     */
    public synchronized void saveVideo(Song video) {
        if (video != null) {
            this.executors.diskIO().execute(new SaveVideoTask(this, video));
        }
    }

    /**
     * These static accessors are how the task classes reach the loader's query and executors.
     */
    public static List<Song> queryVideosFor(VideoLoader videoLoader, String str) {
        return videoLoader.queryVideos(str);
    }

    public static AppExecutors getExecutors(VideoLoader videoLoader) {
        return videoLoader.executors;
    }
}

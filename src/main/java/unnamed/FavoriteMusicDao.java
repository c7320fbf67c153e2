/*
 * Data access for the FavoriteMusic table, mapping its five columns to AudioEntity fields. Every
 * write runs inside a transaction that is ended in finally, so a failing statement is not
 * committed. Shared statements are acquired, bound and released around each use. Reads open a
 * cursor through DBUtil, look up column indexes by name, and copy each row into a new AudioEntity.
 * getAllLive returns LiveData that reruns the same SELECT whenever Room's invalidation tracker
 * reports a change to FavoriteMusic.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavoriteMusicDao implements FavoriteMusicDaoApi {
    /**
     * This one database backs every adapter, shared statement and query below.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter<AudioEntity> insertAdapter;

    public final EntityInsertionAdapter<AudioEntity> insertIgnoreAdapter;

    public final SharedSQLiteStatement deleteByPathStatement;

    public final SharedSQLiteStatement updatePathStatement;

    public FavoriteMusicDao(RoomDatabase database) {
        this.database = database;
        // OR REPLACE means a row that collides on a constraint is replaced rather than rejected.
        // Parameters 1 to 5 follow the column list in createQuery.
        insertAdapter = new EntityInsertionAdapter<AudioEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AudioEntity music) {
                if (music.getArtPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, music.getArtPath());
                }
                if (music.getPlaylistTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, music.getPlaylistTitle());
                }
                // The id passes through nullif(?, 0) in the SQL, so an id of 0 is inserted as NULL
                // instead of 0.
                statement.bindLong(3, music.getId());
                statement.bindLong(4, music.getMusicId());
                if (music.getPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, music.getPath());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `FavoriteMusic` (`art_path`,`playlist_title`,`id`,`music_id`,`path`) VALUES (?,?,nullif(?, 0),?,?)";
            }
        };
        // This is the same binding as insertAdapter but with OR IGNORE, so conflicting rows are
        // skipped; only insertAll uses it.
        insertIgnoreAdapter = new EntityInsertionAdapter<AudioEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AudioEntity music) {
                if (music.getArtPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, music.getArtPath());
                }
                if (music.getPlaylistTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, music.getPlaylistTitle());
                }
                statement.bindLong(3, music.getId());
                statement.bindLong(4, music.getMusicId());
                if (music.getPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, music.getPath());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `FavoriteMusic` (`art_path`,`playlist_title`,`id`,`music_id`,`path`) VALUES (?,?,nullif(?, 0),?,?)";
            }
        };
        deleteByPathStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM FavoriteMusic WHERE path = ?";
            }
        };
        // The statement's parameter order is new path, music_id, then old path. This differs from
        // updatePath's argument order (newPath, oldPath, musicId).
        updatePathStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE FavoriteMusic SET path = ?, music_id = ? WHERE path = ?";
            }
        };
    }

    /**
     * This static accessor is how the LiveData callable reaches the database.
     */
    public static RoomDatabase getDatabase(FavoriteMusicDao dao) {
        return dao.database;
    }

    @Override
    public void deleteByPath(String path) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByPathStatement.acquire();
        // In SQL, path = NULL matches no row, so a null path deletes nothing.
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The shared statement is released in finally, so it is returned to the pool even when
            // the delete throws.
            deleteByPathStatement.release(statement);
        }
    }

    @Override
    public void insert(AudioEntity music) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(music);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long[] insertAll(List<AudioEntity> musicList) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long[] ids;
        try {
            // The returned array holds one id per list element, in list order.
            ids = insertIgnoreAdapter.insertAndReturnIdsArray(musicList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // If the insert throws, the exception leaves after endTransaction and nothing is returned.
        return ids;
    }

    @Override
    public List<AudioEntity> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FavoriteMusic", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<AudioEntity> list;
        try {
            int artPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "art_path");
            int playlistTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_title");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int musicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "music_id");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            // The list capacity is sized from the row count, so it does not need to grow while
            // rows are read.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AudioEntity music = new AudioEntity();
                music.setArtPath(cursor.getString(artPathIndex));
                music.setPlaylistTitle(cursor.getString(playlistTitleIndex));
                music.setId(cursor.getInt(idIndex));
                music.setMusicId(cursor.getInt(musicIdIndex));
                music.setPath(cursor.getString(pathIndex));
                list.add(music);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public void updatePath(String newPath, String oldPath, int musicId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updatePathStatement.acquire();
        if (newPath == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, newPath);
        }
        // Binding position 2 is music_id, although musicId is the third argument.
        statement.bindLong(2, musicId);
        if (oldPath == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, oldPath);
        }
        // The new path is bound before the old one, so swapping the first two arguments would
        // rewrite rows the wrong way.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updatePathStatement.release(statement);
        }
    }

    @Override
    public AudioEntity getByPath(String path) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FavoriteMusic WHERE path = ?", 1);
        if (path == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, path);
        }
        database.assertNotSuspendingTransaction();
        AudioEntity music = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int artPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "art_path");
            int playlistTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_title");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int musicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "music_id");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            // Only the first matching row is read, and further rows with the same path are
            // ignored. With no match, or a null path, the method returns null.
            if (cursor.moveToFirst()) {
                music = new AudioEntity();
                music.setArtPath(cursor.getString(artPathIndex));
                music.setPlaylistTitle(cursor.getString(playlistTitleIndex));
                music.setId(cursor.getInt(idIndex));
                music.setMusicId(cursor.getInt(musicIdIndex));
                music.setPath(cursor.getString(pathIndex));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return music;
    }

    @Override
    public void deleteByPaths(List<String> paths) {
        database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM FavoriteMusic WHERE path IN (");
        // One placeholder is written per path. For example, three paths give DELETE FROM
        // FavoriteMusic WHERE path IN (?,?,?).
        StringUtil.appendPlaceholders(builder, paths.size());
        String sql = builder.append(")").toString();
        // The SQL depends on the list size, so it is compiled on each call rather than held as a
        // shared statement.
        SupportSQLiteStatement statement = database.compileStatement(sql);
        // SQLite parameters are 1-based, so the first path binds at index 1.
        int index = 1;
        for (String path : paths) {
            if (path == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, path);
            }
            index++;
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<AudioEntity>> getAllLive() {
        // One query object is acquired here and reused by every rerun of the callable below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FavoriteMusic", 0);
        // Naming FavoriteMusic as the observed table makes any write to it rerun call(); the false
        // argument asks for runs outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"FavoriteMusic"}, false, new Callable<List<AudioEntity>>() {
            // Releases the query once the callable is no longer referenced.
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<AudioEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(FavoriteMusicDao.getDatabase(FavoriteMusicDao.this), query, false, null);
                List<AudioEntity> list;
                try {
                    int artPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "art_path");
                    int playlistTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_title");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int musicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "music_id");
                    int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        AudioEntity music = new AudioEntity();
                        music.setArtPath(cursor.getString(artPathIndex));
                        music.setPlaylistTitle(cursor.getString(playlistTitleIndex));
                        music.setId(cursor.getInt(idIndex));
                        music.setMusicId(cursor.getInt(musicIdIndex));
                        music.setPath(cursor.getString(pathIndex));
                        list.add(music);
                    }
                } finally {
                    // Only the cursor is closed after each run, because the query must stay usable
                    // for the next invalidation.
                    cursor.close();
                }
                return list;
            }
        });
    }
}

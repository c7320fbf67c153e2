/*
 * Runs SQLite reads and writes on the PlayList table through Room, mapping rows to LabeledIndex
 * (id and playlist_title) and, for the joined listing, to Playlist summaries. Writes use reusable
 * statements that are acquired, bound and released around a transaction. One-shot reads acquire a
 * RoomSQLiteQuery and release it together with the cursor in finally. observeAll instead returns
 * LiveData that the invalidation tracker recomputes when PlayList or MusicInPlayList changes, so
 * its query object lives as long as that callable.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PlayListDao implements MediaDao {
    /**
     * Every method asserts it is not inside a suspending transaction before using this database.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<LabeledIndex> __insertionAdapterOfPlayList;

    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    public PlayListDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlayList = new EntityInsertionAdapter<LabeledIndex>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL and passes any other id through
                // unchanged. Under OR ABORT, a constraint violation aborts the statement and the
                // insert throws.
                return "INSERT OR ABORT INTO `PlayList` (`id`,`playlist_title`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LabeledIndex value) {
                stmt.bindLong(1, value.getIndex());
                if (value.getLabel() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLabel());
                }
            }
        };
        // Shared statements compile once and are reused. Each use must pair acquire with release,
        // as deleteById and updateStatus do in finally.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PlayList WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE PlayList SET playlist_title = ? WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public LabeledIndex getById(int id) {
        final String _sql = "SELECT * FROM PlayList WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "playlist_title");
            final LabeledIndex _result;
            // Only the first matching row is read. When nothing matches, the method returns null
            // rather than throwing.
            if(_cursor.moveToFirst()) {
                _result = new LabeledIndex();
                _result.setIndex(_cursor.getInt(_cursorIndexOfId));
                _result.setLabel(_cursor.getString(_cursorIndexOfLabel));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(LabeledIndex playlist) {
        __db.assertNotSuspendingTransaction();
        // The transaction commits only if setTransactionSuccessful runs. If the insert throws,
        // endTransaction rolls it back and the exception propagates; otherwise the row id from
        // insertAndReturnId is returned.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfPlayList.insertAndReturnId(playlist);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // The argument is bound before the transaction opens. An id with no row deletes nothing
        // and raises no error.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /**
     * Rewrites playlist_title for one id. Arguments are bound in SQL order, title at index 1 and
     * id at index 2, and a null title stores NULL.
     */
    @Override
    public void updateStatus(String title, int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        if (title == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, title);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateStatus.release(_stmt);
        }
    }

    @Override
    public List<LabeledIndex> findByQuery(String title) {
        // Titles are matched exactly with =. A null title binds NULL, and because NULL = NULL is
        // never true in SQL the result is an empty list. No match likewise yields an empty list,
        // never null.
        final String _sql = "SELECT * FROM PlayList WHERE playlist_title = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "playlist_title");
            final List<LabeledIndex> _result = new ArrayList<LabeledIndex>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LabeledIndex _item;
                _item = new LabeledIndex();
                _item.setIndex(_cursor.getInt(_cursorIndexOfId));
                _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Playlist>> observeAll() {
        // The LEFT JOIN keeps playlists with no linked music, and COUNT over MusicInPlayList.id
        // counts only joined rows: an empty playlist reports 0, and one with three linked rows
        // reports 3. Rows are grouped per playlist id and sorted by title ascending.
        final String _sql = "SELECT PlayList.id AS playListId, playlist_title AS playListTitle, COUNT(MusicInPlayList.id) AS count, art_path as artPath FROM PlayList LEFT JOIN MusicInPlayList ON PlayList.id = MusicInPlayList.playlist_id GROUP BY PlayList.id ORDER BY playlist_title ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Listing both table names makes the tracker rerun the callable whenever either table
        // changes. The false argument means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"PlayList","MusicInPlayList"}, false, new Callable<List<Playlist>>() {
            @Override
            public List<Playlist> call() throws Exception {
                // The cursor is opened and closed on each rerun, while the query object is kept
                // for reuse.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndex(_cursor, "playListId");
                    final int _cursorIndexOfPlayListTitle = CursorUtil.getColumnIndex(_cursor, "playListTitle");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
                    final int _cursorIndexOfArtPath = CursorUtil.getColumnIndex(_cursor, "artPath");
                    final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Playlist _item;
                        _item = new Playlist();
                        _item.setPlaylistId(_cursor.getInt(_cursorIndexOfPlayListId));
                        _item.setPlaylistTitle(_cursor.getString(_cursorIndexOfPlayListTitle));
                        _item.setCount(_cursor.getInt(_cursorIndexOfCount));
                        _item.setArtPath(_cursor.getString(_cursorIndexOfArtPath));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}

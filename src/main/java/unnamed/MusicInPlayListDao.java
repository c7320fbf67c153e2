/*
 * Room DAO implementation that stores and reads ItemInfo rows in the MusicInPlayList table. The
 * constructor builds one insertion adapter and two reusable statements on the same RoomDatabase.
 * Each write runs between beginTransaction() and endTransaction() and commits only if its
 * statement does not throw. Reads turn each cursor row back into a new ItemInfo using the same
 * property-to-column pairing the insert uses. The delete-by-list methods compile a fresh statement
 * because their placeholder count depends on list size, and observeAll() returns LiveData that
 * reruns its query when the table is invalidated.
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

public final class MusicInPlayListDao implements PlaylistMusicDao {
  public final RoomDatabase __db;

  /**
   * Maps ItemInfo to columns as title→art_path, index→id, total→music_id, summary→path and
   * rank→playlist_id; the read methods use the same pairing, so a change here must be mirrored
   * there.
   */
  public final EntityInsertionAdapter<ItemInfo> __insertionAdapterOfMusicInPlayList;

  /**
   * Shared statements are compiled once and lent out by acquire(); each caller hands the statement
   * back with release() after use.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPlaylist;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStatement;

  public MusicInPlayListDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMusicInPlayList = new EntityInsertionAdapter<ItemInfo>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a table constraint instead of failing the batch, and
        // nullif turns an index of 0 into NULL so the id column never receives an explicit 0.
        return "INSERT OR IGNORE INTO `MusicInPlayList` (`art_path`,`id`,`music_id`,`path`,`playlist_id`) VALUES (?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemInfo value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        // Bind positions 1–5 follow the column list order in the INSERT text.
        stmt.bindLong(2, value.getIndex());
        stmt.bindLong(3, value.getTotal());
        if (value.getSummary() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSummary());
        }
        stmt.bindLong(5, value.getRank());
      }
    };
    this.__preparedStmtOfDeleteByPlaylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MusicInPlayList WHERE playlist_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE MusicInPlayList SET path = ?, music_id = ? WHERE path = ?";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAll(List<ItemInfo> items) {
    // Fails fast if the call is made inside a suspending transaction; every other method starts
    // with the same check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per item in list order; a row skipped by OR IGNORE gets -1.
      long[] _result = __insertionAdapterOfMusicInPlayList.insertAndReturnIdsArray(items);
      // setTransactionSuccessful() is reached only when the insert does not throw; endTransaction()
      // runs in every case.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPlaylist(int playlistId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken here and handed back in finally, after endTransaction(), even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPlaylist.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playlistId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPlaylist.release(_stmt);
    }
  }

  @Override
  public void updatePath(String newPath, String oldPath, int musicId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatement.acquire();
    int _argIndex = 1;
    if (newPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPath);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, musicId);
    _argIndex = 3;
    // A null oldPath binds NULL, and "path = NULL" is never true in SQL, so the update then
    // changes no rows.
    if (oldPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldPath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByPaths(List<String> paths) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM MusicInPlayList WHERE path IN (");
    final int _inputSize = paths.size();
    // One placeholder per path, so three paths give "IN (?,?,?)", bound at positions 1 to 3 below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call rather than shared, because the SQL text changes with list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : paths) {
      // A null entry binds NULL, which IN never matches, so that entry deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ItemInfo> getAll() {
    final String _sql = "SELECT * FROM MusicInPlayList";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if a column is missing from the result.
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "art_path");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "music_id");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      // Capacity is the row count, so the list never grows while being filled; an empty table
      // gives an empty list, not null.
      final List<ItemInfo> _result = new ArrayList<ItemInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemInfo _item;
        _item = new ItemInfo();
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        _item.setRank(_cursor.getInt(_cursorIndexOfRank));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query object released in finally, so a failure while
      // reading still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemInfo> getByPlaylist(int playlistId) {
    // Same row mapping as getAll(), limited to one playlist by binding playlistId at position 1.
    final String _sql = "SELECT * FROM MusicInPlayList WHERE playlist_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playlistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "art_path");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "music_id");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final List<ItemInfo> _result = new ArrayList<ItemInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemInfo _item;
        _item = new ItemInfo();
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        _item.setRank(_cursor.getInt(_cursorIndexOfRank));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ItemInfo>> observeAll() {
    final String _sql = "SELECT * FROM MusicInPlayList";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs again each time Room's invalidation tracker sees MusicInPlayList change
    // while the LiveData is observed; the false argument keeps the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MusicInPlayList"}, false, new Callable<List<ItemInfo>>() {
      @Override
      public List<ItemInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "art_path");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "music_id");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
          final List<ItemInfo> _result = new ArrayList<ItemInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ItemInfo _item;
            _item = new ItemInfo();
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
            _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
            _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
            _item.setRank(_cursor.getInt(_cursorIndexOfRank));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the query object is kept for later reruns and
          // released in finalize().
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteFromPlaylistByPaths(int playlistId, List<String> paths) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The playlist id takes position 1, so path bindings start at 2: playlistId 4 with paths ["a",
    // "b"] builds "playlist_id = ? AND path IN (?,?)" and binds 4, "a" and "b" at 1, 2 and 3.
    _stringBuilder.append("DELETE FROM MusicInPlayList WHERE playlist_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND path IN (");
    final int _inputSize = paths.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playlistId);
    _argIndex = 2;
    for (String _item : paths) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

/*
 * Implements PlaylistRepository over the HideVideoFolderFromScan table, storing
 * ExcludedVideoFolder rows. setItems and removeItems each run their statement in a transaction
 * that is committed only if the statement finishes. getItems and observeItems both map rows
 * through readRows. getItems runs its query once and releases the statement immediately.
 * observeItems holds its statement for as long as the LiveData lives and runs the query again each
 * time Room's invalidation tracker sees the table change.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the HideVideoFolderFromScan table. A folder's path is unique, so adding a folder that is already there
 * replaces its row.
 */
public final class HideVideoFolderDao implements PlaylistRepository {
  /**
   * Database all statements use; each write is wrapped in its transaction calls.
   */
  public final RoomDatabase __db;

  /**
   * Shared by every insert; createQuery and bind below define how one folder becomes one row.
   */
  public final EntityInsertionAdapter<ExcludedVideoFolder> __insertionAdapterOfExcludedVideoFolder;

  public HideVideoFolderDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExcludedVideoFolder = new EntityInsertionAdapter<ExcludedVideoFolder>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, and every other id as given.
        return "INSERT OR REPLACE INTO `HideVideoFolderFromScan` (`bucket_id`,`id`,`path`) VALUES (?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExcludedVideoFolder value) {
        // Null strings are bound with bindNull. Positions 1 to 3 follow the column order of the
        // query.
        if (value.getBucketId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBucketId());
        }
        stmt.bindLong(2, value.getId());
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
      }
    };
  }

  @Override
  public void setItems(List<ExcludedVideoFolder> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike an id-returning insert, this discards the new row ids.
      __insertionAdapterOfExcludedVideoFolder.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeItems(List<String> paths) {
    __db.assertNotSuspendingTransaction();
    // Built on every call with one ? per path: two paths give IN (?,?). An empty list gives IN (),
    // which matches nothing.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM HideVideoFolderFromScan WHERE path IN (");
    StringUtil.appendPlaceholders(_stringBuilder, paths.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    // Each path takes the next placeholder number, starting from 1.
    for (String _item : paths) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the delete runs inside the transaction; binding is already done.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ExcludedVideoFolder> getItems() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HideVideoFolderFromScan", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readRows(_statement);
    } finally {
      // Goes back to Room's statement pool even when reading fails.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ExcludedVideoFolder>> observeItems() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HideVideoFolderFromScan", 0);
    // Watches only HideVideoFolderFromScan; false means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"HideVideoFolderFromScan"}, false, new Callable<List<ExcludedVideoFolder>>() {
      @Override
      public List<ExcludedVideoFolder> call() throws Exception {
        return readRows(_statement);
      }

      // The callable keeps the statement across queries, so it is released only when the callable
      // is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  public List<ExcludedVideoFolder> readRows(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looked up by name once per query; a missing column throws rather than reading the wrong
      // one.
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      // The initial size comes from the row count; no rows gives an empty list.
      final List<ExcludedVideoFolder> _result = new ArrayList<ExcludedVideoFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExcludedVideoFolder _item = new ExcludedVideoFolder();
        _item.setBucketId(_cursor.getString(_cursorIndexOfBucketId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setPath(_cursor.getString(_cursorIndexOfPath));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}

/*
 * Runs SQL against the HideMusicFolderFromScan table for HideMusicFolderDaoApi. Each write runs in
 * a transaction that is committed only if its statement completes. Both reads share readRows,
 * which turns each cursor row into an ExcludedAudioFolder. getAll queries once and releases its
 * statement right away. getAllLive keeps its statement for the LiveData's life and runs the query
 * again whenever Room's invalidation tracker reports a change to the table.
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
 * DAO for the HideMusicFolderFromScan table. A folder's path is unique, so adding a folder that is already there
 * replaces its row.
 */
public final class HideMusicFolderDao implements HideMusicFolderDaoApi {
  /**
   * Database every statement runs against; its transaction calls wrap each write.
   */
  public final RoomDatabase __db;

  /**
   * Reused for every insert; the query and bind steps below define how a folder becomes a row.
   */
  public final EntityInsertionAdapter<ExcludedAudioFolder> __insertionAdapterOfExcludedAudioFolder;

  public HideMusicFolderDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExcludedAudioFolder = new EntityInsertionAdapter<ExcludedAudioFolder>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL; other ids are stored as given.
        return "INSERT OR REPLACE INTO `HideMusicFolderFromScan` (`bucket_id`,`id`,`path`) VALUES (?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExcludedAudioFolder value) {
        // Null strings need bindNull. Columns are bound by position, 1 to 3, in the order the
        // query lists them.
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
  public long[] insertAll(List<ExcludedAudioFolder> folders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One row id per folder, in list order.
      long[] _result = __insertionAdapterOfExcludedAudioFolder.insertAndReturnIdsArray(folders);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPaths(List<String> paths) {
    __db.assertNotSuspendingTransaction();
    // The query is built on each call with one ? per path, so three paths give IN (?,?,?). An
    // empty list gives IN (), which SQLite accepts and which matches no row.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM HideMusicFolderFromScan WHERE path IN (");
    StringUtil.appendPlaceholders(_stringBuilder, paths.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    // Placeholders are numbered from 1, in list order.
    for (String _item : paths) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction starts; only the delete itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ExcludedAudioFolder> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HideMusicFolderFromScan", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readRows(_statement);
    } finally {
      // Released back to Room's statement pool even if reading throws.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ExcludedAudioFolder>> getAllLive() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HideMusicFolderFromScan", 0);
    // Watches only the table named here; false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"HideMusicFolderFromScan"}, false, new Callable<List<ExcludedAudioFolder>>() {
      @Override
      public List<ExcludedAudioFolder> call() throws Exception {
        return readRows(_statement);
      }

      // The statement outlives each query, so it is released only when the callable itself is
      // collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  public List<ExcludedAudioFolder> readRows(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query, so the table's column order does not
      // matter; a missing column throws.
      final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      // Sized from the row count; an empty table gives an empty list, not null.
      final List<ExcludedAudioFolder> _result = new ArrayList<ExcludedAudioFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExcludedAudioFolder _item = new ExcludedAudioFolder();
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

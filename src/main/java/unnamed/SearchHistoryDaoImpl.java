/*
 * Room data access for the SearchMusicHistory table. It inserts or replaces a search entry,
 * deletes one by id, and exposes the whole table as LiveData, newest first. Each write runs in its
 * own transaction on the calling thread. The read is run again by Room's invalidation tracker when
 * the table changes. The insertion adapter and the delete statement are built once in the
 * constructor and reused on every call.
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

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SearchMusicHistory> __insertionAdapterOfSearchMusicHistory;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchMusicHistory = new EntityInsertionAdapter<SearchMusicHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved entry gets a new row id from
        // SQLite. A nonzero id replaces the existing row with that id.
        return "INSERT OR REPLACE INTO `SearchMusicHistory` (`id`,`search_key_word`,`time_added`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchMusicHistory value) {
        stmt.bindLong(1, value.getId());
        if (value.getSearchKeyWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearchKeyWord());
        }
        stmt.bindLong(3, value.getTimeAdded());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SearchMusicHistory WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(SearchMusicHistory searchHistory) {
    // Checks that the thread is not inside a suspending transaction before it opens a blocking
    // one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchMusicHistory.insert(searchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired here. The finally block releases it even if the delete
    // throws.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SearchMusicHistory>> getAllSearchHistory() {
    final String _sql = "SELECT * FROM SearchMusicHistory ORDER BY time_added DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the callable again whenever the table is invalidated while the LiveData has active
    // observers. The false argument runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SearchMusicHistory"}, false, new Callable<List<SearchMusicHistory>>() {
      @Override
      public List<SearchMusicHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSearchKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "search_key_word");
          final int _cursorIndexOfTimeAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "time_added");
          // Capacity is preset from the row count. An empty table gives an empty list, not null.
          final List<SearchMusicHistory> _result = new ArrayList<SearchMusicHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchMusicHistory _item;
            _item = new SearchMusicHistory();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSearchKeyWord;
            _tmpSearchKeyWord = _cursor.getString(_cursorIndexOfSearchKeyWord);
            _item.setSearchKeyWord(_tmpSearchKeyWord);
            final long _tmpTimeAdded;
            _tmpTimeAdded = _cursor.getLong(_cursorIndexOfTimeAdded);
            _item.setTimeAdded(_tmpTimeAdded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query goes back to Room only when this callable is finalized, because the
        // LiveData may run it many times.
        _statement.release();
      }
    });
  }
}

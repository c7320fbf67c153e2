/*
 * Implements VideoHistoryDao over Room for the VideoHistory table. getAll runs SELECT * on the
 * calling thread, resolves each column index by name and copies every row into a new VideoHistory
 * through its setters. The cursor is closed and the statement released in finally, even when
 * mapping throws. The constructor also builds an insertion adapter whose statement replaces rows
 * on key conflict.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoHistoryDaoImpl implements VideoHistoryDao {
  public final RoomDatabase __db;

  public VideoHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    new EntityInsertionAdapter<VideoHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id when id is an
        // INTEGER PRIMARY KEY; INSERT OR REPLACE overwrites a row whose key already exists.
        return "INSERT OR REPLACE INTO `VideoHistory` (`duration`,`id`,`seen_duration`,`video_id`,`video_path`) VALUES (?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoHistory value) {
        stmt.bindLong(1, value.getDuration());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getSeenDuration());
        stmt.bindLong(4, value.getVideoId());
        // A null path is bound as SQL NULL, since bindString does not accept null.
        if (value.getVideoPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoPath());
        }
      }
    };
  }

  @Override
  public List<VideoHistory> getAll() {
    final String _sql = "SELECT * FROM VideoHistory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking query is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, so the column order of SELECT * does not matter; a
      // missing column throws.
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSeenDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "seen_duration");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<VideoHistory> _result = new ArrayList<VideoHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoHistory _item;
        _item = new VideoHistory();
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        // id and video_id are read as int, while both durations are read as long.
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpSeenDuration;
        _tmpSeenDuration = _cursor.getLong(_cursorIndexOfSeenDuration);
        _item.setSeenDuration(_tmpSeenDuration);
        final int _tmpVideoId;
        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
        _item.setVideoId(_tmpVideoId);
        final String _tmpVideoPath;
        // getString returns null for a NULL column, so videoPath may be null.
        _tmpVideoPath = _cursor.getString(_cursorIndexOfVideoPath);
        _item.setVideoPath(_tmpVideoPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

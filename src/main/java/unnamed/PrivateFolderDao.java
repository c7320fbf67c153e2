/*
 * Room data-access code for the PrivateFolder table. deleteByPaths removes, inside one
 * transaction, every row whose private_path equals any string in the given list. The constructor
 * also defines how a PrivateFolder binds to an insert-or-replace statement.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class PrivateFolderDao implements PrivateFolderDaoApi {

    public final RoomDatabase database;

    public PrivateFolderDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        new EntityInsertionAdapter<PrivateFolder>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PrivateFolder privateFolder) {
                // Bind indexes 1 to 3 follow the column order in the query above; a null string
                // binds as SQL NULL.
                supportSQLiteStatement.bindLong(1, privateFolder.getId());
                if (privateFolder.getPath() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, privateFolder.getPath());
                }
                if (privateFolder.getPrivatePath() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, privateFolder.getPrivatePath());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid to an
                // entity that has not been saved.
                return "INSERT OR REPLACE INTO `PrivateFolder` (`id`,`path`,`private_path`) VALUES (nullif(?, 0),?,?)";
            }
        };
    }

    @Override
    public void deleteByPaths(List<String> list) {
        // Throws if called from inside a Room suspending transaction.
        this.database.assertNotSuspendingTransaction();
        StringBuilder query = StringUtil.newStringBuilder();
        query.append("DELETE FROM PrivateFolder WHERE private_path IN (");
        int size = list.size();
        // Adds one comma-separated placeholder per element: a list of 3 gives IN (?,?,?).
        StringUtil.appendPlaceholders(query, size);
        query.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(query.toString());
        // SQLite bind indexes start at 1. A null element binds NULL, which never matches under IN.
        int i = 1;
        for (String str : list) {
            if (str == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, str);
            }
            i++;
        }
        this.database.beginTransaction();
        // endTransaction() runs even if the update throws. setTransactionSuccessful() is reached only
        // after the update succeeds.
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}

/*
 * Implements ReadingTimeDao on the reading_time table. The constructor builds an INSERT OR REPLACE
 * adapter, an update adapter that matches rows by userId and time, and a shared statement that
 * zeroes dailyReadTime. get reads at most one row. Each write runs in its own transaction after
 * Room's check against calls from a suspending transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.ReadingTimeEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReadingTimeDaoImpl implements ReadingTimeDao {
    private final RoomDatabase __db;

    // INSERT OR REPLACE: a new row that clashes on a unique or primary key deletes the old row and
    // takes its place, rather than failing.
    private final EntityInsertionAdapter<ReadingTimeEntity> __insertionAdapterOfReadingTimeEntity_REPLACE;

    // Updates a row found by the entity's own userId and time; an entity with no matching row
    // changes nothing.
    private final EntityDeletionOrUpdateAdapter<ReadingTimeEntity> __updateAdapterOfReadingTimeEntity;

    // Shared statement that clears dailyReadTime for one userId and time.
    private final SharedSQLiteStatement __preparedStmtOfMarkReported;

    public ReadingTimeDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReadingTimeEntity_REPLACE = new EntityInsertionAdapter<ReadingTimeEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `reading_time` (`time`,`userId`,`totalReadTime`,`dailyReadTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ReadingTimeEntity entity) {
                stmt.bindLong(1, entity.getTime());
                stmt.bindLong(2, entity.getUserId());
                stmt.bindLong(3, entity.getTotalReadTime());
                stmt.bindLong(4, entity.getDailyReadTime());
            }
        };
        this.__updateAdapterOfReadingTimeEntity = new EntityDeletionOrUpdateAdapter<ReadingTimeEntity>(__db) {
            @Override
            public String createQuery() {
                // SET rewrites all four columns, including the key columns, with the same values
                // the WHERE clause matches on. UPDATE OR ABORT makes a constraint violation fail
                // the statement.
                return "UPDATE OR ABORT `reading_time` SET `time` = ?,`userId` = ?,`totalReadTime` = ?,`dailyReadTime` = ? WHERE `userId` = ? AND `time` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ReadingTimeEntity entity) {
                stmt.bindLong(1, entity.getTime());
                stmt.bindLong(2, entity.getUserId());
                stmt.bindLong(3, entity.getTotalReadTime());
                stmt.bindLong(4, entity.getDailyReadTime());
                // Binds 5 and 6 fill the WHERE clause in its own order, userId then time, which is
                // the reverse of the SET order above.
                stmt.bindLong(5, entity.getUserId());
                stmt.bindLong(6, entity.getTime());
            }
        };
        this.__preparedStmtOfMarkReported = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only dailyReadTime is cleared. For example, a row with totalReadTime 500 and
                // dailyReadTime 30 becomes 500 and 0.
                return "update reading_time set dailyReadTime=0 where userId=? and time=?";
            }
        };
    }

    @Override
    public ReadingTimeEntity get(final int userId, final int time) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from reading_time where userId=? and time=? limit 1", 2);
        _statement.bindLong(1, userId);
        _statement.bindLong(2, time);
        // The query is bound before this check and run after it.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTotalReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalReadTime");
            final int _cursorIndexOfDailyReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyReadTime");
            // moveToFirst is false when no row matches, and the method then returns null; limit 1
            // means at most one row can come back.
            if (_cursor.moveToFirst()) {
                return new ReadingTimeEntity(_cursor.getInt(_cursorIndexOfTime), _cursor.getInt(_cursorIndexOfUserId),
                        _cursor.getInt(_cursorIndexOfTotalReadTime), _cursor.getInt(_cursorIndexOfDailyReadTime));
            }
            return null;
        } finally {
            // The cursor is closed and the pooled statement released in finally, so nothing is
            // held once get returns or throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final ReadingTimeEntity record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfReadingTimeEntity_REPLACE.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final ReadingTimeEntity record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE for this single record; a record with no matching row leaves
            // the table unchanged, with no error.
            __updateAdapterOfReadingTimeEntity.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void markReported(final int userId, final int time) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReported.acquire();
        // userId goes to ?1 and time to ?2, in the order of the WHERE clause.
        _stmt.bindLong(1, userId);
        _stmt.bindLong(2, time);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkReported.release(_stmt);
        }
    }
}

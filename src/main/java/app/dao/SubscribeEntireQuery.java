/*
 * Callable that runs a bound entire-flag query against a SubscribeDaoImpl's database and returns
 * true only when the first row's first column is non-zero. The statement is kept for repeated
 * calls and released only in finalize.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

final class SubscribeEntireQuery implements Callable<Boolean> {
    private final SubscribeDaoImpl dao;
    private final RoomSQLiteQuery statement;

    SubscribeEntireQuery(final SubscribeDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Boolean call() {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // No row means no whole-book subscription.
            return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        statement.release();
    }
}

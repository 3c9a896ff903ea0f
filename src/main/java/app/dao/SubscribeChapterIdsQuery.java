/*
 * Callable that runs a bound query against the database of a given SubscribeDaoImpl and returns
 * the first column of every row as an Integer list. The statement is released only in finalize, so
 * one instance can run the same query again on each call. It is released when the object is
 * finalized, not after a run.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class SubscribeChapterIdsQuery implements Callable<List<Integer>> {
    private final SubscribeDaoImpl dao;
    private final RoomSQLiteQuery statement;

    SubscribeChapterIdsQuery(final SubscribeDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<Integer> call() {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Reads only column 0, so the query must put chapterId first; a book with no rows
                // yields an empty list.
                _result.add(_cursor.getInt(0));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        statement.release();
    }
}

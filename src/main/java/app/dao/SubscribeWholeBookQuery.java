/*
 * Callable that runs a bound query against a SubscribeDaoImpl's database and maps every row to a
 * BookFolderRef. It looks up column indexes once by name, then reads row by row and closes the
 * cursor each time. The statement stays bound between calls and is released only in finalize.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.BookFolderRef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class SubscribeWholeBookQuery implements Callable<List<BookFolderRef>> {
    private final SubscribeDaoImpl dao;
    private final RoomSQLiteQuery statement;

    SubscribeWholeBookQuery(final SubscribeDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<BookFolderRef> call() {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Columns are found by name, not position, so the mapping holds whatever order select
            // * returns them in; a missing column throws.
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfEntire = CursorUtil.getColumnIndexOrThrow(_cursor, "entire");
            final List<BookFolderRef> _result = new ArrayList<BookFolderRef>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // entire becomes true for any non-zero value, mirroring the 1 or 0 that
                // SubscribeInsertAdapter writes.
                _result.add(new BookFolderRef(_cursor.getInt(_cursorIndexOfBookId), _cursor.getInt(_cursorIndexOfChapterId),
                        _cursor.getInt(_cursorIndexOfUserId), _cursor.getInt(_cursorIndexOfEntire) != 0));
            }
            // The list is empty when the user has no rows for the book.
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

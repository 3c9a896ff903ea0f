package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChapterDaoImpl implements ChapterDao {
    private final RoomDatabase __db;

    private final SharedSQLiteStatement __preparedStmtOfUpdateCatalog;

    public ChapterDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfUpdateCatalog = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update book set chapterCount=?, lastChapterId=?, lastChapterTitle=?, bookUpdateTime=? where bookId=?";
                return _query;
            }
        };
    }

    @Override
    public void updateCatalog(final int bookId, final int total, final int lastChapterId, final String lastChapterTitle, final long updateTime) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCatalog.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, total);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, lastChapterId);
        _argIndex = 3;
        if (lastChapterTitle == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, lastChapterTitle);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, updateTime);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, bookId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCatalog.release(_stmt);
        }
    }
}

package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDaoImpl implements DownloadDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<entity.DownloadEntity> __insertionAdapterOfDownloadEntity_REPLACE;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

    public DownloadDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadEntity_REPLACE = new EntityInsertionAdapter<entity.DownloadEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `download` (`userId`,`bookId`,`bookName`,`subClassName`,`vert`,`horz`,`downloadState`,`downloadedChapterNum`,`chapterId`,`updateTime`,`downloadingChapterNum`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final entity.DownloadEntity entity) {
                stmt.bindLong(1, entity.getUserId());
                stmt.bindLong(2, entity.getBookId());
                if (entity.getBookName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getBookName());
                }
                if (entity.getSubClassName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getSubClassName());
                }
                final entity.BookAuthor _tmpCover = entity.getCover();
                if (_tmpCover != null) {
                    if (_tmpCover.getVertical() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, _tmpCover.getVertical());
                    }
                    if (_tmpCover.getHorizontal() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, _tmpCover.getHorizontal());
                    }
                } else {
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                }
                stmt.bindLong(7, entity.getDownloadState());
                stmt.bindLong(8, entity.getDownloadedChapterNum());
                stmt.bindLong(9, entity.getChapterId());
                stmt.bindLong(10, entity.getUpdateTime());
                stmt.bindLong(11, entity.getDownloadingChapterNum());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from download where bookId=? and userId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from download where userId=?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final entity.DownloadEntity download) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDownloadEntity_REPLACE.insert(download);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final int bookId, final int uid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, uid);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteByUserId(final int uid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, uid);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUserId.release(_stmt);
        }
    }
}

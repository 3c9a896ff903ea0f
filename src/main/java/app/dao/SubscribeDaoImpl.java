/*
 * Implements the subscription DAO over the app database: it inserts BookFolderRef rows singly or
 * in a batch, runs a shared update statement for one user and book, and queries the `subscribe`
 * table for that pair. Each write runs inside a transaction that is ended in finally, so a
 * throwing write rolls back. The three observe-style methods return Flowables that Room reruns
 * when the `subscribe` table changes, and each hands its bound statement to a separate query
 * object that reads the cursor. isSubscribed is a one-shot blocking read.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.RoomSQLiteQuery;

import com.elritix.data.database.AppDatabase;

import entity.BookFolderRef;

import androidx.room.util.DBUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;

public final class SubscribeDaoImpl implements SubscribeDao {
    public final RoomDatabase __db;
    public final SubscribeInsertAdapter __insertionAdapterOfSubscribe;
    public final SubscribeUpdateStatement __updateStatement;

    public SubscribeDaoImpl(final AppDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfSubscribe = new SubscribeInsertAdapter(database);
        this.__updateStatement = new SubscribeUpdateStatement(database);
    }

    @Override
    public void insert(final BookFolderRef subscribe) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSubscribe.insert(subscribe);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAll(final ArrayList subscribes) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSubscribe.insert(subscribes);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateSubscription(final int userId, final int bookId) {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement stmt = this.__updateStatement.acquire();
        int _argIndex = 1;
        // userId fills the first placeholder and bookId the second; the update statement's SQL
        // decides how each one is used.
        stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        stmt.bindLong(_argIndex, bookId);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__updateStatement.release(stmt);
        }
    }

    @Override
    public Flowable<java.util.List<Integer>> observeChapterIds(final int userId, final int bookId) {
        final String _sql = "select chapterId from subscribe where userId=? and bookId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, bookId);
        // Listing the table lets Room rerun the query after writes to `subscribe`; the bound
        // statement is passed on here instead of being released.
        final String[] _tablesUsed = {"subscribe"};
        return RxRoom.createFlowable(this.__db, _tablesUsed, new SubscribeChapterIdsQuery(this, _statement));
    }

    @Override
    public Flowable<Boolean> observeEntire(final int userId, final int bookId) {
        // This uses the same binding and table tracking as observeChapterIds but selects the
        // entire column.
        final String _sql = "select entire from subscribe where userId=? and bookId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, bookId);
        final String[] _tablesUsed = {"subscribe"};
        return RxRoom.createFlowable(this.__db, _tablesUsed, new SubscribeEntireQuery(this, _statement));
    }

    @Override
    public Flowable<java.util.List<BookFolderRef>> rxWholeBook(final int userId, final int bookId) {
        // This selects whole rows, so every row for the pair can arrive as one list in each
        // emission.
        final String _sql = "select * from subscribe where userId=? and bookId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, bookId);
        final String[] _tablesUsed = {"subscribe"};
        return RxRoom.createFlowable(this.__db, _tablesUsed, new SubscribeWholeBookQuery(this, _statement));
    }

    @Override
    public boolean isSubscribed(final int userId, final int bookId) {
        // With limit 1 and no order by, only one matching row's entire value is read, and the
        // query does not fix which one.
        final String _sql = "select entire from subscribe where userId=? and bookId=? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, bookId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final boolean _result;
            // No row gives false; otherwise any nonzero entire counts as subscribed, so a row
            // holding 0 still returns false.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}

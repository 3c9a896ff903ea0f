package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.d0_2;
import androidx.room.y_2;

import com.elritix.data.database.AppDatabase;

import entity.BookFolderRef;

import i1.b_2;

import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;

import java.util.ArrayList;

/**
 * Each write runs between the same opening and closing calls, with the closing call in a finally
 * block so it runs even when the write throws.
 */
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
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfSubscribe.g(subscribe);
            // If the insert above throws, this line is skipped, but the finally block still runs.
            this.__db.q();
        } finally {
            this.__db.l();
        }
    }

    @Override
    public void insertAll(final ArrayList subscribes) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfSubscribe.h(subscribes);
            this.__db.q();
        } finally {
            this.__db.l();
        }
    }

    @Override
    public void updateSubscription(final int userId, final int bookId) {
        this.__db.b();
        // The statement is taken before the try and passed to d in the finally block, so that
        // happens on every path.
        final j1.f_2 stmt = this.__updateStatement.a();
        int _argIndex = 1;
        // Placeholders are numbered from 1 in SQL order, so userId fills the first and bookId the
        // second. Swapping them matches other rows without any error.
        stmt.H(_argIndex, userId);
        _argIndex = 2;
        stmt.H(_argIndex, bookId);
        this.__db.c();
        try {
            stmt.t();
            this.__db.q();
        } finally {
            this.__db.l();
            this.__updateStatement.d(stmt);
        }
    }

    @Override
    public FlowableFlatMapMaybe observeChapterIds(final int userId, final int bookId) {
        final String _sql = "select chapterId from subscribe where userId=? and bookId=?";
        final y_2 _statement = y_2.j(2, _sql);
        int _argIndex = 1;
        _statement.H(_argIndex, userId);
        _argIndex = 2;
        _statement.H(_argIndex, bookId);
        // The query reads only the subscribe table, the single name listed here.
        final String[] _tablesUsed = {"subscribe"};
        return d0_2.a(this.__db, _tablesUsed, new SubscribeChapterIdsQuery(this, _statement));
    }

    @Override
    public FlowableFlatMapMaybe observeEntire(final int userId, final int bookId) {
        final String _sql = "select entire from subscribe where userId=? and bookId=?";
        final y_2 _statement = y_2.j(2, _sql);
        int _argIndex = 1;
        _statement.H(_argIndex, userId);
        _argIndex = 2;
        _statement.H(_argIndex, bookId);
        final String[] _tablesUsed = {"subscribe"};
        return d0_2.a(this.__db, _tablesUsed, new SubscribeEntireQuery(this, _statement));
    }

    @Override
    public boolean isSubscribed(final int userId, final int bookId) {
        // With limit 1, only the first matching row is read. No match gives false, and any nonzero
        // entire gives true.
        final String _sql = "select entire from subscribe where userId=? and bookId=? limit 1";
        final y_2 _statement = y_2.j(2, _sql);
        int _argIndex = 1;
        _statement.H(_argIndex, userId);
        _argIndex = 2;
        _statement.H(_argIndex, bookId);
        this.__db.b();
        final Cursor _cursor = b_2.b(this.__db, _statement, false);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            // The cursor is closed even when reading it throws.
            _cursor.close();
            _statement.n();
        }
    }

}

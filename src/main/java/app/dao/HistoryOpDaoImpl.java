package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.y_2;

import entity.HistoryOp;

import i1.a_2;
import i1.b_2;

import java.util.ArrayList;

public final class HistoryOpDaoImpl implements HistoryOpDao {
    public final RoomDatabase __db;

    public final HistoryOpInsertAdapter __insertionAdapterOfHistoryOp;

    public final DeleteByUidStatement __deleteByUidStatement;

    public final UpdateUidStatement __updateUidStatement;

    public HistoryOpDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryOp = new HistoryOpInsertAdapter(__db);
        new DeleteBeforeIdStatement(__db);
        this.__deleteByUidStatement = new DeleteByUidStatement(__db);
        this.__updateUidStatement = new UpdateUidStatement(__db);
    }

    @Override
    public void insert(final HistoryOp logs) {
        this.__db.b();
        this.__db.c();
        try {
            __insertionAdapterOfHistoryOp.g(logs);
            this.__db.q();
        } finally {
            this.__db.l();
        }
    }

    @Override
    public void deleteByUid(final int uid) {
        this.__db.b();
        // The statement is taken before the try and passed to d in finally, so that happens
        // whether the delete succeeds or throws.
        final j1.f_2 stmt = __deleteByUidStatement.a();
        int _argIndex = 1;
        // The single placeholder is uid. Every row with that uid is removed, and if none match,
        // nothing is.
        stmt.H(_argIndex, uid);
        this.__db.c();
        try {
            stmt.t();
            this.__db.q();
        } finally {
            this.__db.l();
            __deleteByUidStatement.d(stmt);
        }
    }

    // Assigns rows without an owner (uid <= 0) to the given uid.
    @Override
    public void updateUid(final int uid) {
        this.__db.b();
        final j1.f_2 stmt = __updateUidStatement.a();
        int _argIndex = 1;
        // A positive uid takes all unowned rows, so a later call with another uid finds none left.
        // Passing zero or a negative value leaves them matchable.
        stmt.H(_argIndex, uid);
        this.__db.c();
        try {
            stmt.t();
            this.__db.q();
        } finally {
            this.__db.l();
            __updateUidStatement.d(stmt);
        }
    }

    @Override
    public ArrayList getHistory(final int uid) {
        // Rows with larger ids come first. An unknown uid returns an empty list, never null.
        final String _sql = "select * from `history_op` where uid=? order by id desc";
        final y_2 _statement = y_2.j(1, _sql);
        int _argIndex = 1;
        _statement.H(_argIndex, uid);
        this.__db.b();
        final Cursor _cursor = b_2.b(this.__db, _statement, false);
        try {
            // Column positions are found by name once, before the loop, so the column order of
            // select * does not matter.
            final int _cursorIndexOfId = a_2.b(_cursor, "id");
            final int _cursorIndexOfUid = a_2.b(_cursor, "uid");
            final int _cursorIndexOfBookId = a_2.b(_cursor, "bookId");
            final int _cursorIndexOfChapterId = a_2.b(_cursor, "chapterId");
            final int _cursorIndexOfReadTime = a_2.b(_cursor, "readTime");
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HistoryOp _item;
                final Long _tmpId;
                // Only id may be NULL, and it is kept as a null Long. The other columns are read
                // directly as ints.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                final int _tmpChapterId;
                _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
                final int _tmpReadTime;
                _tmpReadTime = _cursor.getInt(_cursorIndexOfReadTime);
                _item = new HistoryOp(_tmpId, _tmpUid, _tmpBookId, _tmpChapterId, _tmpReadTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.n();
        }
    }
}

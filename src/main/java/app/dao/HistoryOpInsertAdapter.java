package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.g_2;

import entity.HistoryOp;

public final class HistoryOpInsertAdapter extends g_2 {
    public HistoryOpInsertAdapter(final RoomDatabase db) {
        super(db, 1);
    }

    @Override
    public String c() {
        // With OR ABORT, a constraint conflict fails this insert instead of replacing the existing
        // row.
        return "INSERT OR ABORT INTO `history_op` (`id`,`uid`,`bookId`,`chapterId`,`readTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void e(final j1.f_2 stmt, final Object value) {
        final HistoryOp entity = (HistoryOp) value;
        if (entity.a == null) {
            // A null entity.a binds SQL NULL for id.
            stmt.l0(1);
        } else {
            stmt.H(1, entity.a);
        }
        // Bind positions must follow the order of the column list above.
        stmt.H(2, entity.b);
        stmt.H(3, entity.c);
        stmt.H(4, entity.d);
        stmt.H(5, entity.e);
    }
}

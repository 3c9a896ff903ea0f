/*
 * Binds a HistoryOp's five fields, in column order, into Room's insert for `history_op`; a
 * constraint conflict aborts the insert instead of replacing the row.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import entity.HistoryOp;

public final class HistoryOpInsertAdapter extends EntityInsertionAdapter<HistoryOp> {
    public HistoryOpInsertAdapter(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `history_op` (`id`,`uid`,`bookId`,`chapterId`,`readTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final HistoryOp entity) {
        if (entity.getId() == null) {
            // A null id binds SQL NULL.
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, entity.getId());
        }
        // Positions 2 to 5 follow the column list in createQuery, so reordering either side would
        // bind fields to the wrong columns.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getBookId());
        stmt.bindLong(4, entity.getChapterId());
        stmt.bindLong(5, entity.getReadTime());
    }
}

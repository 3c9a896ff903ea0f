/*
 * Supplies the reusable Room statement that removes every `history_op` row owned by one uid, which
 * binds to index 1.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByUidStatement extends SharedSQLiteStatement {
    public DeleteByUidStatement(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        final String _query = "delete from `history_op` where uid=?";
        return _query;
    }
}

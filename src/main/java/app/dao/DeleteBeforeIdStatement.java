/*
 * Supplies a reusable Room statement that deletes `history_op` rows owned by one uid whose id is
 * at or below a bound.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBeforeIdStatement extends SharedSQLiteStatement {
    public DeleteBeforeIdStatement(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        final String _query = "delete from `history_op` where id <= ? and uid=?";
        return _query;
    }
}

/*
 * Supplies the shared statement that assigns every `history_op` row with uid zero or negative to
 * the uid bound at index 1.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateUidStatement extends SharedSQLiteStatement {
    public UpdateUidStatement(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        final String _query = "update history_op set uid=? where uid<=0";
        return _query;
    }
}

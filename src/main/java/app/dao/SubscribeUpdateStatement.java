/*
 * Shared statement that deletes every subscribe row for one user and book; callers bind userId to
 * ?1 and bookId to ?2.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SubscribeUpdateStatement extends SharedSQLiteStatement {
    public SubscribeUpdateStatement(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "delete from subscribe where userId=? and bookId=?";
    }
}

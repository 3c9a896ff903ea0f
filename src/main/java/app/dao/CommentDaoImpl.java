/*
 * Implements the methodless CommentDao, keeping only the RoomDatabase its constructor receives.
 */
package app.dao;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommentDaoImpl implements CommentDao {
    private final RoomDatabase __db;

    public CommentDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
    }
}

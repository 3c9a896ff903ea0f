/*
 * Implements SearchHistoryDao, which declares no methods; it only keeps the database it is given.
 */
package app.dao;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    private final RoomDatabase __db;

    public SearchHistoryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
    }
}

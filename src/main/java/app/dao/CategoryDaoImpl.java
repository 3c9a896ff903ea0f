/*
 * Implements the methodless CategoryDao, keeping only the RoomDatabase its constructor receives.
 */
package app.dao;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements CategoryDao {
    private final RoomDatabase __db;

    public CategoryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
    }
}

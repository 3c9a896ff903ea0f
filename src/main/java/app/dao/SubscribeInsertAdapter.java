/*
 * Insertion adapter that writes one BookFolderRef into subscribe using INSERT OR REPLACE, so a row
 * clashing on a key replaces the old one instead of failing.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import entity.BookFolderRef;

public final class SubscribeInsertAdapter extends EntityInsertionAdapter<BookFolderRef> {
    public SubscribeInsertAdapter(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `subscribe` (`bookId`,`chapterId`,`userId`,`entire`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final BookFolderRef entity) {
        stmt.bindLong(1, entity.getBookId());
        stmt.bindLong(2, entity.getChapterId());
        stmt.bindLong(3, entity.getUserId());
        // SQLite has no boolean type, so entire is stored as 1 or 0; readers such as
        // SubscribeWholeBookQuery turn any non-zero value back into true.
        stmt.bindLong(4, entity.getEntire() ? 1 : 0);
    }
}

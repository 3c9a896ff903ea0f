/*
 * Runs when deletion is confirmed, passing this book's id as a one-element set, together with the
 * Boolean, to markUnlike.
 */
package app.framework.common.ui.library

import app.model.ExtendBookShelf

internal class BookInfoDeleteConfirmAction(
    private val fragment: LibraryFragment,
    private val shelfBook: ExtendBookShelf
) : (Boolean) -> Unit {
    override fun invoke(shouldMark: Boolean) { // 删除确认
        fragment.mViewModel.markUnlike(setOf(shelfBook.bookShelf.bookId), shouldMark)
    }
}

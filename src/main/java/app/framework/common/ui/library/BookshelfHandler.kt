/*
 * Forwards each delivered list of shelf entries to the fragment's updateBookshelf.
 */
package app.framework.common.ui.library

import app.model.ExtendBookShelf

internal class BookshelfHandler(private val fragment: LibraryFragment) : (List<ExtendBookShelf>) -> Unit {
    override fun invoke(data: List<ExtendBookShelf>) {
        fragment.updateBookshelf(data)
    }
}

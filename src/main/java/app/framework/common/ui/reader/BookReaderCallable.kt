/*
 * Fetches every bookmark the view model's bookmark repository holds for the view model's current
 * book id, as a Callable.
 */
package app.framework.common.ui.reader

import java.util.concurrent.Callable
import app.model.Bookmark

class BookReaderCallable(val viewModel: BookReaderViewModel) : Callable<List<Bookmark>> {
    override fun call(): List<Bookmark> {
        return viewModel.bookmarkRepository.getBookmarks(viewModel.bookId)
    }
}

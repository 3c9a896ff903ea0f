/*
 * Deletes the bookmarks of one chapter that sit at any of the given chapter positions.
 */
package app.framework.common.ui.reader

import app.framework.common.injection.RepositoryProvider
import io.reactivex.functions.Action

/** Deletes the chapter's stored bookmarks that sit at the given positions. */
internal class DeleteBookmarksAction(
    private val positions: List<Int>,
    private val viewModel: BookReaderViewModel,
    private val chapterId: Int
) : Action {
    override fun run() {
        // Reads this chapter's bookmarks for the book and RepositoryProvider.getUserCount(). Those
        // whose chapterPosition is in positions are deleted. Bookmarks with a null id are skipped.
        val bookmarks = viewModel.bookmarkRepository.getBookmarks(chapterId, viewModel.bookId, RepositoryProvider.getUserCount())
        bookmarks.filter { it.chapterPosition in positions }.forEach { bookmark ->
            bookmark.id?.let { viewModel.bookmarkRepository.deleteBookmark(it) }
        }
    }
}

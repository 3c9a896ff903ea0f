/*
 * Saves one new bookmark for the view model's book when run as an RxJava Action, built from the
 * chapter, text range, chapter title and description given at construction.
 */
package app.framework.common.ui.reader

import app.framework.common.injection.RepositoryProvider
import io.reactivex.functions.Action
import app.model.Bookmark

class BookmarkInsertRunnable(
    val viewModel: BookReaderViewModel,
    val chapterId: Int,
    val startPos: Int,
    val endPos: Int,
    val chapterTitle: String,
    val markDesc: String,
) : Action {
    override fun run() {
        // The first Bookmark argument is null, and the timestamp is taken when run() executes, not
        // when this object is built; the last argument comes from
        // RepositoryProvider.getUserCount().
        viewModel.bookmarkRepository.saveBookmark(
            Bookmark(
                null,
                viewModel.bookId,
                chapterId,
                startPos,
                endPos,
                chapterTitle,
                markDesc,
                System.currentTimeMillis(),
                RepositoryProvider.getUserCount()
            )
        )
    }
}

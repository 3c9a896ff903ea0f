package app.framework.common.ui.reader

import io.reactivex.functions.Action

/** Deletes one stored bookmark by its id. */
internal class DeleteBookmarkAction(
    private val viewModel: BookReaderViewModel,
    private val id: Int
) : Action {
    override fun run() {
        viewModel.bookmarkRepository.deleteBookmark(id)
    }
}

/*
 * As an RxJava Action, calls updateBookmark once for each position in the set, each with the same
 * chapter id and the view model's book id; an empty set does nothing.
 */
package app.framework.common.ui.reader

import io.reactivex.functions.Action

class PositionsSaveRunnable(
    val positions: Set<Int>,
    val viewModel: BookReaderViewModel,
    val chapterId: Int,
) : Action {
    override fun run() {
        positions.forEach {
            viewModel.bookmarkRepository.updateBookmark(it, chapterId, viewModel.bookId)
        }
    }
}

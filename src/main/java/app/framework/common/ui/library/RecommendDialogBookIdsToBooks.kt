package app.framework.common.ui.library

import io.reactivex.SingleSource

/**
 * Fetches all the given ids in one getBookBatchShelf call to bookRepository.
 */
private class RecommendDialogBookIdsToBooks(
    private val viewModel: LibraryViewModel
) : (List<Int>) -> SingleSource<out List<Int>> {
    override fun invoke(bookIds: List<Int>): SingleSource<out List<Int>> {
        return viewModel.bookRepository.getBookBatchShelf(bookIds.toIntArray(), true)
    }
}

package app.framework.common.ui.library

import ie.x_2

/**
 * Fetches all the given ids in one getBooksBatch call to bookRepository.
 */
private class RecommendDialogBookIdsToBooks(
    private val viewModel: LibraryViewModel
) : (List<Int>) -> x_2<out List<Int>> {
    override fun invoke(it: List<Int>): x_2<out List<Int>> {
        return viewModel.bookRepository.getBooksBatch(it.toIntArray(), true)
    }
}

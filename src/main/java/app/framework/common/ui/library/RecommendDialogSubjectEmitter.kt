/*
 * Republishes the stored Recommend to the dialog subject and ignores the book list; it emits
 * nothing while none is stored.
 */
package app.framework.common.ui.library

private class RecommendDialogSubjectEmitter(
    private val viewModel: LibraryViewModel
) : (List<Int>) -> Unit {
    override fun invoke(books: List<Int>) {
        val data = viewModel.recommendDialogData
        data?.let {
            viewModel.recommendDialogSubject.onNext(it)
        }
    }
}

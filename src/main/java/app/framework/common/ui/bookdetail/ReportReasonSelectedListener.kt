/*
 * Makes the same request as ReportReasonChangedListener: reports a chapter issue of the given type
 * for this book.
 */
package app.framework.common.ui.bookdetail

class ReportReasonSelectedListener(private val fragment: BookDetailFragment) : Function1<String, Unit> {
    override fun invoke(type: String) {
        fragment.reportBookViewModel.reportChapterIssues(fragment.bookId.toInt(), type)
    }
}

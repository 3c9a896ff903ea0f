/*
 * Sends the given reason type to the report view model as a chapter issue report for this book.
 */
package app.framework.common.ui.bookdetail

class ReportReasonChangedListener(private val fragment: BookDetailFragment) : Function1<String, Unit> {
    override fun invoke(type: String) {
        fragment.reportBookViewModel.reportChapterIssues(fragment.bookId.toInt(), type)
    }
}

/*
 * Callback that opens the comment report dialog under the fragment's child manager; the report
 * type picked there goes to CommentReportTypeListener with the captured comment id.
 */
package app.framework.common.ui.bookdetail

import app.framework.common.ui.comment.dialog.CommentReportDialog

class CommentReportAction(private val fragment: BookDetailFragment, private val commentId: Int) : Function0<Unit> {
    override fun invoke() {
        openReportDialog()
    }

    private fun openReportDialog() {
        val dialog = CommentReportDialog()
        dialog.onTypeSelected = CommentReportTypeListener(fragment, commentId)
        dialog.show(fragment.childFragmentManager, null)
    }
}

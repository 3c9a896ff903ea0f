package app.framework.common.ui.reader.dialog.comment

import android.view.View

class CommentReportClickListener(
    private val fragment: CommentFloatFragment,
    private val commentId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val f = fragment
        // showCommentReportDialog opens the dialog only through runIfLoggedIn; the highlight is
        // dismissed either way.
        f.showCommentReportDialog(commentId)
        f.tipsHighlight?.dismiss()
    }
}

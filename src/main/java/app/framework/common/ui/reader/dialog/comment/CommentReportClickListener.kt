package app.framework.common.ui.reader.dialog.comment

import android.view.View
import app.framework.common.runIfLoggedIn

class CommentReportClickListener(
    private val fragment: CommentFloatFragment,
    private val commentId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val f = fragment
        // The report dialog opens only through runIfLoggedIn; the highlight is cleared either way.
        f.runIfLoggedIn(`CommentFloatFragment$showCommentReportDialog$1`(f, commentId))
        f._tipsHighlight?.clear()
    }
}

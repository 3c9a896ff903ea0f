/*
 * Handles a tap on a comment's report entry. The CommentReportAction for that comment id runs only
 * through runIfLoggedIn, and the highlightTips popup is then dismissed.
 */
package app.framework.common.ui.reader.dialog.comment

import android.view.View

import app.framework.common.BaseBindingFragment.Companion.runIfLoggedIn

class CommentReportClickListener2(
    private val dialog: CommentsListDialog,
    private val commentId: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.apply {
            runIfLoggedIn(this, CommentReportAction(commentId))
            highlightTips?.dismiss()
        }
    }

}

/*
 * Passes opening the report dialog for one comment to requireLoginOf and closes the popup without
 * waiting for that action.
 */
package app.framework.common.ui.comment

import android.view.View
import app.framework.common.requireLoginOf

class ReportClickListener(private val fragment: CommentFragment, private val commentId: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.requireLoginOf(
            requestCode = 666,
            action = { fragment.showCommentReportDialog(commentId) },
        )
        fragment.moreTipsPopup?.dismiss()
    }
}

/*
 * Reports a comment only after a login check: requireLoginOf gets 665 and a CommentReportAction,
 * then the highlight popup closes and the click is tracked.
 */
package app.framework.common.ui.bookdetail

import android.view.View
import app.framework.common.requireLoginOf
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CommentReportClickListener(
    val fragment : BookDetailFragment,
    val commentId : Int
) : View.OnClickListener{
    override fun onClick(v: View?) {
        fragment.requireLoginOf(665, action = CommentReportAction(fragment,commentId))
        fragment.highlightBuilder?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

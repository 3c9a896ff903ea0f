/*
 * Handles two kinds of click, each with two payloads. Action 0 sends the TortBookInfo url to the
 * infringement dialog's reason callback. Any other action passes a WelfareSignItem to the check-in
 * item's listener. Both paths then report the click through SensorsDataAutoTrackHelper.
 */
package app.framework.common.ui.bookdetail

import android.view.View
import app.framework.common.ui.rewards.epoxy.MissionCheckInItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.model.TortBookInfo
import app.model.WelfareSignItem

class BookDetailTaskClickListener(
    val action: Int,
    val first: Any,
    val second: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val dialog = first as BookInfringementReportDialog
                val tort = second as TortBookInfo
                // Nothing happens if onReasonChanged is null.
                dialog.onReasonChanged?.invoke(tort.url)
            }
            else -> {
                val signItem = first as WelfareSignItem
                val item = second as MissionCheckInItem
                // Days already signed in do not trigger the listener.
                if (signItem.status != "signed") {
                    item.checkInListener?.invoke(signItem)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

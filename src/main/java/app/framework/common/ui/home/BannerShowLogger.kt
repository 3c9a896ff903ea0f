/*
 * Logs one "event_banner_show" event to the external tracker's logger for each operation in the
 * list, tagging it with position "21" and the operation's id.
 */
package app.framework.common.ui.home

import androidx.core.os.bundleOf
import group.deny.app.analytics.ExternalEventTracker
import app.model.ActOperationList

private object BannerShowLogger : (ActOperationList) -> Unit {
    override fun invoke(operationList: ActOperationList) {
        operationList.list.forEach {
            val eventId = it.id.toString()
            ExternalEventTracker.mFbLogger.logEvent(
                "event_banner_show",
                bundleOf("position" to "21", "event_id" to eventId)
            )
        }
    }
}

/*
 * Dispatches three toolbar clicks by the integer given at construction: 0 shows the
 * batch-subscribe tips, 1 scrolls the reader catalog back to the top, and other values cancel the
 * subscribe dialog through its own listener and log a bulk-unlock click.
 */
package app.framework.common.ui.reader

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.ExternalEventTracker

class ReaderToolbarClickListener(
    private val listener: Any,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            0 -> (listener as BatchSubscribeFragment).showDedicatedTips()
            1 -> (listener as ReaderFragment).apply {
                // Scrolls only when the catalog is not already at the first position, over 200 ms.
                if (catalogScrollPosition > 0) {
                    binding.readerCatalog.smoothScrollToPositionFromTop(0, 0, 200)
                }
            }
            else -> (listener as SubscribeDialog).apply {
                listener?.onCancel()
                ExternalEventTracker.mFbLogger.logEvent("unlock_bulk_click", null)
                ExternalEventTracker.mAnalytics.unlockBulkClick()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

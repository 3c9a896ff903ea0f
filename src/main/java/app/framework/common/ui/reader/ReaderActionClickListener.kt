/*
 * Routes a reader click by the integer given at construction: 0 opens the report flow, and any
 * other value adds the current book to the bookshelf, reports that to several analytics trackers
 * and toggles the toolbar.
 */
package app.framework.common.ui.reader

import android.view.View
import com.appsflyer.AppsFlyerLib
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker

class ReaderActionClickListener(
    private val readerFragment: ReaderFragment,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            0 -> readerFragment.showReport()
            else -> readerFragment.apply {
                viewModel.addToBookshelf()
                ExternalEventTracker.logAddToWishlist("$bookId")
                ExternalEventTracker.mAnalytics.addToWishlist()
                AppsFlyerLib.getInstance().logEvent(ExternalEventTracker.mContext, "af_add_to_wishlist", null)
                AnalyticsTracker.trackAddToLibrary("$bookId", "${viewModel.getBookInfo()?.status}", true, "2")
                toggleToolbar()
            }
        }
        // This runs after either branch, so every click is reported to the Sensors auto-track
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

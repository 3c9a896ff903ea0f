/*
 * Click listener that opens HistoryActivity from the library fragment's context. It logs the
 * history click to both of ExternalEventTracker's loggers and to the Sensors auto-track helper.
 */
package app.framework.common.ui.library

import android.content.Context
import android.content.Intent
import android.view.View
import app.framework.common.ui.history.HistoryActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.ExternalEventTracker

class LibraryHistoryClickListener(private val fragment: LibraryFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // requireContext throws if the fragment is not attached.
        val context: Context = fragment.requireContext()
        context.startActivity(Intent(context, HistoryActivity::class.java))
        ExternalEventTracker.mFbLogger.logEvent("lib_history_click", null)
        ExternalEventTracker.mAnalytics.libHistoryClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

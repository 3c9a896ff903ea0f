/*
 * Handles the alert's negative button by running the activity's own back handling, which leads
 * home, and then reports the click to tracking.
 */
package app.framework.common.ui.login

import android.content.DialogInterface
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NavigateHomeListener(
    private val activity: LoginExpiredAlertActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.onBackPressed()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}

/*
 * Handles a back click: in edit mode it leaves editing, otherwise it passes the press to the host
 * activity, then reports the click to analytics.
 */
package app.framework.common.ui.message

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BackClickListener(private val fragment: NotificationFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.editMode) {
            fragment.exitEditing()
        } else {
            fragment.requireActivity().onBackPressed()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

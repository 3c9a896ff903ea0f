/*
 * Click handler that empties the fragment's nickname field and then passes the view to the
 * analytics click tracker.
 */
package app.framework.common.ui.profile

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ClearTextClickListener(val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.run {
            // The binding must be present when the click arrives, or the !! throws a
            // NullPointerException.
            binding!!.nickName.text?.clear()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

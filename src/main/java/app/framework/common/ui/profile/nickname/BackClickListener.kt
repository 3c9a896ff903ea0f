/*
 * On click, asks the host activity to go back, skipped if the fragment is detached, then records
 * the click for analytics.
 */
package app.framework.common.ui.profile.nickname

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BackClickListener(val fragment: NickNameFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

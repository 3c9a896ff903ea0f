/*
 * Moves the Discover pager to the tapped tab and reports the click to the Sensors Data auto-track
 * helper.
 */
package app.framework.common.ui.discover

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.math.abs

class TabClickListener(val fragment: DiscoverFragment, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.apply {
            typePager.apply {
                // Only animate the switch to a neighbouring tab.
                val chanageState = abs(currentItem - this@TabClickListener.position) == 1
                this.setCurrentItem(this@TabClickListener.position, chanageState)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

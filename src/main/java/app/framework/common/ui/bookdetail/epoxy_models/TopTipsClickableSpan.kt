/*
 * Clickable text span whose normal and selected colors come from the constructor. A click runs the
 * tips' listener and then reports the click to SensorsDataAutoTrackHelper.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import span.TouchableSpan

class TopTipsClickableSpan(
    val tips: DetailTopTips,
    textColor: Int,
    textColorSelected: Int
) : TouchableSpan(textColor, textColorSelected, true) {
    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        // The listener runs before tracking, so if it throws, the click goes unreported.
        tips.listener.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }
}

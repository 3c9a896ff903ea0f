package app.framework.common.ui.mine

import app.framework.common.ui.home.SensorsAnalyticsViewModel
import group.deny.app.analytics.AnalyticsTracker
import org.json.JSONObject

// Property keys of the Me tab's click events.
const val KEY_EVENT_ID = "event_id"
const val KEY_REF_ELEMEMT_ID = "ref_element_id"
const val KEY_POSITION_NAME = "position_name"

object PositionName {
    const val MINE = "mine"
}

/**
 * Sends one click event: the KEY_EVENT_ID value names the event, the other pairs are its
 * properties. Dropped while analytics is not set up.
 */
fun SensorsAnalyticsViewModel.track(vararg properties: Pair<String, String>) {
    val map = properties.toMap()
    val eventName = map[KEY_EVENT_ID] ?: return
    AnalyticsTracker.sensorsApi?.track(eventName, JSONObject(map - KEY_EVENT_ID))
}

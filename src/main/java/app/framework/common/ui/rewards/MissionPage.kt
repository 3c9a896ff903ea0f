/*
 * Pairs the check-in data with the benefits data for one rewards page.
 */
package app.framework.common.ui.rewards

import app.model.Benefits
import app.model.WelfareSign

data class MissionPage(
    val checkIn: WelfareSign,
    val mission: Benefits,
)

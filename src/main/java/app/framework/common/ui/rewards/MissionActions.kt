/*
 * Callbacks a mission screen uses for check-in and for showing rules.
 */
package app.framework.common.ui.rewards

import app.model.WelfareSignItem

interface MissionActions {
    fun onCheckIn(signItem: WelfareSignItem)
    fun onShowRules()
}

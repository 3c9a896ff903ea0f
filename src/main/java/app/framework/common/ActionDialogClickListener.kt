/*
 * Handles a click on an action dialog button: exit-type actions leave the screen, via back
 * navigation on tab pages and by finishing the activity elsewhere.
 */
package app.framework.common

import android.view.View
import app.framework.common.view.actiondialog.FragmentPageNames
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ActionDialogClickListener(
    val type: String,
    val page: String,
    val fragment: ActionDialogDelegateFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            "enter", "exit_from_unlock" -> {}
            "exit", "exit_from_free", "exit_from_vip" -> {
                if (page in FragmentPageNames.TAB_KEYS) {
                    fragment.requireActivity().onBackPressed()
                } else {
                    fragment.requireActivity().finish()
                }
            }
        }
        // Runs for every type, including unmatched ones, so each click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

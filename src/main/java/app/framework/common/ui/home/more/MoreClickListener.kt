package app.framework.common.ui.home.more

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Shared click listener: [type] 0 forwards a name click of a [BookMoreListItem],
 * any other [type] runs a snackbar action and then dismisses the snackbar.
 */
class MoreClickListener(
  @JvmField val type: Int,
  @JvmField val target: Any,
  @JvmField val argument: Any
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (type) {
      0 -> {
        // Type 0 needs a BookMoreListItem target and a String argument. Any other pairing throws
        // ClassCastException before the click is tracked.
        val item = target as BookMoreListItem
        val name = argument as String
        item.mFlItemClick?.invoke(name)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      else -> {
        val bar = target as Snackbar
        val listener = argument as View.OnClickListener
        listener.onClick(v)
        // Runs after the action listener, so dismiss callbacks run only once the action has run
        // (dispatchDismiss with DISMISS_EVENT_ACTION is protected; dismiss() is the public way).
        bar.dismiss()
      }
    }
  }
}

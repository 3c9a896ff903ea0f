/*
 * Builds the payment intent with source "mine", starts it from the fragment, then logs a view-pay
 * event tagged with position "mine".
 */
package app.framework.common.ui.mine

import androidx.core.os.bundleOf
import app.framework.common.ui.payment.PayActivity
import group.deny.app.analytics.ExternalEventTracker

class RechargeLaunch(private val fragment: MineFragment) : Function0<Unit> {

  override fun invoke() {
    fragment.requireContext().run {
      PayActivity.Launcher.createIntent(this, source = "mine").run {
        fragment.startActivity(this)
        // The first logger gets position inside a Bundle from bundleOf; the second takes it as a
        // named argument.
        ExternalEventTracker.mFbLogger.logEvent(
            "view_pay_click",
            bundleOf("position" to "mine"),
        )
        ExternalEventTracker.mAnalytics.viewPay(position = "mine")
      }
    }
  }
}

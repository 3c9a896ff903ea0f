/*
 * Opens the feedback screen directly, with no requireLoginOf step, then records a help center
 * click with both trackers.
 */
package app.framework.common.ui.mine

import android.content.Intent
import app.framework.common.ui.help.FeedBackActivity
import group.deny.app.analytics.ExternalEventTracker

class HelpCenterMenuClick(private val fragment: MineFragment) : Function1<Unit, Unit> {

  override fun invoke(p1: Unit) {
    // requireContext throws if the fragment is detached, so in that case neither the screen nor
    // the events happen.
    fragment.requireContext().run {
      startActivity(Intent(this, FeedBackActivity::class.java))
    }
    ExternalEventTracker.mFbLogger.logEvent("help_center_click", null)
    ExternalEventTracker.mAnalytics.onRegisterSuccess()
  }
}

/*
 * Opens the profile screen, then records a profile click with both event trackers; logging happens
 * only after startActivity returns normally.
 */
package app.framework.common.ui.mine

import android.content.Intent
import app.framework.common.ui.profile.ProfileActivity
import group.deny.app.analytics.ExternalEventTracker

class HeaderLaunch(private val fragment: MineFragment) : Function0<Unit> {

  override fun invoke() {
    fragment.requireContext().run {
      startActivity(Intent(this, ProfileActivity::class.java))
    }
    ExternalEventTracker.mFbLogger.logEvent("mine_profile_click", null)
    ExternalEventTracker.mAnalytics.mineProfileClick()
  }
}

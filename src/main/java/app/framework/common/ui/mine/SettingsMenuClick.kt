/*
 * Opens the settings screen with no requireLoginOf step and logs a settings click with both
 * trackers.
 */
package app.framework.common.ui.mine

import android.content.Intent
import app.framework.common.ui.settings.SettingsActivity
import group.deny.app.analytics.ExternalEventTracker

class SettingsMenuClick(private val fragment: MineFragment) : Function1<Unit, Unit> {

  override fun invoke(p1: Unit) {
    fragment.requireContext().run {
      // This startActivity is the Context's own, because run makes the context the receiver.
      startActivity(Intent(this, SettingsActivity::class.java))
      ExternalEventTracker.mFbLogger.logEvent("settings_click", null)
      ExternalEventTracker.mAnalytics.settingsClick()
    }
  }
}

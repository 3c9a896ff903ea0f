/*
 * Opens the notification screen through its launcher with the value 2, then records the click in
 * both trackers.
 */
package app.framework.common.ui.mine

import app.framework.common.ui.message.NotificationActivity
import group.deny.app.analytics.ExternalEventTracker

class MessageLaunch(private val fragment: MineFragment) : Function0<Unit> {

  override fun invoke() {
    // Logging sits inside let, so it runs only once a context was obtained and the launch
    // returned.
    fragment.requireContext().let {
      NotificationActivity.Launcher.start(it, 2)
      ExternalEventTracker.mFbLogger.logEvent("mine_notification_click", null)
      ExternalEventTracker.mAnalytics.mineNotificationClick()
    }
  }
}

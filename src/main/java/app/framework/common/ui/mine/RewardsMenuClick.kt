/*
 * Opens the rewards screen using an intent from its LotteryIntentFactory, started through the
 * fragment, then logs an earn-reward click.
 */
package app.framework.common.ui.mine

import androidx.core.os.bundleOf
import app.framework.common.ui.rewards.RewardsActivity
import group.deny.app.analytics.ExternalEventTracker

class RewardsMenuClick(private val fragment: MineFragment) : Function1<Unit, Unit> {

  override fun invoke(p1: Unit) {
    fragment.requireContext().run {
      // this@run is the context returned by requireContext, the receiver of the run block.
      val intent = RewardsActivity.LotteryIntentFactory.createIntent(this@run)
      fragment.startActivity(intent)
    }
    // Logging sits outside run yet still runs only if requireContext did not throw.
    ExternalEventTracker.mFbLogger.logEvent(
        "earn_reward_click",
        bundleOf("position" to " menu"),
    )
    ExternalEventTracker.mAnalytics.earnRewardClick()
  }
}

/*
 * Shows the rating dialog through the fragment's child fragment manager, then logs a rating click
 * with both trackers, without any requireLoginOf step.
 */
package app.framework.common.ui.mine

import group.deny.app.analytics.ExternalEventTracker

class RatingMenuClick(private val fragment: MineFragment) : Function1<Unit, Unit> {

  override fun invoke(p1: Unit) {
    RatingDialog().show(fragment.childFragmentManager, "RatingDialog")
    ExternalEventTracker.mFbLogger.logEvent("mine_rating_click", null)
    ExternalEventTracker.mAnalytics.mineRatingClick()
  }
}

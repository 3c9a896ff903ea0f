package app.framework.common.ui.mine

import app.framework.common.requireLoginOf

/**
 * Menu handler that passes ActivityCenterLaunch to requireLoginOf, tagged with source "mine",
 * instead of opening the screen itself.
 */
class ActivityCenterMenuClick(
  private val fragment: MineFragment,
) : Function1<Unit, Unit> {

  override fun invoke(p1: Unit) {
    fragment.requireLoginOf(source = "mine", action = ActivityCenterLaunch(fragment))
  }
}

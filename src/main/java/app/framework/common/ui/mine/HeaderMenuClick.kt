package app.framework.common.ui.mine

import app.framework.common.requireLoginOf

/**
 * Header click handler; the profile launch goes to requireLoginOf under source "mine" rather than
 * running directly.
 */
class HeaderMenuClick(private val fragment: MineFragment) : Function1<Unit, Unit> {

  override fun invoke(p1: Unit) {
    fragment.requireLoginOf(source = "mine", action = HeaderLaunch(fragment))
  }
}

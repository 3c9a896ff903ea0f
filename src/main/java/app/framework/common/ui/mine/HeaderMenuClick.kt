package app.framework.common.ui.mine

import app.framework.common.requireAccountOf

class HeaderMenuClick(private val fragment: MineFragment) : Function1<Unit, Unit> {

  override fun invoke(p1: Unit) {
    // Uses requireAccountOf, not requireLoginOf as the other menu items do.
    fragment.requireAccountOf(source = "mine", callback = HeaderLaunch(fragment))
  }
}

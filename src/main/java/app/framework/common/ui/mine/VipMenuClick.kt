package app.framework.common.ui.mine

import app.framework.common.requireLoginOf

/**
 * VIP click handler; VipLaunch goes to requireLoginOf under source "mine" instead of running
 * directly.
 */
class VipMenuClick(private val fragment: MineFragment) : Function1<Unit, Unit> {

  override fun invoke(p1: Unit) {
    fragment.requireLoginOf(source = "mine", action = VipLaunch(fragment))
  }
}

package app.framework.common.ui.mine

import app.framework.common.requireLoginOf

/**
 * Recharge click handler; RechargeLaunch goes to requireLoginOf under source "mine" instead of
 * running directly.
 */
class RechargeMenuClick(private val fragment: MineFragment) : Function1<Unit, Unit> {

  override fun invoke(p1: Unit) {
    fragment.requireLoginOf(source = "mine", action = RechargeLaunch(fragment))
  }
}

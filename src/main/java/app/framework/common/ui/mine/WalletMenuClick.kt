package app.framework.common.ui.mine

import app.framework.common.requireLoginOf

/**
 * Wallet click handler; WalletLaunch goes to requireLoginOf under source "mine" rather than
 * running directly.
 */
class WalletMenuClick(private val fragment: MineFragment) : Function1<Unit, Unit> {

  override fun invoke(p1: Unit) {
    fragment.requireLoginOf(source = "mine", action = WalletLaunch(fragment))
  }
}

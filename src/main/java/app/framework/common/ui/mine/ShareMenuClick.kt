/*
 * Share handler; hands ShareLaunch, which requests share info, to requireLoginOf under source
 * "mine".
 */
package app.framework.common.ui.mine

import app.framework.common.requireLoginOf

class ShareMenuClick(private val fragment: MineFragment) : Function1<Unit, Unit> {

  override fun invoke(p1: Unit) {
    fragment.requireLoginOf(source = "mine", action = ShareLaunch(fragment))
  }
}

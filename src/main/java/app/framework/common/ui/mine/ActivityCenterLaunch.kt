/*
 * Opens the activity center screen from the fragment's context, shaped as a Function0 so it can be
 * handed on as a deferred action.
 */
package app.framework.common.ui.mine

import android.content.Intent
import app.framework.common.ui.activitycenter.ActivityCenterActivity

class ActivityCenterLaunch(private val fragment: MineFragment) : Function0<Unit> {

  override fun invoke() {
    fragment.requireContext().run {
      startActivity(Intent(this, ActivityCenterActivity::class.java))
    }
  }
}

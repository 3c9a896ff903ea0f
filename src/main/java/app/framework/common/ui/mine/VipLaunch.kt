/*
 * Opens the exchange screen, then sends a mine_vip_click event whose is_vip_valid property carries
 * the fragment's isLoaded value.
 */
package app.framework.common.ui.mine

import android.content.Intent
import app.framework.common.ui.exchange.ExchangeActivity
import group.deny.app.analytics.AnalyticsTracker
import org.json.JSONObject

class VipLaunch(private val fragment: MineFragment) : Function0<Unit> {

  override fun invoke() {
    fragment.requireContext().run {
      startActivity(Intent(this, ExchangeActivity::class.java))
      // sensorsApi may be null; the safe call then skips the event while the screen still opens.
      AnalyticsTracker.sensorsApi?.track("mine_vip_click", JSONObject().apply {
        put("is_vip_valid", fragment.isLoaded)
      })
    }
  }
}

/*
 * Opens the wallet screen from the fragment's context; requireContext throws if the fragment is
 * detached.
 */
package app.framework.common.ui.mine

import android.content.Intent
import app.framework.common.ui.wallet.WalletActivity

class WalletLaunch(private val fragment: MineFragment) : Function0<Unit> {

  override fun invoke() {
    fragment.requireContext().run {
      startActivity(Intent(this, WalletActivity::class.java))
    }
  }
}

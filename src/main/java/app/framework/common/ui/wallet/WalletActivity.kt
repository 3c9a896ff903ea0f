/*
 * Hosts WalletFragment in the window's content area. onCreate replaces whatever is there with a
 * new WalletFragment on every creation, including restores from saved state.
 */
package app.framework.common.ui.wallet

import android.os.Bundle
import androidx.appcompat.app.c0_2
import app.framework.common.BaseActivity

class WalletActivity : BaseActivity() {

    companion object {
        const val defaultFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragmentManager = supportFragmentManager
        val transaction = c0_2.c(fragmentManager, fragmentManager)
        transaction.replace(android.R.id.content, WalletFragment(), null)
        transaction.commit()
    }
}

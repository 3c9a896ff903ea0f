/*
 * Sets the common layout and then replaces the window's content view with a PremiumListFragment.
 * DEFAULT_MODE exposes the constant 0 to callers.
 */
package app.framework.common.ui.payment.premium

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.fingerread.app.R

class PremiumActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        supportFragmentManager.commit {
            replace(android.R.id.content, PremiumListFragment())
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}

/*
 * Hosts a new HistoryFragment as the whole content view, replacing whatever fragment sits in
 * android.R.id.content on each creation.
 */
package app.framework.common.ui.history

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class HistoryActivity : BaseActivity() {
    companion object {
        private const val DEFAULT_ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.commit {
            replace(android.R.id.content, HistoryFragment())
        }
    }
}

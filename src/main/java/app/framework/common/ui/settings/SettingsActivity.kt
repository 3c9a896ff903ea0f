package app.framework.common.ui.settings

import android.os.Bundle
import app.framework.common.BaseActivity
import com.fingerread.app.R

/**
 * 设置界面
 */
class SettingsActivity : BaseActivity() {

    companion object {
        private const val DEFAULT_FLAGS = 0x0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        // Shows SettingsFragment in the window's content container.
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SettingsFragment(), null)
            .commit()
    }
}

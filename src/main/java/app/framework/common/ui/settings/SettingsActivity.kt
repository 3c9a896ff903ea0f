/*
 * Hosts the settings screen. It sets the shared layout and then places a SettingsFragment in the
 * window content on first creation. The companion holds the path keys for each settings row.
 */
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

        // Paths of the settings rows, read by SettingsFragment.
        const val PATH_SETTING_READING = "reading"
        const val PATH_SETTING_PUSH = "push"
        const val PATH_SETTING_DEVICE = "device"
        const val PATH_SETTING_PRIVACY = "privacy"
        const val PATH_SETTING_PERMISSIONS = "permissions"
        const val PATH_SETTING_COPYRIGHT = "copyright"
        const val PATH_SETTING_POLICY = "policy"
        const val PATH_SETTING_ADSERVICE = "adservice"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        // The fragment is added only when there is no saved state, because after recreation the
        // fragment manager restores the existing SettingsFragment, and adding it again would stack
        // a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SettingsFragment(), null)
                .commit()
        }
    }
}

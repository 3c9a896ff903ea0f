/*
 * Shows AccountSettingFragment as the whole window content, and replaces whatever fragment sits in
 * that container each time the activity is created.
 */
package app.framework.common.ui.settings.account

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class AccountSettingActivity : BaseActivity() {
    companion object {
        const val flagDefault = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.commit {
            replace(android.R.id.content, AccountSettingFragment())
        }
    }
}

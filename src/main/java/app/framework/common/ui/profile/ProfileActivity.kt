/*
 * Shows ProfileFragment as the whole screen by replacing android.R.id.content on every onCreate
 * call.
 */
package app.framework.common.ui.profile

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class ProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportFragmentManager.commit {
            replace(android.R.id.content, ProfileFragment())
        }
    }

    companion object {
        const val requestCode = 0
    }
}

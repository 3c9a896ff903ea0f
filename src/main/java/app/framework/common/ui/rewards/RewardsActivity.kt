/*
 * Hosts a RewardsFragment as the activity's whole content view. Also offers an intent factory that
 * opens the lottery screen through an in-app navigation action.
 */
package app.framework.common.ui.rewards

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class RewardsActivity : BaseActivity() {
    object LotteryIntentFactory {
        fun createIntent(context: Context): Intent {
            val uri = Uri.Builder()
                .scheme("fingerread")
                .authority("navigator")
                .path("lottery")
                .build()
            return Intent("elritix.intent.action.NAVIGATION", uri).apply {
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_DEFAULT)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the one already added, so adding again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(android.R.id.content, RewardsFragment())
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}

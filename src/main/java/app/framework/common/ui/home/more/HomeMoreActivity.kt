/*
 * Hosts HomeMoreFragment as the whole content view and passes it a tj_id read from the intent.
 */
package app.framework.common.ui.home.more

import android.os.Bundle

import androidx.appcompat.app.c0_2

import app.framework.common.BaseActivity

class HomeMoreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.apply {
            // A deep-link path such as /more/42 replaces the tj_id extra with 42; paths without
            // that pattern keep the existing extra.
            Regex("""/more/(\d+)""").toPattern().matcher(path ?: "").apply {
                if (find()) {
                    intent.putExtra("tj_id", group(1) ?: intent.getStringExtra("tj_id"))
                }
            }
        }
        val transaction = c0_2.c(supportFragmentManager, supportFragmentManager)
        // A missing id is passed on as an empty string.
        val recommendId = intent.getStringExtra("tj_id").orEmpty()
        val fragment = HomeMoreFragment().apply {
            arguments = Bundle().apply { putString("tj_id", recommendId) }
        }
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }
}

package app.framework.common.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

/**
 * Hosts NotificationFragment in the window's content view. The message type comes from the
 * "type" extra (2 = the inbox with its header), or from the last segment of a
 * fingerread://navigator/notification/<type> link.
 */
class NotificationActivity : BaseActivity() {

    object Launcher {
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, NotificationActivity::class.java).putExtra("type", type))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val type = intent.data?.lastPathSegment?.toIntOrNull() ?: intent.getIntExtra("type", 2)
        supportFragmentManager.commit {
            add(android.R.id.content, NotificationFragment().apply { arguments = bundleOf("type" to type) })
        }
    }
}

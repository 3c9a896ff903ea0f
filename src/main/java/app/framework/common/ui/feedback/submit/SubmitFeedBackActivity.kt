/*
 * Hosts SubmitFeedBackFragment over the whole content area. It copies the reply, feed_id and
 * feed_type intent extras into the fragment's arguments under the same keys.
 */
package app.framework.common.ui.feedback.submit

import android.os.Bundle
import androidx.appcompat.app.c0_2
import app.framework.common.BaseActivity

class SubmitFeedBackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transaction = c0_2.c(supportFragmentManager, supportFragmentManager)
        val requestReply = intent.getBooleanExtra(
                "reply", false
        )
        // A missing feed_id falls back to DEFAULT_FEED_ID (0), and a missing feed_type falls back
        // to 1.
        val feedId = intent.getIntExtra(
                "feed_id",
                DEFAULT_FEED_ID
        )

        val feedType = intent.getIntExtra(
                "feed_type",
                1
        )
        val mFragment = SubmitFeedBackFragment().apply {
            arguments = Bundle().apply {
                putBoolean("reply", requestReply)
                putInt("feed_id", feedId)
                putInt("feed_type", feedType)
            }
        }
        // After recreation the fragment manager restores the fragment it already holds, so the
        // replace runs only on first creation to avoid a second copy.
        if (savedInstanceState == null) {
            transaction.replace(android.R.id.content, mFragment, null)
            transaction.commit()
        }
    }

    companion object {
        private const val DEFAULT_FEED_ID = 0
    }
}

/*
 * Shows FeedBackDetailFragment as the whole screen and forwards the intent's feed_id extra to it
 * as its feed_id argument, falling back to defaultFeedId (0) when the extra is absent.
 */
package app.framework.common.ui.feedback.detail

import android.os.Bundle
import androidx.appcompat.app.c0_2
import androidx.fragment.app.Fragment
import app.framework.common.BaseActivity

class FeedBackDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transaction = c0_2.c(supportFragmentManager, supportFragmentManager)
        val fragmentID = intent.getIntExtra("feed_id", defaultFeedId)
        val fragment: Fragment = FeedBackDetailFragment()
        val arguments = Bundle()
        arguments.putInt("feed_id", fragmentID)
        fragment.arguments = arguments
        // Replacing into android.R.id.content lets the fragment fill the activity's content area
        // without a layout file.
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }

    companion object {
        const val defaultFeedId: Int = 0
    }
}

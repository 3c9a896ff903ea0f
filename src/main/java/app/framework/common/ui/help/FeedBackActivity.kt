/*
 * Shows the help screen. It inflates the feedback layout and sets up the toolbar title and back
 * button. Two entry buttons open the user's feedback list or the submit screen, and an
 * ExternalWebFragment that loads the help center page fills the container. For screen tracking,
 * the activity reports itself as "help_center" through both getTrackProperties and getScreenUrl.
 */
package app.framework.common.ui.help

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import app.framework.common.ui.feedback.user.UserFeedBackActivity
import app.framework.common.ui.feedback.submit.SubmitFeedBackActivity
import app.framework.common.ui.web.ExternalWebFragment
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.FeedbackBinding
import org.json.JSONException
import org.json.JSONObject

class FeedBackActivity : BaseActivity(), ScreenAutoTracker {

    lateinit var mBinding: FeedbackBinding

    companion object {
        private const val DEFAULT_ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view is inflated without a parent and not attached; setContentView attaches it and
        // the binding is built from it.
        mBinding = FeedbackBinding.bind(layoutInflater.inflate(R.layout.activity_feed_back, null, false))
        setContentView(mBinding.root)
        mBinding.toolbar.title = getString(R.string.title_feed_back)
        mBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // "Mine" opens the user's feedback list, the other entry the submit screen; each goes
        // through runIfLoggedIn first.
        mBinding.feedbackActionMine.setOnClickListener {
            runIfLoggedIn(this) {
                startActivity(Intent(this, UserFeedBackActivity::class.java))
            }
        }
        mBinding.feedbackAction.setOnClickListener {
            runIfLoggedIn(this) {
                startActivity(Intent(this, SubmitFeedBackActivity::class.java))
            }
        }

        // The fragment's own title bar is off, so the activity toolbar is the only title shown;
        // fromFeedBack is passed through unchanged.
        val fragment = ExternalWebFragment.Factory.newInstance(
            url = "https://h5.reader.example/v1/h5/common/helpCenter.html",
            showTitleBar = false,
            fromFeedBack = true
        )
        // replace swaps out any fragment the manager restored into the container after recreation,
        // so only one web fragment is kept.
        supportFragmentManager.commit {
            replace(R.id.container, fragment)
        }
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            // The dollar sign is escaped so Kotlin does not read it as a string template; the
            // value matches getScreenUrl.
            put("\$title", "help_center")
        }
    }

    override fun getScreenUrl(): String {
        return "help_center"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, but the call still falls through, so the result is whatever
        // super returns.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}

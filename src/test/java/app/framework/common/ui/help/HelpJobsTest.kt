package app.framework.common.ui.help

import android.content.Intent
import android.view.View
import app.framework.common.ui.feedback.user.UserFeedBackActivity
import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Help centre and the user's feedback list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HelpJobsTest {
    @Test
    fun helpCentreOpensMyFeedback() {
        AppScreens.signIn("helpme@example.com")
        // As the Me tab's help-centre row starts it.
        val help = AppScreens.start(Intent(RuntimeEnvironment.getApplication(), FeedBackActivity::class.java))
        help.findViewById<View>(R.id.feedback_action_mine).performClick()
        val next = shadowOf(help).nextStartedActivity
        assertEquals(UserFeedBackActivity::class.java.name, next.component!!.className)
        val texts = AppScreens.visibleTexts(AppScreens.start(next))
        println("my feedback -> $texts")
        assertTrue(texts.toString(), texts.contains("My feedback"))
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

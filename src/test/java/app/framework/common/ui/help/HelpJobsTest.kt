package app.framework.common.ui.help

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.feedback.detail.FeedBackDetailActivity
import app.framework.common.ui.feedback.submit.SubmitFeedBackActivity
import app.framework.common.ui.feedback.user.UserFeedBackActivity
import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Help centre and the user's feedback: written, listed, opened and replied to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HelpJobsTest {
    @Test
    fun feedbackIsWrittenAndListed() {
        AppScreens.signIn("helpme@example.com")
        val help = helpCentre()
        help.findViewById<View>(R.id.feedback_action).performClick()
        val submit = AppScreens.start(shadowOf(help).nextStartedActivity.also {
            assertEquals(SubmitFeedBackActivity::class.java.name, it.component!!.className)
        })
        assertTrue(AppScreens.visibleTexts(submit).containsAll(listOf("Payment", "Reading", "Account", "Other")))
        // An empty feedback isn't sent: the screen stays open.
        submit.findViewById<View>(R.id.feed_back_submit).performClick()
        AppScreens.idle(5)
        assertFalse(submit.isFinishing)
        send(submit, "The font in the reader is too small", type = "Reading")

        val mine = myFeedback(help)
        val texts = AppScreens.visibleTexts(mine)
        println("my feedback -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("My feedback", "The font in the reader is too small", "Reading")))
        assertEquals(1, texts.count { it == "The font in the reader is too small" })
    }

    @Test
    fun feedbackIsOpenedAndRepliedTo() {
        AppScreens.signIn("replies@example.com")
        val help = helpCentre()
        // The list's header writes a new feedback.
        val mine = myFeedback(help)
        mine.findViewById<View>(R.id.feed_header_text).performClick()
        val write = shadowOf(mine).nextStartedActivityForResult
        send(AppScreens.start(write.intent), "Chapter 4 does not load")
        shadowOf(mine).receiveResult(write.intent, Activity.RESULT_OK, null)
        AppScreens.idle()
        rowOf(mine, "Chapter 4 does not load").performClick()
        val opened = shadowOf(mine).nextStartedActivity
        assertEquals(FeedBackDetailActivity::class.java.name, opened.component!!.className)
        val detail = AppScreens.start(opened)
        assertTrue(AppScreens.visibleTexts(detail).contains("Chapter 4 does not load"))
        detail.findViewById<View>(R.id.feed_reply_submit).performClick()
        send(AppScreens.start(shadowOf(detail).nextStartedActivity), "It loads after a restart")
        val texts = AppScreens.visibleTexts(AppScreens.start(opened))
        println("feedback detail -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Chapter 4 does not load", "It loads after a restart")))
    }

    /** The help centre, as the Me tab's help-centre row starts it. */
    private fun helpCentre() = AppScreens.start(Intent(RuntimeEnvironment.getApplication(), FeedBackActivity::class.java))

    private fun myFeedback(help: Activity): Activity {
        help.findViewById<View>(R.id.feedback_action_mine).performClick()
        val next = shadowOf(help).nextStartedActivity
        assertEquals(UserFeedBackActivity::class.java.name, next.component!!.className)
        return AppScreens.start(next)
    }

    /** Writes [text] on the submit screen (picking [type] if given), sends it and waits until the screen closes. */
    private fun send(submit: Activity, text: String, type: String? = null) {
        if (type != null) rowOf(submit, type).performClick()
        submit.findViewById<EditText>(R.id.feed_back_edit_input).setText(text)
        submit.findViewById<View>(R.id.feed_back_submit).performClick()
        repeat(40) { if (!submit.isFinishing) AppScreens.idle(2) }
        assertTrue("the feedback was not sent", submit.isFinishing)
    }

    /** The list row that shows [text]. */
    private fun rowOf(activity: Activity, text: String): View {
        fun find(view: View): View? {
            if (view is TextView && view.text.toString() == text && view.isShown) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var row = find(activity.window.decorView) ?: error("no \"$text\" on the screen")
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

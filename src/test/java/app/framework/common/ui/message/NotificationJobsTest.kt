package app.framework.common.ui.message

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** The notification inbox. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationJobsTest {
    @Test
    fun inboxListsTheMessagesAndALinkOpensItsRoute() {
        AppScreens.signIn("inbox@example.com")
        val inbox = AppScreens.open("fingerread://navigator/notification")
        val texts = AppScreens.visibleTexts(inbox)
        println("notification -> $texts")
        assertTrue(texts.toString(), texts.contains("Messages") && texts.contains("New chapter"))
        // The message's link, as a finger taps it.
        val message = withLink(inbox.window.decorView)!!
        (message.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).first() }.onClick(message)
        assertEquals("/novel/detail/102", shadowOf(inbox).nextStartedActivity.data!!.path)
    }

    /** The shown text under [view] that holds a link. */
    private fun withLink(view: View): TextView? {
        if (!view.isShown) return null
        if (view is TextView && (view.text as? Spanned)?.getSpans(0, view.text.length, ClickableSpan::class.java)?.isNotEmpty() == true) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) withLink(view.getChildAt(i))?.let { return it }
        return null
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

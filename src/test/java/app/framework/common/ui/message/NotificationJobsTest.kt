/*
 * Drives the notification inbox in a Robolectric activity. After a sign-in, with the backend
 * started once per class, it opens the inbox by its deep link and checks the visible texts. It
 * then finds the first shown text view holding a ClickableSpan and touches the middle of that link
 * at its pixel in the window. The intent Robolectric records for that touch must carry the novel
 * detail path.
 */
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
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens

/** The notification inbox. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationJobsTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inboxListsTheMessagesAndALinkOpensItsRoute() {
        AppScreens.signIn("inbox@example.com")
        val inbox = AppScreens.open("fingerread://navigator/notification")
        val texts = AppScreens.visibleTexts(inbox)
        AppScreens.screenshot(inbox.window.decorView, "inbox.png")
        println("notification -> $texts")
        assertTrue(texts.toString(), texts.contains("Messages") && texts.contains("New chapter"))
        // The message's link, as a finger taps it.
        val message = withLink(inbox.window.decorView)!!
        val text = message.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).first()
        // The touch aims at the character midway between the span's start and end, so it lands
        // inside the link rather than on its edge; a span from 10 to 20 gives offset 15.
        val middle = (text.getSpanStart(link) + text.getSpanEnd(link)) / 2
        val line = message.layout.getLineForOffset(middle)
        val at = IntArray(2).also { message.getLocationInWindow(it) }
        // Layout coordinates are relative to the text area inside the padding. So x is the view's
        // window left plus total left padding plus the glyph's horizontal position, and y is the
        // view's top plus total top padding plus the middle of that offset's line.
        AppScreens.touch(message.rootView, at[0] + message.totalPaddingLeft + message.layout.getPrimaryHorizontal(middle),
            at[1] + message.totalPaddingTop + (message.layout.getLineTop(line) + message.layout.getLineBottom(line)) / 2f)
        AppScreens.idle()
        // Robolectric records started activities instead of launching them, so the path of the
        // recorded intent's data is where the link routes.
        assertEquals("/novel/detail/102", shadowOf(inbox).nextStartedActivity.data!!.path)
    }

    /** The shown text under [view] that holds a link. */
    private fun withLink(view: View): TextView? {
        // isShown also covers ancestors, so a hidden branch is cut off at once. The search is
        // depth first in child order, so the first shown linked text found wins.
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

package app.framework.common.ui.help

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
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
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens
import java.io.File

/** Help centre and the user's feedback: written, listed, opened and replied to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HelpJobsTest {
    @Test
    fun feedbackIsWrittenAndListed() {
        AppScreens.signIn("helpme@example.com")
        val help = helpCentre()
        AppScreens.tap(help.findViewById(R.id.feedback_action))
        val submit = AppScreens.start(shadowOf(help).nextStartedActivity.also {
            assertEquals(SubmitFeedBackActivity::class.java.name, it.component!!.className)
        })
        assertTrue(AppScreens.visibleTexts(submit).containsAll(listOf("Payment", "Reading", "Account", "Other")))
        // An empty feedback isn't sent: the screen stays open.
        AppScreens.tap(submit.findViewById(R.id.feed_back_submit))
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
        AppScreens.tap(mine.findViewById(R.id.feed_header_text))
        val write = shadowOf(mine).nextStartedActivityForResult
        send(AppScreens.start(write.intent), "Chapter 4 does not load")
        shadowOf(mine).receiveResult(write.intent, Activity.RESULT_OK, null)
        AppScreens.idle()
        AppScreens.tapText(mine.window.decorView, "Chapter 4 does not load")
        val opened = shadowOf(mine).nextStartedActivity
        assertEquals(FeedBackDetailActivity::class.java.name, opened.component!!.className)
        val detail = AppScreens.start(opened)
        assertTrue(AppScreens.visibleTexts(detail).contains("Chapter 4 does not load"))
        AppScreens.tap(detail.findViewById(R.id.feed_reply_submit))
        send(AppScreens.start(shadowOf(detail).nextStartedActivity), "It loads after a restart")
        val texts = AppScreens.visibleTexts(AppScreens.start(opened))
        println("feedback detail -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Chapter 4 does not load", "It loads after a restart")))
    }

    /** Two pictures picked for a feedback go with it; the list and the feedback's page show them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun feedbackPicturesAreListedAndShown() {
        AppScreens.signIn("pictures@example.com")
        val help = helpCentre()
        // The add tile opens the photo picker; the person picks a red and a blue picture.
        val submit = pickPictures(help, listOf(Color.RED, Color.BLUE))
        assertTrue(AppScreens.visibleTexts(submit).toString(), AppScreens.visibleTexts(submit).contains("2/4"))
        send(submit, "The cover is blank on these two pages")

        val mine = myFeedback(help)
        val row = rowOf(mine, "The cover is blank on these two pages")
        val listed = listOf(R.id.user_feed_img_one, R.id.user_feed_img_two).map { row.findViewById<ImageView>(it) }
        assertTrue("the list shows the two pictures", AppScreens.until { shows(listed, Color.RED, Color.BLUE) })
        AppScreens.screenshot(mine.window.decorView, "feedback-pictures-list.png")
        AppScreens.tapText(mine.window.decorView, "The cover is blank on these two pages")
        val detail = AppScreens.start(shadowOf(mine).nextStartedActivity)
        val shown = listOf(R.id.feedback_detail_image_1, R.id.feedback_detail_image_2).map { detail.findViewById<ImageView>(it) }
        assertTrue("the feedback's page shows the two pictures", AppScreens.until { shows(shown, Color.RED, Color.BLUE) })
        AppScreens.screenshot(detail.window.decorView, "feedback-pictures-detail.png")
    }

    /** Six pictures picked at once for a feedback: only four, the screen's limit, are taken. */
    @Test
    fun feedbackTakesAtMostFourPictures() {
        AppScreens.signIn("sixpictures@example.com")
        val help = helpCentre()
        val submit = pickPictures(help, List(6) { Color.GREEN })
        val texts = AppScreens.visibleTexts(submit)
        println("six pictures picked -> $texts")
        assertTrue(texts.toString(), texts.contains("4/4"))
    }

    /** Whether each of [views] is shown and draws mostly the colour given for it at its centre. */
    private fun shows(views: List<ImageView>, vararg colours: Int) = views.zip(colours.toList()).all { (view, colour) ->
        if (!view.isShown || view.width == 0) return@all false
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixel = bitmap.getPixel(view.width / 2, view.height / 2)
        listOf(Color.red(pixel) - Color.red(colour), Color.green(pixel) - Color.green(colour), Color.blue(pixel) - Color.blue(colour)).all { kotlin.math.abs(it) < 60 }
    }

    /** Opens a new feedback from the help centre; its add tile opens the photo picker, which answers one picture of each of [colours]. */
    private fun pickPictures(help: Activity, colours: List<Int>): Activity {
        AppScreens.tap(help.findViewById(R.id.feedback_action))
        val submit = AppScreens.start(shadowOf(help).nextStartedActivity)
        val grid = submit.findViewById<RecyclerView>(R.id.img_grid)
        AppScreens.tapRow(grid, grid.getChildAt(grid.childCount - 1))
        val picker = shadowOf(submit).nextStartedActivityForResult
        val app = RuntimeEnvironment.getApplication()
        val uris = colours.mapIndexed { i, colour ->
            val file = File(app.cacheDir, "picked-$i.png")
            file.outputStream().use { Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        val picked = Intent().apply { clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } } }
        shadowOf(submit).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        AppScreens.idle()
        return submit
    }

    /** The help centre, as the Me tab's help-centre row starts it. */
    private fun helpCentre() = AppScreens.start(Intent(RuntimeEnvironment.getApplication(), FeedBackActivity::class.java))

    private fun myFeedback(help: Activity): Activity {
        AppScreens.tap(help.findViewById(R.id.feedback_action_mine))
        val next = shadowOf(help).nextStartedActivity
        assertEquals(UserFeedBackActivity::class.java.name, next.component!!.className)
        return AppScreens.start(next)
    }

    /** Writes [text] on the submit screen (picking [type] if given), sends it and waits until the screen closes. */
    private fun send(submit: Activity, text: String, type: String? = null) {
        if (type != null) AppScreens.tapText(submit.window.decorView, type)
        submit.findViewById<EditText>(R.id.feed_back_edit_input).setText(text)
        AppScreens.tap(submit.findViewById(R.id.feed_back_submit))
        AppScreens.until { submit.isFinishing }
        assertTrue("the feedback was not sent", submit.isFinishing)
    }

    /** The list row that shows [text]. */
    private fun rowOf(activity: Activity, text: String): View {
        var row: View = AppScreens.viewWithText(activity.window.decorView, text) ?: error("no \"$text\" in ${AppScreens.visibleTexts(activity)}")
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

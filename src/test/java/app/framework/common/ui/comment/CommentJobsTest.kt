package app.framework.common.ui.comment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.bookdetail.CommentDialogFragment
import app.framework.common.ui.comment.dialog.CommentReportDialog
import app.framework.common.ui.settings.CommonTwoDialog
import backend.watch
import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens
import testsupport.Lists
import backend.addComments

/** Book comments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommentJobsTest {
    private fun commentList(): FragmentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentActivity::class.java).putExtra("book_id", "102")
        return AppScreens.start(intent) as FragmentActivity
    }

    /** Opens the write dialog from the list's "add a comment" bar, as a person does. */
    private fun writeDialog(activity: FragmentActivity): CommentDialogFragment {
        AppScreens.tap(activity.findViewById(R.id.add_comment))
        val list = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
        return list.childFragmentManager.findFragmentByTag("CommentDialogFragment") as CommentDialogFragment
    }

    /**
     * A finger tap on the middle of the [n]th of the stars the dialog draws (runs of ink across the
     * stars' middle row of a picture of the window), dispatched to the dialog's window; asserts five are drawn.
     */
    private fun tapStar(root: View, n: Int) {
        val stars = root.findViewById<View>(R.id.story_development_rating)
        val y = IntArray(2).also(stars::getLocationInWindow)[1] - IntArray(2).also(root::getLocationInWindow)[1] + stars.height / 2
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val ink = (0 until root.width).map { shot.getPixel(it, y) != shot.getPixel(0, y) } + false
        val middles = ink.indices.filter { it > 0 && !ink[it] && ink[it - 1] }.map { end -> (end + ink.subList(0, end).lastIndexOf(false) + 1) / 2f }
        assertEquals("stars drawn at $middles", 5, middles.size)
        AppScreens.touch(root, middles[n - 1], y.toFloat())
        AppScreens.idle(2)
    }

    /** Scrolls the comment [text] into the list's view and taps its More with a finger. */
    private fun tapMore(activity: FragmentActivity, text: String) {
        val list = activity.findViewById<RecyclerView>(R.id.comment_list_rv)
        var item: View = Lists.scrollToText(list, text)
        while (item.findViewById<View>(R.id.comment_more) == null) item = item.parent as View
        // its More button scrolled up into the list's view, where a finger reaches it
        val more = item.findViewById<View>(R.id.comment_more)
        val at = IntArray(2).also(more::getLocationInWindow)
        val top = IntArray(2).also(list::getLocationInWindow)
        list.scrollBy(0, at[1] - top[1] - list.height / 3)
        AppScreens.idle(2)
        AppScreens.tap(more)
    }

    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T =
        generateSequence<List<Fragment>>(activity.supportFragmentManager.fragments) { fs -> fs.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
            .flatten().filterIsInstance<T>().single()

    /** The comment list, started as the detail's "more comments" row starts it, shows the book's comments. */
    @Test
    fun commentListShowsTheBooksComments() {
        AppScreens.startMain()
        val texts = AppScreens.visibleTexts(commentList())
        println("comments -> $texts")
        assertTrue(texts.toString(), texts.contains("The forge scenes are wonderful. I could smell the coal."))
    }

    /**
     * Two comments written in the list's dialog (the first with its star score: five stars, the 4th
     * touched stores 4) each show in the list once posted; a dialog with no text and no stars sends
     * nothing. Delete on one's own comment asks first, confirmed deletes it, and the next More opens.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun postedCommentsShowInTheList() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val scored = AppScreens.backend().watch("score.post")
        val activity = commentList()
        val empty = writeDialog(activity)
        val emptyRoot = empty.dialog!!.window!!.decorView
        AppScreens.tap(emptyRoot.findViewById(R.id.comment_edit_submit))
        assertTrue("an empty comment closed the dialog", empty.isAdded)
        AppScreens.tap(emptyRoot.findViewById(R.id.comment_edit_close))
        for ((i, text) in listOf("Tobin writes a fine forge.", "The ending made me cry twice.").withIndex()) {
            val dialog = writeDialog(activity)
            val root = dialog.dialog!!.window!!.decorView
            if (i == 0) tapStar(root, 4)
            root.findViewById<EditText>(R.id.comment_edit_input).setText(text)
            AppScreens.idle(2)
            // the dialog's opaque panel over the dimmed list, its Post button in words
            if (i == 0) AppScreens.screenshot(activity.window.decorView, "comment-write-dialog.png", root)
            assertTrue(AppScreens.visibleTexts(root).toString(), AppScreens.visibleTexts(root).contains("Post"))
            AppScreens.tap(root.findViewById(R.id.comment_edit_submit))
            assertTrue("dialog still open after posting: ${AppScreens.visibleTexts(root)}", !dialog.isAdded)
            assertEquals(listOf("4"), scored.map { it["story_development"] })
            val texts = AppScreens.visibleTexts(activity.findViewById(R.id.comment_list_rv))
            println("comments after post -> $texts")
            assertTrue(texts.toString(), texts.contains(text))
        }
        // both are in the list, as a person scrolling down it finds them
        val list = activity.findViewById<RecyclerView>(R.id.comment_list_rv)
        val all = (0 until list.adapter!!.itemCount).flatMap { list.scrollToPosition(it); AppScreens.idle(1); AppScreens.visibleTexts(list) }
        assertTrue(all.toString(), all.containsAll(listOf("Tobin writes a fine forge.", "The ending made me cry twice.")))
        tapMore(activity, "The ending made me cry twice.")
        AppScreens.tapText(activity.window.decorView, "Delete")
        val confirm = shown<CommonTwoDialog>(activity).requireDialog().window!!.decorView
        AppScreens.screenshot(activity.window.decorView, "comment-delete-confirm.png", confirm)
        assertTrue(AppScreens.visibleTexts(confirm).toString(), AppScreens.visibleTexts(confirm).containsAll(listOf("CANCEL", "DELETE")))
        AppScreens.tap(confirm.findViewById(R.id.dialog_right_btn))
        AppScreens.until { AppScreens.viewWithText(list, "The ending made me cry twice.") == null }
        tapMore(activity, "Tobin writes a fine forge.")
        assertEquals("Delete", activity.window.decorView.findViewById<TextView>(R.id.tooltips_delete)?.text?.toString())
    }

    /** The comment list, made again on a configuration change (the phone turned), shows one list, not two stacked. */
    @Test
    fun recreatedCommentScreenShowsOneList() {
        AppScreens.startMain()
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentActivity::class.java).putExtra("book_id", "102")
        val screen = Robolectric.buildActivity(CommentActivity::class.java, intent).setup()
        AppScreens.idle()
        screen.recreate()
        AppScreens.idle()
        val lists = screen.get().supportFragmentManager.fragments.filterIsInstance<CommentFragment>()
        assertEquals(lists.toString(), 1, lists.size)
    }

    /** A book's comments, longer than a page, end after the last one, each once. */
    @Test
    fun longCommentListEndsAfterTheLastComment() {
        AppScreens.backend().addComments(103, "Europa note", 20)
        AppScreens.startMain()
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentActivity::class.java).putExtra("book_id", "103")
        val activity = AppScreens.start(intent)
        val notes = Lists.counts(Lists.rowsToTheEnd(activity.findViewById(R.id.comment_list_rv)), "Europa note ")
        assertEquals(notes.toString(), (1..20).associate { "Europa note $it" to 1 }, notes)
    }

    /**
     * A comment's More, then Report, in the list: the report dialog shows its reasons and Submit on
     * an opaque panel, and a finger's tap on Submit sends the chosen reason for that comment.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun commentReportIsSent() {
        AppScreens.startMain()
        AppScreens.signIn("ben@example.com")
        val sent = AppScreens.backend().watch("comment.complaint_save")
        val activity = commentList()
        // scrolled into view: comments posted by other tests come before it
        tapMore(activity, "The forge scenes are wonderful. I could smell the coal.")
        val report = activity.window.decorView.findViewById<TextView>(R.id.tooltips_report)
        assertEquals("Report", report.text.toString())
        // the pop-up lies over the window, its rows beside More
        AppScreens.screenshot(activity.window.decorView, "comment-more-popup.png")
        AppScreens.tap(report)
        assertEquals("the More menu stays after Report", null, activity.window.decorView.findViewById<View>(R.id.tooltips_report))
        val root = shown<CommentReportDialog>(activity).requireDialog().window!!.decorView
        AppScreens.tap(root.findViewById(R.id.comment_report_type1))
        AppScreens.screenshot(activity.window.decorView, "comment-report-dialog.png", root)
        assertTrue(AppScreens.visibleTexts(root).toString(), AppScreens.visibleTexts(root).containsAll(listOf("Spam", "Submit")))
        AppScreens.tap(root.findViewById(R.id.btn_report))
        AppScreens.until { sent.isNotEmpty() }
        assertEquals(listOf("50001" to "1"), sent.map { it["comment_id"] to it["complaint_type"] })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

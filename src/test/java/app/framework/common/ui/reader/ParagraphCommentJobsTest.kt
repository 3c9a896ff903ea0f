package app.framework.common.ui.reader

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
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
import org.robolectric.shadows.ShadowToast
import reader.Page
import testsupport.AppScreens

/** Paragraph comments in the reader: a paragraph picked on the page, its comments, a comment posted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParagraphCommentJobsTest {
    /**
     * A long press on the chapter's second paragraph opens the Comment / Report pop-up; Comment
     * opens that paragraph's comments; an empty post adds nothing; a written comment is posted to
     * the paragraph and listed at once, and the paragraph's count on the page goes up.
     */
    @Test
    fun paragraphCommentPostsFromTheReader() {
        val reader = longPressSecondParagraph()
        val chapter = reader.binding.readerPageView.currentChapter!!
        assertEquals(1, chapter.selectedLine)
        assertEquals("That night it spoke her name.", reader.selectedText)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        AppScreens.tap(popup.contentView.findViewById(R.id.pop_comment))
        assertTrue(AppScreens.until { reader.childFragmentManager.findFragmentByTag("CommentFloatFragment")?.view != null })
        val sheet = reader.childFragmentManager.findFragmentByTag("CommentFloatFragment") as CommentFloatFragment
        val root = sheet.requireDialog().window!!.decorView
        val list = root.findViewById<RecyclerView>(R.id.comment_list)
        AppScreens.until { "That last line gave me chills." in AppScreens.visibleTexts(list) }
        assertTrue(AppScreens.visibleTexts(list).toString(), AppScreens.visibleTexts(list).contains("That last line gave me chills."))
        AppScreens.tap(root.findViewById(R.id.input_hint))
        AppScreens.tap(root.findViewById(R.id.comment_post))
        assertEquals(1, list.adapter!!.itemCount)
        root.findViewById<EditText>(R.id.comment_input).setText("The crown talks!")
        AppScreens.tap(root.findViewById(R.id.comment_post))
        AppScreens.until { "The crown talks!" in AppScreens.visibleTexts(list) }
        val texts = AppScreens.visibleTexts(list)
        println("paragraph comments -> $texts")
        AppScreens.screenshot(root, "paragraph-comments.png")
        assertTrue(texts.toString(), texts.containsAll(listOf("The crown talks!", "That last line gave me chills.")))
        AppScreens.until { chapter.countMap[2] == 2 }
        assertEquals(2, chapter.countMap[2])
    }

    /**
     * A paragraph comment the server refuses (longer than its 2000 characters) stays in the box
     * after the refusal is shown, so it can be shortened and posted again.
     */
    @Test
    fun refusedParagraphCommentKeepsItsText() {
        val reader = longPressSecondParagraph()
        AppScreens.tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.pop_comment))
        assertTrue(AppScreens.until { reader.childFragmentManager.findFragmentByTag("CommentFloatFragment")?.view != null })
        val root = (reader.childFragmentManager.findFragmentByTag("CommentFloatFragment") as CommentFloatFragment).requireDialog().window!!.decorView
        AppScreens.tap(root.findViewById(R.id.input_hint))
        val draft = (1..100).joinToString(" ") { "Thought $it on the talking crown." }
        val input = root.findViewById<EditText>(R.id.comment_input)
        input.setText(draft)
        AppScreens.tap(root.findViewById(R.id.comment_post))
        assertTrue(AppScreens.until { ShadowToast.getTextOfLatestToast() == "A comment needs 1 to 2000 characters" })
        AppScreens.idle(5)
        assertEquals(draft, input.text.toString())
    }

    /**
     * The chapter's comment list opened with the reader's Comments button keeps Post off with no
     * text, and shows a comment sent with a finger's tap on Post at once, without being reopened.
     */
    @Test
    fun chapterCommentShowsInTheReadersListAtOnce() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val reader = (AppScreens.open("fingerread://navigator/novel/read/102/102001") as FragmentActivity)
            .supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment
        AppScreens.tap(reader.binding.readerPageView)
        AppScreens.tap(reader.binding.readerSettingView.commentsView)
        assertTrue(AppScreens.until { reader.childFragmentManager.findFragmentByTag("CommentsListDialog")?.view != null })
        val root = reader.childFragmentManager.findFragmentByTag("CommentsListDialog")!!.requireView()
        val send = root.findViewById<View>(R.id.btn_submit)
        assertFalse(send.isEnabled)
        root.findViewById<EditText>(R.id.et_comment).setText("The anvil scene is perfect.")
        AppScreens.idle(2)
        // the list's opaque panel over the dimmed reader page, its Post button in words
        val window = reader.childFragmentManager.findFragmentByTag("CommentsListDialog") as androidx.fragment.app.DialogFragment
        AppScreens.screenshot(reader.requireActivity().window.decorView, "reader-chapter-comments.png", window.requireDialog().window!!.decorView)
        assertTrue(AppScreens.visibleTexts(root).toString(), AppScreens.visibleTexts(root).contains("Post"))
        AppScreens.tap(send)
        AppScreens.until { "The anvil scene is perfect." in AppScreens.visibleTexts(root.findViewById<View>(R.id.rv_comments)) }
        val texts = AppScreens.visibleTexts(root.findViewById(R.id.rv_comments))
        println("chapter comments after post -> $texts")
        assertTrue(texts.toString(), texts.contains("The anvil scene is perfect."))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }

    /** Ada, signed in, opens chapter 102002 and long-presses its second paragraph's first line, where ChapterItem.drawPage draws it. */
    private fun longPressSecondParagraph(): ReaderFragment {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val reader = (AppScreens.open("fingerread://navigator/novel/read/102/102002") as FragmentActivity)
            .supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment
        val page = reader.binding.readerPageView
        val chapter = page.currentChapter!!
        val line = (chapter.pages[chapter.pageIndex] as Page.TextPage).lines.first { it.indexOfParagraph == 1 }
        val option = page.renderer.option
        val y = option.marginTop * 2 + option.marginTopExtra + page.renderer.context.lineHeight() + line.extraSpace + chapter.lineHeight / 2
        val now = SystemClock.uptimeMillis()
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.width / 2f, y, 0))
        AppScreens.idle(8)
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, page.width / 2f, y, 0))
        return reader
    }
}

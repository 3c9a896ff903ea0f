package app.framework.common.ui.reader

import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.reader.end.EndActivity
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

/** Reading: the reader, the end-of-book page, chapter download. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReaderJobsTest {
    /** The read route opens the reader at the linked chapter of the linked book. */
    @Test
    fun readRouteShowsTheLinkedChapter() {
        val activity = AppScreens.open("fingerread://navigator/novel/read/102/102002") as FragmentActivity
        val reader = activity.supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment
        println("reader -> ${AppScreens.visibleTexts(activity)} chapter=${reader.viewModel.currentChapterSnapshot}")
        assertEquals(102, reader.bookId)
        assertEquals(102002, reader.binding.readerPageView.currentChapter?.chapterId)
    }

    /**
     * A locked chapter opens in unlock mode; the page's unlock button (auto unlock on) pays for it
     * from the reader's coins and shows its text.
     */
    @Test
    fun lockedChapterUnlocksWithCoins() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val reader = readerAt("fingerread://navigator/novel/read/102/102003")
        val page = reader.binding.readerPageView
        assertTrue(page.currentChapter!!.isUnlockMode)
        page.pageActionListener!!.onUnlockChapter(102003, true)
        AppScreens.idle()
        println("unlocked -> ${reader.viewModel.currentChapterSnapshot?.content}")
        assertEquals(102003, page.currentChapter?.chapterId)
        assertTrue(page.currentChapter!!.content.startsWith("King Aldren's riders"))
    }

    /** The end page, started as the reader starts it after the last page, recommends the next book. */
    @Test
    fun endPageRecommendsABook() {
        AppScreens.startMain()
        val intent = Intent(RuntimeEnvironment.getApplication(), EndActivity::class.java).putExtra("book_id", 102)
        val texts = AppScreens.visibleTexts(AppScreens.start(intent))
        println("end -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Ash and Iron Crown", "Moonlit Bakery")))
    }

    /** Chapter download, started by its launcher for a signed-in reader, lists the book's chapters. */
    @Test
    fun downloadListsTheChapters() {
        val main = AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        ChapterDownloadActivity.start(main, 102, 0, "Ash and Iron Crown")
        val texts = AppScreens.visibleTexts(AppScreens.start(shadowOf(main).nextStartedActivity))
        println("download -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Next 1 chapters", "Unlock 1 chapters")))
    }

    /** The reader's comment button (signed in) opens the chapter's comment list. */
    @Test
    fun readerOpensTheChapterComments() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val reader = readerAt("fingerread://navigator/novel/read/102/102002")
        // as the page's comment button does (CommentDialogClickListener)
        reader.requireLogin(100, "reader", ShowCommentDialogListener(reader, 102002))
        AppScreens.idle()
        val dialog = reader.childFragmentManager.findFragmentByTag("CommentsListDialog")!!
        val texts = AppScreens.visibleTexts(dialog.requireView())
        println("chapter comments -> $texts")
        assertTrue(texts.toString(), texts.contains("Comments"))
    }

    /** The reader's share item opens the share dialog for the book. */
    @Test
    fun readerOpensTheShareDialog() {
        val reader = readerAt("fingerread://navigator/novel/read/102/102002")
        reader.shareDialog().show(reader.childFragmentManager, "share")
        AppScreens.idle()
        val dialog = reader.childFragmentManager.findFragmentByTag("share") as DialogFragment
        println("share -> ${AppScreens.visibleTexts(dialog.dialog!!.window!!.decorView)} args=${dialog.arguments}")
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("Ash and Iron Crown", dialog.requireArguments().getString("title"))
    }

    private fun readerAt(link: String): ReaderFragment =
        (AppScreens.open(link) as FragmentActivity).supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

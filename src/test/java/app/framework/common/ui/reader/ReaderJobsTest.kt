package app.framework.common.ui.reader

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.download.ChapterDownloadFragment
import app.framework.common.ui.download.manage.ChapterDownloadManageActivity
import androidx.work.WorkInfo
import app.framework.common.ui.reader.dialog.end.RateDialog
import app.framework.common.ui.reader.drawable.ChapterUnlockDrawable
import app.framework.common.ui.reader.end.EndActivity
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
import java.io.FileOutputStream

/** Reading: the reader, the end-of-book page, chapter download. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderJobsTest {
    /** The read route opens the reader at the linked chapter, its page filling the screen with the text drawn. */
    @Test
    fun readRouteShowsTheLinkedChapter() {
        val activity = AppScreens.open("fingerread://navigator/novel/read/102/102002") as FragmentActivity
        val reader = activity.supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment
        val page = reader.binding.readerPageView
        val root = activity.window.decorView
        val bitmap = AppScreens.screenshot(root, "reader-page.png")
        assertEquals(102, reader.bookId)
        assertEquals(102002, page.currentChapter?.chapterId)
        assertEquals(root.height, page.height)
        // the text's pixels differ from the page's background
        val background = bitmap.getPixel(1, root.height / 2)
        assertTrue((0 until bitmap.width).any { x -> (0 until bitmap.height step 8).any { y -> bitmap.getPixel(x, y) != background } })
    }

    /** The setting panel's next/previous buttons turn chapters; font size and theme change the page. */
    @Test
    fun settingPanelTurnsChaptersAndChangesFontAndTheme() {
        val reader = readerAt("fingerread://navigator/novel/read/102/102001")
        val panel = reader.binding.readerSettingView
        reader.binding.readerPageView.performClick()
        AppScreens.idle(2)
        assertTrue(panel.isShown)
        AppScreens.screenshot(reader.requireActivity().window.decorView, "reader-panel.png")
        panel.nextView.performClick()
        AppScreens.idle()
        assertEquals(102002, reader.binding.readerPageView.currentChapter?.chapterId)
        SystemClock.sleep(300)
        panel.previousView.performClick()
        AppScreens.idle()
        assertEquals(102001, reader.binding.readerPageView.currentChapter?.chapterId)
        val size = reader.readerConfig.primaryFontSize
        panel.settingsView.performClick()
        panel.fontBigView.performClick()
        panel.findViewById<View>(R.id.reader_setting_theme_2).performClick()
        AppScreens.idle(2)
        AppScreens.screenshot(reader.requireActivity().window.decorView, "reader-settings.png")
        assertTrue(reader.readerConfig.primaryFontSize > size)
        assertEquals("theme.2", reader.readerConfig.getThemeId())
    }

    /** The settings panel names its themes, fonts, spacings and font size buttons; a finger on A+ makes the text bigger. */
    @Test
    fun settingsPanelOptionsReadAsWords() {
        val reader = readerAt("fingerread://navigator/novel/read/102/102001")
        val page = reader.binding.readerPageView
        val panel = reader.binding.readerSettingView
        AppScreens.touch(page, page.width / 2f, page.height / 2f)
        AppScreens.idle(2)
        AppScreens.touch(panel.settingsView, panel.settingsView.width / 2f, panel.settingsView.height / 2f)
        AppScreens.idle(2)
        val texts = AppScreens.visibleTexts(panel)
        println("settings panel -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("A−", "A+", "Sepia", "Night", "System", "Lato", "Tight", "Default", "Flip")))
        val size = reader.readerConfig.primaryFontSize
        AppScreens.touch(panel.fontBigView, panel.fontBigView.width / 2f, panel.fontBigView.height / 2f)
        AppScreens.idle(2)
        AppScreens.screenshot(reader.requireActivity().window.decorView, "reader-settings-words.png")
        assertTrue(reader.readerConfig.primaryFontSize > size)
    }

    /** Two bookmarks set from the toolbar are listed in the drawer's bookmark tab. */
    @Test
    fun twoBookmarksAreListed() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val reader = readerAt("fingerread://navigator/novel/read/101/101002")
        reader.binding.toolbar.menu.performIdentifierAction(R.id.reader_menu_more_bookmark, 0)
        AppScreens.idle(5)
        reader.loadChapter(101003)
        AppScreens.idle()
        tapUnlockPage(reader, "unlockChapterRect")
        reader.binding.toolbar.menu.performIdentifierAction(R.id.reader_menu_more_bookmark, 0)
        AppScreens.idle()
        reader.binding.readerSettingView.catalogView.performClick()
        frames(reader.requireActivity().window.decorView)
        reader.binding.tableMark.performClick()
        AppScreens.idle(2)
        val texts = AppScreens.visibleTexts(reader.binding.bookmarksList)
        println("bookmarks -> $texts")
        AppScreens.screenshot(reader.requireActivity().window.decorView, "reader-bookmarks.png")
        assertTrue(texts.toString(), texts.containsAll(listOf("Chapter 2: The Stranger", "Chapter 3: What the Logbook Said")))
    }

    /** Leaving the reader keeps the chapter; the book opened again without a chapter returns to it. */
    @Test
    fun leavingAndReopeningReturnsToTheChapter() {
        val first = readerAt("fingerread://navigator/novel/read/101/101002")
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(first.requireActivity())
        AppScreens.idle()
        // as the shelf and the history open a book: no chapter
        val again = AppScreens.start(ReaderActivity.createIntent(101, 0, RuntimeEnvironment.getApplication(), "library", null))
        val reader = (again as FragmentActivity).supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment
        assertEquals(101002, reader.binding.readerPageView.currentChapter?.chapterId)
    }

    /** The detail's Read button opens the book's first chapter at its first page. */
    @Test
    fun detailReadOpensTheFirstChapterAtItsStart() {
        AppScreens.startMain()
        // the intent the detail's Read button (ReadBookAction) starts: the book at chapter 0
        val read = ReaderActivity.createIntent(103, 0, RuntimeEnvironment.getApplication(), "details", "2")
        val reader = (AppScreens.start(read) as FragmentActivity)
            .supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment
        val chapter = reader.binding.readerPageView.currentChapter!!
        assertEquals(103001, chapter.chapterId)
        assertEquals(0, chapter.pageIndex)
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

    /** The end page asks a signed-in reader for a rating; the stars given are stored as the book's score. */
    @Test
    fun endPageTakesARating() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val end = AppScreens.start(Intent(RuntimeEnvironment.getApplication(), EndActivity::class.java).putExtra("book_id", 104)) as FragmentActivity
        val rate = end.supportFragmentManager.fragments.filterIsInstance<RateDialog>().single()
        val stars = rate.mBinding.scoreView.getStarView()
        AppScreens.touch(stars, stars.width * 0.9f, stars.height / 2f)
        rate.mBinding.submitButton.performClick()
        AppScreens.idle()
        val score = RepositoryProvider.getBookRepository().searchBookScore(104).blockingGet()
        assertTrue(score.isScore)
    }

    /**
     * The end page's rate dialog reads as words on its own panel and Cancel closes it; Follow under
     * the book's status follows its author, which the backend keeps; gift, share, vote and Read now
     * carry their words.
     */
    @Test
    fun endPageFollowsTheAuthor() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val end = AppScreens.start(Intent(RuntimeEnvironment.getApplication(), EndActivity::class.java).putExtra("book_id", 101)) as FragmentActivity
        val rate = end.supportFragmentManager.fragments.filterIsInstance<RateDialog>().single()
        val dialog = rate.requireDialog().window!!.decorView
        AppScreens.screenshot(dialog, "end-rate.png")
        val words = AppScreens.visibleTexts(dialog)
        assertTrue(words.toString(), words.containsAll(listOf("Rate this book", "Cancel", "Submit")))
        val cancel = rate.mBinding.cancelButton
        AppScreens.touch(cancel, cancel.width / 2f, cancel.height / 2f)
        AppScreens.idle()
        assertFalse(rate.isAdded)
        val root = end.window.decorView
        AppScreens.screenshot(root, "end-page.png")
        val follow = AppScreens.viewWithText(root, "Follow")!!.parent as View
        AppScreens.touch(follow, follow.width / 2f, follow.height / 2f)
        AppScreens.idle()
        AppScreens.screenshot(root, "end-page-following.png")
        val texts = AppScreens.visibleTexts(root)
        println("end page -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Following", "Send gift", "Share", "Vote", "Read now")))
        val list = end.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.book_end_list)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        AppScreens.idle(2)
        AppScreens.screenshot(root, "end-page-bottom.png")
        assertEquals(1, RepositoryProvider.getBookRepository().getLasePageBookInfo(101).blockingGet().followStatus)
    }

    /** The reader's Comments button (signed in) opens the chapter's comment list. */
    @Test
    fun readerOpensTheChapterComments() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val reader = readerAt("fingerread://navigator/novel/read/102/102002")
        reader.binding.readerSettingView.commentsView.performClick()
        AppScreens.idle()
        val dialog = reader.childFragmentManager.findFragmentByTag("CommentsListDialog")!!
        val texts = AppScreens.visibleTexts(dialog.requireView())
        println("chapter comments -> $texts")
        assertTrue(texts.toString(), texts.contains("Comments"))
    }

    /** The reader's More menu shares the book with the link share.info gives. */
    @Test
    fun readerSharesTheBookLink() {
        val reader = readerAt("fingerread://navigator/novel/read/102/102002")
        reader.binding.toolbar.menu.performIdentifierAction(R.id.more, 0)
        AppScreens.idle(2)
        reader.parentFragmentManager.fragments.filterIsInstance<ReaderMoreDialog>().single()
            .requireDialog().findViewById<View>(R.id.reader_more_detail).performClick()
        AppScreens.idle()
        val dialog = reader.childFragmentManager.findFragmentByTag("shareDialog") as DialogFragment
        println("share -> ${dialog.arguments}")
        assertTrue(dialog.dialog!!.isShowing)
        assertTrue(dialog.requireArguments().getString("link").orEmpty().contains("102"))
    }

    private fun readerAt(link: String): ReaderFragment =
        (AppScreens.open(link) as FragmentActivity).supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment

    /** Taps the unlock page where it draws the named button. */
    private fun tapUnlockPage(reader: ReaderFragment, button: String) {
        val page = reader.binding.readerPageView
        val drawable = page.discountBadge!!.unlockDrawable!!
        val rect = ChapterUnlockDrawable::class.java.getDeclaredField(button).apply { isAccessible = true }.get(drawable) as RectF
        assertFalse("$button is not drawn", rect.isEmpty)
        AppScreens.touch(page, rect.centerX(), rect.centerY())
        AppScreens.idle()
    }

    /** Draws the screen frame by frame for a second, as the display does, so animations (the drawer's slide) run. */
    private fun frames(root: View) {
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        repeat(30) { root.draw(canvas); AppScreens.idle(1) }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

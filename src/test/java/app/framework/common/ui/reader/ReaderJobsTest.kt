package app.framework.common.ui.reader

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import app.framework.common.injection.RepositoryProvider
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens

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

    /**
     * A finger on the page shows the setting panel: next/previous turn chapters; the settings panel
     * names its themes, fonts, spacings and font size buttons, A+ makes the text bigger and a theme
     * changes the page.
     */
    @Test
    fun settingPanelTurnsChaptersAndChangesFontAndTheme() {
        val reader = readerAt("fingerread://navigator/novel/read/102/102001")
        val page = reader.binding.readerPageView
        val panel = reader.binding.readerSettingView
        AppScreens.tap(page)
        assertTrue(panel.isShown)
        AppScreens.screenshot(reader.requireActivity().window.decorView, "reader-panel.png")
        AppScreens.tap(panel.nextView)
        assertTrue(AppScreens.until { page.currentChapter?.chapterId == 102002 })
        AppScreens.tap(panel.previousView)
        assertTrue(AppScreens.until { page.currentChapter?.chapterId == 102001 })
        val size = reader.readerConfig.primaryFontSize
        AppScreens.tap(panel.settingsView)
        val texts = AppScreens.visibleTexts(panel)
        println("settings panel -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("A−", "A+", "Sepia", "Night", "System", "Lato", "Tight", "Default", "Flip")))
        AppScreens.tap(panel.fontBigView)
        AppScreens.tap(panel.findViewById(R.id.reader_setting_theme_2))
        AppScreens.screenshot(reader.requireActivity().window.decorView, "reader-settings.png")
        assertTrue(reader.readerConfig.primaryFontSize > size)
        assertEquals("theme.2", reader.readerConfig.getThemeId())
    }

    /** Two bookmarks set from the toolbar, on a free chapter and on the next one unlocked, are listed in the drawer's bookmark tab. */
    @Test
    fun twoBookmarksAreListed() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val reader = readerAt("fingerread://navigator/novel/read/101/101002")
        val page = reader.binding.readerPageView
        val panel = reader.binding.readerSettingView
        val bookmark = reader.binding.toolbar.findViewById<View>(R.id.reader_menu_more_bookmark)
        val root = reader.requireActivity().window.decorView
        AppScreens.tap(page)
        AppScreens.tap(bookmark)
        AppScreens.tap(page)
        AppScreens.tap(panel.nextView)
        assertTrue(AppScreens.until { page.currentChapter?.chapterId == 101003 })
        tapUnlockPage(reader, "unlockChapterRect")
        assertTrue(AppScreens.until { page.currentChapter?.chapterId == 101003 && !page.currentChapter!!.isUnlockMode })
        if (!bookmark.isShown) AppScreens.tap(page)
        AppScreens.tap(bookmark)
        AppScreens.tap(page)
        AppScreens.tap(panel.catalogView)
        drawerOpens(reader)
        AppScreens.tap(reader.binding.tableMark)
        val texts = AppScreens.visibleTexts(reader.binding.bookmarksList)
        println("bookmarks -> $texts")
        AppScreens.screenshot(root, "reader-bookmarks.png")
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
        val at = IntArray(2).also(stars::getLocationInWindow)
        AppScreens.touch(stars.rootView, at[0] + stars.width * 0.9f, at[1] + stars.height / 2f)
        AppScreens.tap(rate.mBinding.submitButton)
        assertTrue(AppScreens.until { RepositoryProvider.getBookRepository().searchBookScore(104).blockingGet().isScore })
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
        AppScreens.tap(rate.mBinding.cancelButton)
        assertTrue(AppScreens.until { !rate.isAdded })
        val root = end.window.decorView
        AppScreens.screenshot(root, "end-page.png")
        AppScreens.tapText(root, "Follow")
        AppScreens.until { AppScreens.viewWithText(root, "Following") != null }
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
        AppScreens.tap(reader.binding.readerPageView)
        AppScreens.tap(reader.binding.readerSettingView.commentsView)
        assertTrue(AppScreens.until { reader.childFragmentManager.findFragmentByTag("CommentsListDialog")?.view != null })
        val dialog = reader.childFragmentManager.findFragmentByTag("CommentsListDialog")!!
        val texts = AppScreens.visibleTexts(dialog.requireView())
        println("chapter comments -> $texts")
        assertTrue(texts.toString(), texts.contains("Comments"))
    }

    /** The reader's More menu shares the book with the link share.info gives. */
    @Test
    fun readerSharesTheBookLink() {
        val reader = readerAt("fingerread://navigator/novel/read/102/102002")
        AppScreens.tap(reader.binding.readerPageView)
        AppScreens.tap(reader.binding.toolbar.findViewById(R.id.more))
        val more = reader.parentFragmentManager.fragments.filterIsInstance<ReaderMoreDialog>().single()
        AppScreens.tap(more.requireDialog().findViewById(R.id.reader_more_detail))
        assertTrue(AppScreens.until { reader.childFragmentManager.findFragmentByTag("shareDialog") != null })
        val dialog = reader.childFragmentManager.findFragmentByTag("shareDialog") as DialogFragment
        println("share -> ${dialog.arguments}")
        assertTrue(dialog.dialog!!.isShowing)
        assertTrue(dialog.requireArguments().getString("link").orEmpty().contains("102"))
    }

    private fun readerAt(link: String): ReaderFragment =
        (AppScreens.open(link) as FragmentActivity).supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment

    /** A finger's touch on the unlock page where it draws the named button. */
    private fun tapUnlockPage(reader: ReaderFragment, button: String) {
        val page = reader.binding.readerPageView
        val rect = ChapterUnlockDrawable::class.java.getDeclaredField(button).apply { isAccessible = true }.get(page.discountBadge!!.unlockDrawable!!) as RectF
        assertFalse("$button is not drawn", rect.isEmpty)
        AppScreens.touch(page, rect.centerX(), rect.centerY())
        AppScreens.idle()
    }

    /** Draws the screen frame by frame, as the display does, until the drawer has slid open. */
    private fun drawerOpens(reader: ReaderFragment) {
        val root = reader.requireActivity().window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        assertTrue(AppScreens.until { root.draw(canvas); reader.binding.drawerLayout.isDrawerOpen(GravityCompat.START) })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

package app.framework.common.ui.reader

import android.graphics.RectF
import androidx.fragment.app.FragmentActivity
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.reader.drawable.ChapterUnlockDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens

/** Unlocking paid chapters from the reader's unlock page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UnlockJobsTest {
    /**
     * With auto unlock unticked, Unlock pays for the chapter shown and the next locked chapter keeps
     * its unlock page; with it ticked, Unlock pays and the next locked chapter is bought as it opens.
     */
    @Test
    fun lockedChapterUnlocksWithCoinsWithAutoUnlockOffAndOn() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val reader = readerAt("fingerread://navigator/novel/read/102/102003")
        val page = reader.binding.readerPageView
        assertTrue(page.currentChapter!!.isUnlockMode)
        AppScreens.screenshot(reader.requireActivity().window.decorView, "unlock-page.png")
        val balance = balance()
        tapUnlockPage(reader, "autoUnlockRect")
        tapUnlockPage(reader, "unlockChapterRect")
        assertTrue(AppScreens.until { page.currentChapter?.chapterId == 102003 && !page.currentChapter!!.isUnlockMode })
        assertTrue(page.currentChapter!!.content.startsWith("King Aldren's riders"))
        AppScreens.until { balance() == balance - 20 }
        assertEquals(balance - 20, balance())
        turnToNextChapter(reader)
        assertTrue(AppScreens.until { page.currentChapter?.chapterId == 102004 && page.currentChapter!!.isUnlockMode })
        // auto unlock ticked, as the page offers it
        tapUnlockPage(reader, "unlockChapterRect")
        assertTrue(AppScreens.until { page.currentChapter?.chapterId == 102004 && !page.currentChapter!!.isUnlockMode })
        turnToNextChapter(reader)
        assertTrue(AppScreens.until { page.currentChapter?.chapterId == 102005 && !page.currentChapter!!.isUnlockMode })
        AppScreens.until { balance() == balance - 65 }
        assertEquals(balance - 65, balance())
    }

    /**
     * Without coins the unlock page offers Get coins instead of Unlock; it opens the purchase dialog,
     * and a paid top-up there brings Unlock back with the new balance.
     */
    @Test
    fun withoutCoinsTheLockedPageOpensThePurchaseDialog() {
        AppScreens.startMain()
        AppScreens.signIn("ben@example.com")
        val reader = readerAt("fingerread://navigator/novel/read/102/102003")
        assertTrue(reader.binding.readerPageView.currentChapter!!.isUnlockMode)
        AppScreens.screenshot(reader.requireActivity().window.decorView, "unlock-page-no-coins.png")
        assertTrue(rect(reader, "unlockChapterRect").isEmpty)
        tapUnlockPage(reader, "getCoinsRect")
        assertTrue(AppScreens.until { reader.childFragmentManager.findFragmentByTag("PaymentDialogFragment") != null })
        val dialog = reader.childFragmentManager.findFragmentByTag("PaymentDialogFragment") as PaymentDialogFragment
        val shown = AppScreens.visibleTexts(dialog.requireDialog().window!!.decorView)
        println("purchase dialog -> $shown")
        assertTrue(shown.toString(), shown.any { it.contains("US$") })
        // 100 coins bought there, paid: the locked page offers Unlock with the new balance.
        AppScreens.playStore.payNextPurchase("test-paid-reader-1")
        AppScreens.backend().registerPaidPurchase("test-paid-reader-1")
        AppScreens.tapText(dialog.requireDialog().window!!.decorView, "US$0.99")
        AppScreens.until { shadowOf(reader.requireActivity()).peekNextStartedActivity() != null }
        AppScreens.playStorePurchase(reader.requireActivity())
        val page = reader.binding.readerPageView
        assertTrue(AppScreens.until { page.discountBadge?.marginStart == 100 && page.discountBadge?.unlockDrawable != null && !rect(reader, "unlockChapterRect").isEmpty })
        AppScreens.screenshot(reader.requireActivity().window.decorView, "unlock-page-after-top-up.png")
    }

    /**
     * The page's Unlock more opens chapter download, the app's bulk unlock, for the book from the
     * locked chapter on.
     */
    @Test
    fun unlockMoreOpensBulkUnlockFromTheLockedChapter() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val reader = readerAt("fingerread://navigator/novel/read/104/104003")
        assertTrue(reader.binding.readerPageView.currentChapter!!.isUnlockMode)
        tapUnlockPage(reader, "unlockBulkRect")
        val started = shadowOf(reader.requireActivity()).nextStartedActivity
        assertEquals(ChapterDownloadActivity::class.java.name, started.component?.className)
        assertEquals(104003, started.getIntExtra("begin_chapter_id", 0))
        val texts = AppScreens.visibleTexts(AppScreens.start(started))
        println("bulk unlock -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Next 1 chapters", "Unlock 1 chapters")))
    }

    /** Book 105, an English book, reads with its spaces; its locked chapter shows the unlock page with Unlock. */
    @Test
    fun book105ReadsWithSpacesAndItsLockedChapterShowsTheUnlockPage() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val reader = readerAt("fingerread://navigator/novel/read/105/105002")
        val page = reader.binding.readerPageView
        AppScreens.screenshot(reader.requireActivity().window.decorView, "reader-105.png")
        assertTrue(page.currentChapter!!.text.startsWith("She "))
        turnToNextChapter(reader)
        assertTrue(AppScreens.until { page.currentChapter?.chapterId == 105003 && page.currentChapter!!.isUnlockMode })
        AppScreens.screenshot(reader.requireActivity().window.decorView, "unlock-page-105.png")
        assertFalse(rect(reader, "unlockChapterRect").isEmpty)
    }

    private fun balance(): Int = RepositoryProvider.getStoreProfile()!!.let { it.coin + it.premium }

    private fun readerAt(link: String): ReaderFragment =
        (AppScreens.open(link) as FragmentActivity).supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment

    /** A finger on the page shows the setting panel, then on Next turns to the next chapter. */
    private fun turnToNextChapter(reader: ReaderFragment) {
        if (!reader.binding.readerSettingView.isShown) AppScreens.tap(reader.binding.readerPageView)
        AppScreens.tap(reader.binding.readerSettingView.nextView)
    }

    /** Where the unlock page draws the named button. */
    private fun rect(reader: ReaderFragment, button: String): RectF {
        val drawable = reader.binding.readerPageView.discountBadge!!.unlockDrawable!!
        return ChapterUnlockDrawable::class.java.getDeclaredField(button).apply { isAccessible = true }.get(drawable) as RectF
    }

    /** A finger's touch on the unlock page where it draws the named button. */
    private fun tapUnlockPage(reader: ReaderFragment, button: String) {
        val rect = rect(reader, button)
        assertFalse("$button is not drawn", rect.isEmpty)
        AppScreens.touch(reader.binding.readerPageView, rect.centerX(), rect.centerY())
        AppScreens.idle()
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

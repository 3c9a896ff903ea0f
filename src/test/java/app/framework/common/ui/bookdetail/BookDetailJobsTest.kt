package app.framework.common.ui.bookdetail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.comment.CommentActivity
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.exchange.ExchangeActivity
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.share.ShareDialogFragment
import com.facebook.FacebookActivity
import com.fingerread.app.R
import app.framework.common.ui.bookdetail.index.BookIndexActivity
import app.framework.common.ui.bookdetail.topfans.TopFansActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import testsupport.Lists
import java.io.File

/** Book detail and the screens it starts with the book's id: catalog, top fans and gifts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BookDetailJobsTest {
    private fun detail(activity: Activity): Fragment =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content)!!

    /** Chooses [item] of the detail toolbar's more menu, as a person does. */
    private fun moreMenu(activity: Activity, item: Int) {
        AppScreens.tap(activity.findViewById(R.id.action_more))
        // The app's popup (androidx PopupMenu) shows its items as a list in a popup window: tap the row.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = generateSequence(listOf(popup.contentView)) { views ->
            views.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null }
        }.flatten().filterIsInstance<ListView>().first()
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }
        AppScreens.tap(list.getChildAt(position - list.firstVisiblePosition))
    }

    /** Scrolls the detail's list until a row shows [text], then taps it as a finger does. */
    private fun tapRow(activity: Activity, text: String) {
        val list = activity.findViewById<RecyclerView>(R.id.book_detail_list)
        // ...and on until the whole row is above the list's bottom edge, as a person scrolls it into sight.
        var row: View = Lists.scrollToText(list, text)
        while (row.parent !== list) row = row.parent as View
        if (row.bottom > list.height) list.scrollBy(0, row.bottom - list.height)
        AppScreens.idle(2)
        AppScreens.tapText(list, text)
    }

    /** The activity [activity] started next: [screen], for the book [bookId]. */
    private fun started(activity: Activity, screen: Class<*>, bookId: String): Intent {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(screen.name, intent?.component?.className)
        assertEquals(bookId, intent.getStringExtra("book_id"))
        return intent
    }

    /** The detail route shows the book: its name, author and chapters. */
    @Test
    fun detailRouteLoadsTheBook() {
        val activity = AppScreens.open("fingerread://navigator/novel/detail/102?source_page=push")
        // as a person scrolling down the page reads it
        val list = activity.findViewById<RecyclerView>(R.id.book_detail_list)
        val texts = (0 until list.adapter!!.itemCount).flatMap { list.scrollToPosition(it); AppScreens.idle(1); AppScreens.visibleTexts(activity) }.distinct()
        println("detail -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Ash and Iron Crown", "Chapter 5: The Ferryman", "Start reading")))
    }

    /**
     * A reader without VIP sees the detail's VIP card (the user's VIP state from the backend, not a
     * member), and a tap on it opens the VIP page with its plans.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun vipCardOpensTheVipPage() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val detail = AppScreens.open("fingerread://navigator/novel/detail/102")
        AppScreens.until { AppScreens.viewWithText(detail.window.decorView, "Join VIP to read for free") != null }
        AppScreens.screenshot(detail.window.decorView, "detail-vip-card.png")
        val card = detail.findViewById<View>(R.id.vip_card_view)
        assertNotNull(AppScreens.visibleTexts(detail).toString(), AppScreens.viewWithText(card, "Join VIP to read for free"))
        AppScreens.tap(card)
        val vip = AppScreens.start(shadowOf(detail).nextStartedActivity.also { assertEquals(ExchangeActivity::class.java.name, it?.component?.className) })
        AppScreens.until { AppScreens.visibleTexts(vip).contains("VIP 1 month") }
        assertTrue(AppScreens.visibleTexts(vip).toString(), AppScreens.visibleTexts(vip).contains("VIP 1 month"))
    }

    /** A book tapped in the store feed opens its detail page. */
    @Test
    fun storeBookOpensItsDetail() {
        val main = AppScreens.agree(AppScreens.startMain())
        val discover = AppScreens.tab(main, "discover").requireView()
        AppScreens.tapText(discover.findViewById(R.id.main_type_tab), "Featured")
        AppScreens.tapText(discover, "The Lighthouse Keeper's Daughter")
        val texts = AppScreens.visibleTexts(AppScreens.start(shadowOf(main).nextStartedActivity))
        assertTrue(texts.toString(), texts.contains("The Lighthouse Keeper's Daughter"))
    }

    /** "Add to library" marks the book as in the library, and it stays so when the book is opened again. */
    @Test
    fun addToLibraryStaysOnReopening() {
        val activity = AppScreens.open("fingerread://navigator/novel/detail/103")
        AppScreens.tap(activity.findViewById(R.id.cl_add_library))
        val again = AppScreens.open("fingerread://navigator/novel/detail/103")
        val icon = again.findViewById<ImageView>(R.id.book_detail_add)
        assertEquals(R.drawable.ic_book_detail_in_library, shadowOf(icon.drawable).createdFromResId)
    }

    /** The catalog, opened from the detail's Catalog row, lists the book's chapters. */
    @Test
    fun catalogListsTheChapters() {
        val detail = AppScreens.open("fingerread://navigator/novel/detail/102")
        tapRow(detail, "Catalog")
        val texts = AppScreens.visibleTexts(AppScreens.start(started(detail, BookIndexActivity::class.java, "102")))
        println("catalog -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Chapter 1: The Forge", "Chapter 5: The Ferryman")))
    }

    /** The catalog's download button, tapped by a reader who has not signed in, opens the sign-in screen. */
    @Test
    fun catalogDownloadAsksAGuestToSignIn() {
        AppScreens.startMain()
        val intent = Intent(RuntimeEnvironment.getApplication(), BookIndexActivity::class.java).putExtra("book_id", "102")
        val catalog = AppScreens.start(intent)
        AppScreens.tap(catalog.findViewById(R.id.download_book))
        assertEquals(LoginActivity::class.java.name, shadowOf(catalog).nextStartedActivity?.component?.className)
    }

    /**
     * The catalog started without a book id opens (empty) instead of crashing, and its download
     * button, tapped by a signed-in reader, starts no download for the missing book.
     */
    @Test
    fun catalogWithoutABookIdOpens() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val catalog = AppScreens.start(Intent(RuntimeEnvironment.getApplication(), BookIndexActivity::class.java))
        AppScreens.tap(catalog.findViewById(R.id.download_book))
        assertFalse(catalog.isFinishing)
        assertNull(shadowOf(catalog).nextStartedActivity)
    }

    /**
     * Top fans, opened from the detail's Top fans row: its send-gift button opens the gift dialog,
     * a gift sent there (100 coins) puts the reader among the book's top fans, and a second tap
     * opens it again with the balance left.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sentGiftListsTheReaderAmongTopFans() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val detail = AppScreens.open("fingerread://navigator/novel/detail/101")
        tapRow(detail, "Top fans")
        val activity = AppScreens.start(started(detail, TopFansActivity::class.java, "101")) as FragmentActivity
        val fans = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
        val balances = mutableListOf<List<String>>()
        AppScreens.screenshot(activity.window.decorView, "top-fans.png")
        repeat(2) {
            AppScreens.tap(activity.findViewById(R.id.send_gift))
            val dialog = fans.childFragmentManager.fragments.filterIsInstance<GiftsPackVoteFragmentDialog>().single { it.isAdded }
            val window = dialog.dialog!!.window!!.decorView
            balances += AppScreens.visibleTexts(window)
            // the sheet's panel, opaque over the dimmed top fans page
            if (it == 0) AppScreens.screenshot(activity.window.decorView, "gift-sheet.png", window)
            AppScreens.tap(window.findViewById(R.id.dialog_reward_commit))
            if (dialog.isAdded) AppScreens.tap(window.findViewById(R.id.dialog_reward_close))
        }
        println("gift dialog -> $balances")
        val texts = AppScreens.visibleTexts(fans.requireView())
        println("fans after gift -> $texts")
        assertTrue(texts.toString(), texts.contains("Ada Reader"))
        // the second tap opens the dialog again, with the balance the backend now holds: Ada's 100
        // coins went on the first gift, so it offers to get coins instead of sending
        assertTrue(balances.toString(), "Send gift" in balances[0] && "Get coins" in balances[1])
    }

    /**
     * The detail's other entries, tapped as a person does: Comments opens the book's comments,
     * "Write a comment" the comment dialog, Send gift the gift dialog, and the more menu's Download
     * the chapter download screen, each for the book.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun detailEntriesOpenTheirScreens() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val detail = AppScreens.open("fingerread://navigator/novel/detail/102")
        val fragments = detail(detail).childFragmentManager
        tapRow(detail, "All comments")
        started(detail, CommentActivity::class.java, "102")
        AppScreens.screenshot(detail.window.decorView, "detail-entries.png")
        tapRow(detail, "Write a comment…")
        assertNotNull(fragments.findFragmentByTag("CommentDialogFragment")?.takeIf { it.isAdded })
        (fragments.findFragmentByTag("CommentDialogFragment") as DialogFragment).dismiss()
        AppScreens.tapText(detail.findViewById(R.id.bottom_card), "Send gift")
        assertTrue(fragments.fragments.toString(), fragments.fragments.any { it is GiftsPackVoteFragmentDialog && it.isAdded })
        moreMenu(detail, R.id.book_detail_download)
        val download = shadowOf(detail).nextStartedActivity
        assertEquals(ChapterDownloadActivity::class.java.name, download?.component?.className)
        assertEquals(102, download.getIntExtra("book_id", 0))
    }

    /** Share, from the detail's more menu: the share dialog's "others" sends the book's link. */
    @Test
    fun shareSendsTheBooksLink() {
        val activity = AppScreens.open("fingerread://navigator/novel/detail/102")
        moreMenu(activity, R.id.book_detail_share)
        val dialog = detail(activity).childFragmentManager.findFragmentByTag("ShareDialogFragment") as DialogFragment
        AppScreens.tap(dialog.dialog!!.window!!.decorView.findViewById(R.id.btn_others))
        val chooser = shadowOf(activity).nextStartedActivity
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(text, text!!.contains("Ash and Iron Crown") && text.contains("share/book/102"))
    }

    /**
     * A share from the detail finishes the share mission (FinishBenefitsWorker succeeds), and the
     * rewards page then offers its reward to claim; a tap on Claim credits it.
     */
    @Test
    fun shareFinishesTheShareMission() {
        AppScreens.startMain()
        AppScreens.signIn("sharer@example.com")
        val activity = AppScreens.open("fingerread://navigator/novel/detail/102")
        moreMenu(activity, R.id.book_detail_share)
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("FinishBenefitsWorker"))
        val rewards = AppScreens.open("fingerread://navigator/lottery")
        fun button(): View {
            rewards.findViewById<RecyclerView>(R.id.mission_list).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            AppScreens.idle(3)
            val row = AppScreens.viewWithText(rewards.window.decorView, "Share the app with a friend")!!.parent as View
            return row.findViewById(R.id.mission_daily_button)
        }
        fun label() = button().findViewById<TextView>(R.id.mission_daily_button_text).text.toString()
        assertEquals("Claim", label())
        AppScreens.tap(button())
        AppScreens.until { label() == "Done" }
        assertEquals("Done", label())
    }

    /**
     * Share, from the detail's more menu: the share dialog's Facebook row loads the book's image
     * (Glide) and hands it to the Facebook SDK's share dialog, which starts FacebookActivity.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun facebookShareStartsFacebookActivity() {
        val activity = AppScreens.open("fingerread://navigator/novel/detail/102")
        moreMenu(activity, R.id.book_detail_share)
        val dialog = detail(activity).childFragmentManager.findFragmentByTag("ShareDialogFragment") as DialogFragment
        val sheet = dialog.dialog!!.window!!.decorView
        // the screen as a person sees it: the detail page, dimmed, with the sheet at the bottom
        AppScreens.screenshot(activity.window.decorView, "detail-share-dialog.png", sheet)
        AppScreens.tapText(sheet, "Facebook")
        // the image loads, then the share sheet closes and the SDK's dialog starts its activity
        AppScreens.until { !dialog.isAdded }
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        println("started -> ${started.map { it.action to it.extras?.let { b -> b.keySet().associateWith { k -> b.get(k) } } }}")
        assertTrue(started.toString(), started.any { it.component?.className == FacebookActivity::class.java.name })
    }

    /**
     * Report, from the detail's more menu: the dialog lists the backend's reasons and its content
     * report row, each with its words on an opaque panel; the content report takes a chosen reason
     * and sends it with a finger's tap on Submit, and the backend's answer is shown.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun reportSendsTheChosenReason() {
        val activity = AppScreens.open("fingerread://navigator/novel/detail/102")
        moreMenu(activity, R.id.book_detail_report)
        val fragments = detail(activity).childFragmentManager
        val reasons = fragments.fragments.filterIsInstance<BookInfringementReportDialog>().single().dialog!!.window!!.decorView
        AppScreens.screenshot(activity.window.decorView, "detail-report-reasons.png", reasons)
        assertTrue(AppScreens.visibleTexts(reasons).toString(), AppScreens.visibleTexts(reasons).containsAll(listOf("Copyright infringement", "Inappropriate content")))
        AppScreens.tap(reasons.findViewById(R.id.report_content))
        val report = fragments.fragments.filterIsInstance<BookReportDialog>().single().dialog!!.window!!.decorView
        AppScreens.tap(report.findViewById(R.id.book_report_type1))
        AppScreens.screenshot(activity.window.decorView, "detail-report-dialog.png", report)
        assertNotNull(AppScreens.viewWithText(report, "Submit"))
        AppScreens.tap(report.findViewById(R.id.book_report_button))
        assertEquals("Received", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** The detail with its gift dialog open, made again when the phone is turned, shows the book again. */
    @Test
    fun detailWithTheGiftDialogOpenOutlivesARotation() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val detail = AppScreens.open("fingerread://navigator/novel/detail/102")
        AppScreens.tapText(detail.findViewById(R.id.bottom_card), "Send gift")
        val turned = AppScreens.recreated(detail)
        AppScreens.until { AppScreens.visibleTexts(turned).contains("Ash and Iron Crown") }
        assertTrue(AppScreens.visibleTexts(turned).toString(), AppScreens.visibleTexts(turned).contains("Ash and Iron Crown"))
    }

    /** The detail's Unlock opens the whole-book unlock dialog with the reader's balances, as the backend holds them. */
    @Test
    fun unlockDialogShowsTheReadersBalances() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val detail = AppScreens.open("fingerread://navigator/novel/detail/102")
        AppScreens.tap(detail.findViewById(R.id.unlockView))
        val dialog = detail(detail).childFragmentManager.findFragmentByTag("UnlockBookDialog") as UnlockBookDialog
        fun balances() = listOf(dialog.mBinding.coinValue.text.toString(), dialog.mBinding.voucherValue.text.toString())
        AppScreens.until { balances() == listOf("100", "20") }
        assertEquals(listOf("100", "20"), balances())
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

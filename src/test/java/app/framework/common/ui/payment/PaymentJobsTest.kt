package app.framework.common.ui.payment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.framework.common.ui.exchange.ExchangeFragment
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import app.framework.common.ui.subscribe.record.SubscribeRecordActivity
import app.framework.common.ui.wallet.WalletActivity
import android.graphics.Color
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.exchange.PrimeSuccessDialogFragment
import app.framework.common.ui.payment.PayActivity
import app.framework.common.ui.payment.log.PaymentLogActivity
import app.framework.common.ui.payment.premium.PremiumActivity
import app.framework.common.ui.rewards.RewardsDialogFragment
import app.framework.common.ui.rewards.dialog.CheckInSuccessDialog
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogActivity
import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.robolectric.annotation.GraphicsMode
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppScreens
import backend.addUnlocks
import backend.around
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** Top-up store, purchase and voucher history, membership, wallet and unlock records. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PaymentJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun screenTexts(link: String, email: String = "buyer@example.com"): List<String> {
        AppScreens.signIn(email)
        return AppScreens.visibleTexts(AppScreens.open(link)).also { println("$link -> $it") }
    }

    @Test
    fun purchaseHistoryOfANewAccountIsEmpty() {
        val texts = screenTexts("fingerread://navigator/log/pay")
        assertTrue(texts.toString(), texts.contains("Top-up history") && texts.contains("Nothing here yet"))
    }

    @Test
    fun voucherHistoryShowsItsRecords() {
        AppScreens.signIn("checkin@example.com")
        // Checks in on the rewards page first: that gives a voucher.
        val rewards = AppScreens.open("fingerread://navigator/lottery")
        AppScreens.tap(rewards.findViewById(R.id.check_rule))
        AppScreens.until { (rewards as FragmentActivity).supportFragmentManager.fragments.any { it is CheckInSuccessDialog } }
        println("after check-in -> ${AppScreens.visibleTexts(rewards)}")
        val texts = AppScreens.visibleTexts(AppScreens.open("fingerread://navigator/log/premium"))
        println("voucher history -> $texts")
        assertTrue(texts.toString(), texts.contains("Voucher history") && texts.any { it.contains("check-in") })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun walletFromTheMeTabShowsTheBalancesAndItsRowsOpenTheirScreens() {
        AppScreens.signIn("ada@example.com")
        val main = AppScreens.agree(AppScreens.startMain())
        AppScreens.tap(main.findViewById(R.id.main_bottom_nav_mine))
        AppScreens.tap(main.findViewById(R.id.click_wallet))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WalletActivity::class.java.name, started.component!!.className)
        val wallet = AppScreens.start(started)
        AppScreens.screenshot(wallet.window.decorView, "wallet.png")
        val texts = AppScreens.visibleTexts(wallet)
        println("wallet -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("My wallet", "Coins", "100", "Vouchers", "20", "Top up", "My unlocked books", "Top-up history", "Voucher history")))
        // Top up's word is readable on its button: white on the accent, not white on white.
        val topUp = wallet.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn_top_up)
        assertTrue(topUp.currentTextColor != topUp.backgroundTintList!!.defaultColor)
        // Each balance row holds its icon, label and value.
        for (ids in listOf(listOf(R.id.clickCoin, R.id.ic_coin, R.id.tv_coin_des, R.id.tv_coin_value), listOf(R.id.clickGems, R.id.ic_gems, R.id.tv_gems_des, R.id.tv_gems_value),
                listOf(R.id.clickVoucher, R.id.ic_vouchers, R.id.tv_voucher_des, R.id.tv_voucher_value))) {
            assertTrue(ids.drop(1).all { wallet.findViewById<View>(it).parent == wallet.findViewById(ids[0]) })
        }
        for ((id, screen) in listOf(R.id.btn_top_up to PayActivity::class.java, R.id.ll_my_unlock to SubscribeRecordActivity::class.java,
                R.id.ll_topup_history to PaymentLogActivity::class.java, R.id.ll_vouchers_history to PremiumActivity::class.java)) {
            AppScreens.tap(wallet.findViewById(id))
            assertEquals(screen.name, shadowOf(wallet).nextStartedActivity?.component?.className)
        }
        AppScreens.tapBack(wallet)
    }

    @Test
    fun unlockRecordsOfANewAccountAreEmpty() {
        AppScreens.signIn("unlocks@example.com")
        // As the wallet's "my unlocks" row starts it.
        val texts = AppScreens.visibleTexts(AppScreens.start(Intent(app, SubscribeRecordActivity::class.java)))
        println("unlocks -> $texts")
        assertTrue(texts.toString(), texts.contains("My unlocked books") && texts.contains("Nothing here yet"))
    }

    /** Opens the top-up store as its route does and waits until its packages are listed. */
    private fun topUpStore(): ActivityController<out android.app.Activity> {
        val intent = AppScreens.intentFor("fingerread://navigator/pay")
        val className = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val store = Robolectric.buildActivity(Class.forName(className).asSubclass(android.app.Activity::class.java), intent).setup()
        AppScreens.until { AppScreens.visibleTexts(store.get()).contains("100 coins") }
        return store
    }

    /** Buys the package [title] in the store as a person does: taps it, and the Play Store's purchase screen answers. */
    private fun buy(store: ActivityController<out android.app.Activity>, title: String = "100 coins") {
        AppScreens.tapText(store.get().window.decorView, title)
        AppScreens.until { shadowOf(store.get()).peekNextStartedActivity() != null }
        // The purchase screen lies on top of the store while it answers.
        store.pause()
        AppScreens.playStorePurchase(store.get())
        store.resume()
        AppScreens.idle()
    }

    private fun walletCoins(): String {
        val texts = AppScreens.visibleTexts(AppScreens.start(Intent(app, WalletActivity::class.java)))
        println("wallet -> $texts")
        return texts[texts.indexOfFirst { it.startsWith("Coin") } + 1]
    }

    @Test
    fun buyingACoinPackageEndsUnpaid() {
        AppScreens.signIn("cancel@example.com")
        buy(topUpStore())
        assertTrue(ShadowToast.getTextOfLatestToast().toString(), AppScreens.until { ShadowToast.showedToast("User canceled") })
        assertTrue(walletCoins() == "0")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun paidPurchaseIsVerifiedAndCreditedOnce() {
        AppScreens.signIn("paid@example.com")
        val store = topUpStore()
        val texts = AppScreens.visibleTexts(store.get())
        println("top-up store -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("100 coins", "US$0.99", "500 coins + 50 bonus", "US$4.99")))
        // An order left unbought first: the verification that follows must not resend it.
        buy(store, "500 coins + 50 bonus")
        // Only a test makes a purchase paid: the Play Store stand-in issues this token and the
        // backend stand-in accepts it once.
        AppScreens.playStore.payNextPurchase("test-paid-token-1")
        AppScreens.backend().registerPaidPurchase("test-paid-token-1")
        buy(store)
        assertTrue(AppScreens.until { ShadowToast.showedToast("Purchase completed") })
        assertTrue(!ShadowToast.showedToast("The purchase could not be verified"))
        // The store opened again finds no unconsumed purchase to verify a second time.
        val again = topUpStore().get()
        AppScreens.screenshot(again.window.decorView, "top-up-store.png")
        // Its toolbar names it, and its back arrow closes it.
        val toolbar = again.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        assertEquals("Top up", toolbar.title)
        AppScreens.tapBack(again)
        assertTrue(walletCoins() == "100")
    }

    /** The top-up store, turned with the device, is still one store: each package is listed once. */
    @Test
    fun topUpStoreTurnedWithTheDeviceListsItsPackagesOnce() {
        AppScreens.signIn("turned@example.com")
        val store = topUpStore()
        store.recreate()
        AppScreens.until { AppScreens.visibleTexts(store.get()).contains("100 coins") }
        AppScreens.idle()
        val texts = AppScreens.visibleTexts(store.get())
        assertEquals(texts.toString(), 1, texts.count { it == "Restore purchases" })
        assertEquals(texts.toString(), 1, texts.count { it == "100 coins" })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPaidVipPlanFromItsOpaqueDialogWelcomesTheNewMember() {
        AppScreens.signIn("newmember@example.com")
        val intent = AppScreens.intentFor("fingerread://navigator/member/payment")
        val className = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val controller = Robolectric.buildActivity(Class.forName(className).asSubclass(android.app.Activity::class.java), intent).setup()
        val page = controller.get() as FragmentActivity
        AppScreens.until { AppScreens.visibleTexts(page).contains("VIP 1 month") }
        val plans = AppScreens.visibleTexts(page)
        println("vip -> $plans")
        assertTrue(plans.toString(), plans.containsAll(listOf("Join VIP", "VIP 1 month", "VIP 12 months")))
        AppScreens.tap(AppScreens.viewWithText(page.window.decorView, "VIP 1 month")!!)
        val exchange = page.supportFragmentManager.fragments.first { it is ExchangeFragment }
        var dialog: PaymentDialogFragment? = null
        AppScreens.until { dialog = exchange.childFragmentManager.findFragmentByTag("PaymentDialogFragment") as PaymentDialogFragment?; (dialog?.view?.width ?: 0) > 0 }
        val sheet = dialog!!.requireDialog().window!!.decorView
        AppScreens.until { viewWithText(sheet) { it.contains("US$4.99") } != null }
        AppScreens.screenshot(page.window.decorView, "purchase-dialog.png", sheet)
        // The panel is opaque: the page does not show between the packages.
        val panel = AppScreens.screenshot(sheet, "purchase-dialog-panel.png")
        assertEquals(255, Color.alpha(panel.getPixel(1, panel.height / 2)))
        AppScreens.playStore.payNextPurchase("test-paid-vip-1")
        AppScreens.backend().registerPaidPurchase("test-paid-vip-1")
        AppScreens.tap(viewWithText(sheet) { it.contains("US$4.99") }!!)
        AppScreens.until { shadowOf(page).peekNextStartedActivity() != null }
        controller.pause()
        AppScreens.playStorePurchase(page)
        controller.resume()
        var welcome: PrimeSuccessDialogFragment? = null
        AppScreens.until { welcome = exchange.childFragmentManager.findFragmentByTag("PrimeSuccessDialog") as PrimeSuccessDialogFragment?; (welcome?.view?.width ?: 0) > 0 }
        val window = welcome!!.requireDialog().window!!.decorView
        val shot = AppScreens.screenshot(window, "vip-welcome.png")
        assertEquals(255, Color.alpha(shot.getPixel(shot.width / 2, shot.height / 2)))
        val texts = AppScreens.visibleTexts(window)
        assertTrue(texts.toString(), texts.containsAll(listOf("Welcome to VIP", "OK")))
        AppScreens.tap(welcome!!.requireView().findViewById(R.id.prime_ok))
        assertTrue(!welcome!!.isAdded)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMembersStartOfTheDayShowsTheDailyVipRewardOnAPanel() {
        AppScreens.signIn("daily@example.com")
        AppScreens.backend().registerPaidPurchase("test-paid-vip-2")
        RepositoryProvider.getMessageRepository().completeGooglePlay("com.fingerread.app", "vip_month", "test-paid-vip-2", null, null).blockingGet()
        val main = AppScreens.startMain()
        var dialog: RewardsDialogFragment? = null
        AppScreens.until { dialog = main.supportFragmentManager.findFragmentByTag("VipRewardsDialog") as RewardsDialogFragment?; (dialog?.view?.width ?: 0) > 0 }
        val window = dialog!!.requireDialog().window!!.decorView
        val shot = AppScreens.screenshot(window, "vip-daily-reward.png")
        assertEquals(255, Color.alpha(shot.getPixel(shot.width / 2, shot.height / 2)))
        val texts = AppScreens.visibleTexts(window)
        assertTrue(texts.toString(), texts.containsAll(listOf("Your daily VIP member reward", "+20", "Got it")))
        AppScreens.tap(dialog!!.requireView().findViewById(R.id.get_it))
        assertTrue(!dialog!!.isAdded)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unlockRecordsOpenTheBooksChapterRecordsAndTheBatch() {
        AppScreens.signIn("ada@example.com")
        // Two chapters unlocked together, as the bulk unlock does.
        RepositoryProvider.getBookRepository().getBookStream(102, intArrayOf(102003, 102004)).blockingAwait()
        val records = AppScreens.start(Intent(app, SubscribeRecordActivity::class.java))
        AppScreens.until { AppScreens.viewWithText(records.window.decorView, "Tap to see details") != null }
        AppScreens.screenshot(records.window.decorView, "unlock-records.png")
        assertTrue(AppScreens.visibleTexts(records).toString(), AppScreens.visibleTexts(records).contains("Ash and Iron Crown"))
        AppScreens.tapText(records.window.decorView, "Tap to see details")
        val chapters = AppScreens.start(shadowOf(records).nextStartedActivity)
        assertEquals(ChapterSubscribeActivity::class.java, chapters.javaClass)
        AppScreens.until { AppScreens.viewWithText(chapters.window.decorView, "Tap to see details") != null }
        AppScreens.screenshot(chapters.window.decorView, "chapter-records.png")
        val texts = AppScreens.visibleTexts(chapters)
        assertTrue(texts.toString(), texts.containsAll(listOf("Chapter 3: The First King", "Chapter 4: Flight")))
        AppScreens.tapText(chapters.window.decorView, "Tap to see details")
        val batch = shadowOf(chapters).nextStartedActivity
        assertEquals(BatchSubscribeLogActivity::class.java.name, batch?.component?.className)
        val batchLog = AppScreens.start(batch)
        val batchTexts = AppScreens.visibleTexts(batchLog)
        println("batch -> $batchTexts")
        // Each of the three screens closes by its back arrow.
        AppScreens.tapBack(batchLog)
        AppScreens.tapBack(chapters)
        AppScreens.tapBack(records)
    }

    /**
     * A reader with 20 unlocked chapters of a book scrolls its chapter records down, so the next page
     * is asked for, and on a slow network pulls the list to refresh before that page has come: the
     * refreshed list still reads from the newest unlock to the oldest, each once.
     */
    @Test
    fun chapterRecordsPulledToRefreshDuringALoadMoreReadInOrder() {
        AppScreens.signIn("pages@example.com")
        AppScreens.backend().addUnlocks("pages@example.com", 102, 20)
        val screen = AppScreens.start(Intent(app, ChapterSubscribeActivity::class.java).putExtra("book_id", 102))
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.record_list_view)
        val refresh = screen.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.record_refresh)
        AppScreens.until { AppScreens.viewWithText(list, "Unlocked 20") != null }
        AppScreens.idle()
        // The next page, then the refreshed first page, each answered only when let through.
        val nextPage = CountDownLatch(1); val firstPage = CountDownLatch(1)
        val asked = AtomicInteger(); val refreshAsked = AtomicInteger()
        hold("user.cost_detail", { it > 0 }, nextPage, asked)
        hold("user.cost_detail", { it == 0 }, firstPage, refreshAsked)
        assertTrue(run(20_000) { list.scrollBy(0, list.height / 2); asked.get() > 0 })
        list.scrollToPosition(0)
        run(300)
        // A finger pulls the list down from its top.
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val x = at[0] + list.width / 2f; val y = at[1] + 20f; val now = android.os.SystemClock.uptimeMillis()
        list.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..15) list.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 20L, android.view.MotionEvent.ACTION_MOVE, x, y + step * 40f, 0))
        list.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 320, android.view.MotionEvent.ACTION_UP, x, y + 600f, 0))
        // The spinner settles by frames, and the refresh starts when it has.
        val spinner = (0 until refresh.childCount).map(refresh::getChildAt).first { it is android.widget.ImageView }
        assertTrue(refresh.isRefreshing && run(3000) { frame(list.rootView); spinner.animation == null })
        nextPage.countDown()
        assertTrue(run(5000) { refreshAsked.get() > 0 })
        run(3000)
        firstPage.countDown()
        AppScreens.until { !refresh.isRefreshing }
        val titles = testsupport.Lists.rowsToTheEnd(list).flatten().filter { it.startsWith("Unlocked ") }
        assertEquals((20 downTo 1).map { "Unlocked $it" }, titles)
    }

    /**
     * Runs the main looper for [ms] of its time, until [done]: not through AppScreens.idle, which
     * waits for a held call to be answered, past the app's 10 s read timeout.
     */
    private fun run(ms: Int, done: () -> Boolean = { false }): Boolean {
        repeat(ms / 100) { if (done()) return true; ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        return done()
    }

    /** A frame as the window draws one: its drawing time set to now, then its views drawn. */
    private fun frame(root: View) {
        val info = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(root)
        info.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }.setLong(info, android.os.SystemClock.uptimeMillis())
        root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)))
    }

    /**
     * A slow network: each later call to [path] whose offset passes [held] is answered only once
     * [gate] opens (the backend stand-in answers one call at a time); [asked] counts them.
     */
    private fun hold(path: String, held: (Int) -> Boolean, gate: CountDownLatch, asked: AtomicInteger) {
        AppScreens.backend().around(path) { params, answer ->
            if (held(params["offset"]?.toInt() ?: 0)) { asked.incrementAndGet(); gate.await(60, TimeUnit.SECONDS) }
            answer()
        }
    }

    /** The shown TextView under [root] whose text passes [test]. */
    private fun viewWithText(root: View, test: (String) -> Boolean): View? {
        if (!root.isShown) return null
        if (root is TextView && test(root.text.toString())) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), test)?.let { return it }
        return null
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

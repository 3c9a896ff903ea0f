package app.framework.common.ui.payment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.framework.common.ui.exchange.ExchangeFragment
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeActivity
import group.deny.ad.manager.MaxAdManager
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
        rewards.findViewById<android.view.View>(com.fingerread.app.R.id.check_rule).performClick()
        AppScreens.idle()
        println("after check-in -> ${AppScreens.visibleTexts(rewards)}")
        val texts = AppScreens.visibleTexts(AppScreens.open("fingerread://navigator/log/premium"))
        println("voucher history -> $texts")
        assertTrue(texts.toString(), texts.contains("Voucher history") && texts.any { it.contains("check-in") })
    }

    @Test
    fun walletShowsTheBalances() {
        AppScreens.signIn("ada@example.com")
        // From the Me tab's wallet row.
        val main = AppScreens.startMain()
        main.findViewById<android.view.View>(com.fingerread.app.R.id.main_bottom_nav_mine).performClick()
        AppScreens.idle()
        main.findViewById<android.view.View>(com.fingerread.app.R.id.click_wallet).performClick()
        AppScreens.idle()
        val wallet = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
        assertTrue(wallet.component!!.className, wallet.component!!.className == WalletActivity::class.java.name)
        val texts = AppScreens.visibleTexts(AppScreens.start(wallet))
        println("wallet -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Coins", "100", "Vouchers", "20")))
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

    /** Taps the item that shows [text] under [root], as a finger on that text does. */
    private fun tap(root: View, text: String) {
        var view = viewWithText(root, text)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** The shown view whose text is [text], under [root]. */
    private fun viewWithText(root: View, text: String): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Buys the package [title] in the store as a person does: taps it, and the Play Store's purchase screen answers. */
    private fun buy(store: ActivityController<out android.app.Activity>, title: String = "100 coins") {
        tap(store.get().window.decorView, title)
        AppScreens.idle()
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
    fun topUpStoreListsCoinPackagesWithPlayStorePrices() {
        AppScreens.signIn("store@example.com")
        val store = topUpStore().get()
        val texts = AppScreens.visibleTexts(store)
        println("top-up store -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("100 coins", "US$0.99", "500 coins + 50 bonus", "US$4.99")))
    }

    @Test
    fun buyingACoinPackageEndsUnpaid() {
        AppScreens.signIn("cancel@example.com")
        buy(topUpStore())
        assertTrue(ShadowToast.getTextOfLatestToast().toString(), ShadowToast.showedToast("User canceled"))
        assertTrue(walletCoins() == "0")
    }

    @Test
    fun paidPurchaseIsVerifiedAndCreditedOnce() {
        AppScreens.signIn("paid@example.com")
        val store = topUpStore()
        // An order left unbought first: the verification that follows must not resend it.
        buy(store, "500 coins + 50 bonus")
        // Only a test makes a purchase paid: the Play Store stand-in issues this token and the
        // backend stand-in accepts it once.
        AppScreens.playStore.payNextPurchase("test-paid-token-1")
        AppScreens.backend().registerPaidPurchase("test-paid-token-1")
        buy(store)
        assertTrue(ShadowToast.showedToast("Purchase completed"))
        assertTrue(!ShadowToast.showedToast("The purchase could not be verified"))
        // The store opened again finds no unconsumed purchase to verify a second time.
        topUpStore()
        assertTrue(walletCoins() == "100")
    }

    @Test
    fun vipPlanOpensThePurchaseDialog() {
        AppScreens.signIn("member@example.com")
        val page = AppScreens.open("fingerread://navigator/member/payment") as FragmentActivity
        AppScreens.until { AppScreens.visibleTexts(page).contains("VIP 1 month") }
        val texts = AppScreens.visibleTexts(page)
        println("vip -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Join VIP", "VIP 1 month", "VIP 12 months")))
        tap(page.window.decorView, "VIP 1 month")
        AppScreens.idle(40)
        val exchange = page.supportFragmentManager.fragments.first { it is ExchangeFragment }
        val dialog = exchange.childFragmentManager.findFragmentByTag("PaymentDialogFragment") as PaymentDialogFragment
        val shown = AppScreens.visibleTexts(dialog.requireDialog().window!!.decorView)
        println("purchase dialog -> $shown")
        assertTrue(shown.toString(), shown.any { it.contains("US$4.99") })
    }

    @Test
    fun unlockRecordsOpenTheBooksChapterRecords() {
        AppScreens.signIn("unlocker@example.com")
        // Vouchers from two rewarded videos pay for the chapters.
        repeat(2) { MaxAdManager.adsRepository.getRewardByAd(2, 20).blockingGet() }
        for (chapter in listOf(102003, 102004)) {
            val reader = (AppScreens.open("fingerread://navigator/novel/read/102/$chapter") as FragmentActivity)
                .supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment
            reader.binding.readerPageView.pageActionListener!!.onUnlockChapter(chapter, true)
            AppScreens.idle()
        }
        // As the wallet's "my unlocks" row starts it.
        val records = AppScreens.start(Intent(app, SubscribeRecordActivity::class.java))
        val texts = AppScreens.visibleTexts(records)
        println("unlocks -> $texts")
        assertTrue(texts.toString(), texts.contains("Ash and Iron Crown"))
        records.findViewById<View>(com.fingerread.app.R.id.item_subscribe_record_detail).performClick()
        val started = shadowOf(records).nextStartedActivity
        assertTrue(started.component!!.className == ChapterSubscribeActivity::class.java.name)
        val chapters = AppScreens.visibleTexts(AppScreens.start(started))
        println("chapter records -> $chapters")
        assertTrue(chapters.toString(), chapters.containsAll(listOf("Chapter 3: The First King", "Chapter 4: Flight")))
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
        tapView(viewWithText(page.window.decorView, "VIP 1 month")!!)
        AppScreens.idle(40)
        val exchange = page.supportFragmentManager.fragments.first { it is ExchangeFragment }
        val dialog = exchange.childFragmentManager.findFragmentByTag("PaymentDialogFragment") as PaymentDialogFragment
        val sheet = dialog.requireDialog().window!!.decorView
        AppScreens.screenshot(page.window.decorView, "purchase-dialog.png", sheet)
        // The panel is opaque: the page does not show between the packages.
        val panel = AppScreens.screenshot(sheet, "purchase-dialog-panel.png")
        assertEquals(255, Color.alpha(panel.getPixel(1, panel.height / 2)))
        AppScreens.playStore.payNextPurchase("test-paid-vip-1")
        AppScreens.backend().registerPaidPurchase("test-paid-vip-1")
        tapView(viewWithText(sheet) { it.contains("US$4.99") }!!)
        AppScreens.idle()
        controller.pause()
        AppScreens.playStorePurchase(page)
        controller.resume()
        AppScreens.idle()
        val welcome = exchange.childFragmentManager.findFragmentByTag("PrimeSuccessDialog") as PrimeSuccessDialogFragment
        val window = welcome.requireDialog().window!!.decorView
        val shot = AppScreens.screenshot(window, "vip-welcome.png")
        assertEquals(255, Color.alpha(shot.getPixel(shot.width / 2, shot.height / 2)))
        val texts = AppScreens.visibleTexts(window)
        assertTrue(texts.toString(), texts.containsAll(listOf("Welcome to VIP", "OK")))
        tapView(welcome.requireView().findViewById(R.id.prime_ok))
        assertTrue(!welcome.isAdded)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMembersStartOfTheDayShowsTheDailyVipRewardOnAPanel() {
        AppScreens.signIn("daily@example.com")
        AppScreens.backend().registerPaidPurchase("test-paid-vip-2")
        RepositoryProvider.getMessageRepository().completeGooglePlay("com.fingerread.app", "vip_month", "test-paid-vip-2", null, null).blockingGet()
        val main = AppScreens.startMain()
        var dialog: RewardsDialogFragment? = null
        AppScreens.until { dialog = main.supportFragmentManager.findFragmentByTag("VipRewardsDialog") as RewardsDialogFragment?; dialog != null }
        val window = dialog!!.requireDialog().window!!.decorView
        val shot = AppScreens.screenshot(window, "vip-daily-reward.png")
        assertEquals(255, Color.alpha(shot.getPixel(shot.width / 2, shot.height / 2)))
        val texts = AppScreens.visibleTexts(window)
        assertTrue(texts.toString(), texts.containsAll(listOf("+20", "Got it")))
        tapView(dialog!!.requireView().findViewById(R.id.get_it))
        assertTrue(!dialog!!.isAdded)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theWalletsTopUpAndRowsShowTheirWordsAndOpenTheirScreens() {
        AppScreens.signIn("purse@example.com")
        val wallet = AppScreens.start(Intent(app, WalletActivity::class.java))
        AppScreens.screenshot(wallet.window.decorView, "wallet.png")
        val texts = AppScreens.visibleTexts(wallet)
        assertTrue(texts.toString(), texts.containsAll(listOf("My wallet", "Top up", "My unlocked books", "Top-up history", "Voucher history")))
        // Top up's word is readable on its button: white on the accent, not white on white.
        val topUp = wallet.findViewById<com.google.android.material.button.MaterialButton>(R.id.btn_top_up)
        assertTrue(topUp.currentTextColor != topUp.backgroundTintList!!.defaultColor)
        for ((id, screen) in listOf(R.id.btn_top_up to PayActivity::class.java, R.id.ll_my_unlock to SubscribeRecordActivity::class.java,
                R.id.ll_topup_history to PaymentLogActivity::class.java, R.id.ll_vouchers_history to PremiumActivity::class.java)) {
            tapView(wallet.findViewById(id))
            assertEquals(screen.name, shadowOf(wallet).nextStartedActivity?.component?.className)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unlockRecordsShowWhereToTapForTheirDetails() {
        AppScreens.signIn("ada@example.com")
        // Two chapters unlocked together, as the bulk unlock does.
        RepositoryProvider.getBookRepository().getBookStream(102, intArrayOf(102003, 102004)).blockingAwait()
        val records = AppScreens.start(Intent(app, SubscribeRecordActivity::class.java))
        AppScreens.until { viewWithText(records.window.decorView, "Tap to see details") != null }
        AppScreens.screenshot(records.window.decorView, "unlock-records.png")
        tapView(viewWithText(records.window.decorView, "Tap to see details")!!)
        val chapters = AppScreens.start(shadowOf(records).nextStartedActivity)
        assertEquals(ChapterSubscribeActivity::class.java, chapters.javaClass)
        AppScreens.until { viewWithText(chapters.window.decorView, "Tap to see details") != null }
        AppScreens.screenshot(chapters.window.decorView, "chapter-records.png")
        tapView(viewWithText(chapters.window.decorView, "Tap to see details")!!)
        assertEquals(BatchSubscribeLogActivity::class.java.name, shadowOf(chapters).nextStartedActivity?.component?.className)
    }

    /** A finger's tap on the middle of [view], as its window receives it; then the app settles. */
    private fun tapView(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        AppScreens.touch(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
        AppScreens.idle()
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

package app.framework.common.ui.payment

import android.content.Intent
import app.framework.common.ui.subscribe.record.SubscribeRecordActivity
import app.framework.common.ui.wallet.WalletActivity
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
    fun membershipPageOffersVip() {
        val texts = screenTexts("fingerread://navigator/member/payment")
        assertTrue(texts.toString(), texts.contains("Join VIP"))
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

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

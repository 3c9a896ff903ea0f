/*
 * Robolectric tests drive the rewards centre and the activity centre through deep links against
 * the test backend, which the companion starts once per class before the app object is built. Each
 * test signs in its own account, opens a screen with AppScreens and checks visible texts, dialogs,
 * started intents or the coin balance read from the user API. The check-in tests share checkIn,
 * which waits for the success dialog, screenshots it and closes it. The mission tests share
 * missionRow, which scrolls the list to its end before finding a row by its text.
 */
package app.framework.common.ui.rewards

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.rewards.dialog.CheckInSuccessDialog
import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens

/** Rewards centre (check-in, missions) and the activity centre. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RewardsJobsTest {
    @Test
    fun rewardsCentreShowsTheCheckInWeekAndTasks() {
        AppScreens.signIn("rewards@example.com")
        val rewards = AppScreens.open("fingerread://navigator/lottery")
        AppScreens.screenshot(rewards.window.decorView, "rewards.png")
        val texts = AppScreens.visibleTexts(rewards)
        println("lottery -> $texts")
        // The week's rewards as the backend sets them for days 1..7, in day order, and the tasks.
        val week = texts.subList(texts.indexOf("Day 1"), texts.indexOf("Day 7") + 2)
        // subList excludes its end index, so Day 7's position plus two keeps Day 7's own reward.
        // If Day 1 sits at 3 and Day 7 at 15, the slice is 3 until 17, which gives fourteen items.
        // A missing label makes indexOf return -1, so the slice fails instead of comparing.
        assertEquals(texts.toString(), listOf("Day 1", "5", "Day 2", "5", "Day 3", "10", "Day 4", "10", "Day 5", "15", "Day 6", "15", "Day 7", "30"), week)
        assertTrue(texts.toString(), texts.containsAll(listOf("Check in", "Daily tasks", "Sign in to the app", "+5 bonus", "Claim", "Go")))
    }

    @Test
    fun checkingInShowsItsRewardOnAPanelAndCreditsOnce() {
        AppScreens.signIn("checkin@example.com")
        val before = balance()
        val rewards = AppScreens.open("fingerread://navigator/lottery") as FragmentActivity
        assertEquals("Checked in", checkIn(rewards, "check-in"))
        // The credit of 5 matches the Day 1 reward asserted in the first test.
        assertEquals(before + 5, balance())
        // Today is checked now: a second tap asks nothing more.
        AppScreens.tap(rewards.findViewById(R.id.check_rule))
        // No CheckInSuccessDialog among the fragments means the second tap raised no new dialog.
        assertTrue(rewards.supportFragmentManager.fragments.none { it is CheckInSuccessDialog })
        assertEquals(before + 5, balance())
    }

    @Test
    fun checkingInOnAPageOpenedBeforeTodaysCheckInSaysSo() {
        AppScreens.signIn("checkin2@example.com")
        val before = balance()
        val rewards = AppScreens.open("fingerread://navigator/lottery") as FragmentActivity
        // Meanwhile the account checks in elsewhere (another phone).
        RepositoryProvider.getBenefitsRepository().checkIn(null).blockingGet()
        assertEquals("Already checked in today", checkIn(rewards, "check-in-again"))
        assertEquals(before + 5, balance())
    }

    /** Taps Check in; returns the title of the dialog that answers, after checking its panel and closing it by its OK. */
    private fun checkIn(rewards: FragmentActivity, name: String): String {
        AppScreens.tap(rewards.findViewById(R.id.check_rule))
        var dialog: CheckInSuccessDialog? = null
        // until polls this block. Only a dialog whose view has a width counts, so a fragment that
        // is added but not yet laid out is skipped.
        AppScreens.until { dialog = rewards.supportFragmentManager.fragments.filterIsInstance<CheckInSuccessDialog>().firstOrNull { (it.view?.width ?: 0) > 0 }; dialog != null }
        val window = dialog!!.requireDialog().window!!.decorView
        AppScreens.screenshot(rewards.window.decorView, "$name.png", window)
        val shot = AppScreens.screenshot(window, "$name-dialog.png")
        // An alpha of 255 at the panel's centre means the dialog is drawn opaque. This relies on
        // the native graphics mode set on the class.
        assertEquals(255, Color.alpha(shot.getPixel(shot.width / 2, shot.height / 2)))
        val title = dialog!!.mBinding.successTitle.text.toString()
        AppScreens.tap(dialog!!.mBinding.checkinButton)
        // Tapping the dialog's button must remove the fragment. Otherwise the next tap on the page
        // could find this stale dialog.
        assertTrue(!dialog!!.isAdded)
        return title
    }

    @Test
    fun sharedMissionIsClaimedForItsReward() {
        AppScreens.signIn("missions@example.com")
        val before = balance()
        val rewards = AppScreens.open("fingerread://navigator/lottery")
        val mission = "Share the app with a friend"
        assertEquals("Go", buttonText(rewards, mission))
        AppScreens.tap(missionButton(rewards, mission))
        // The share sheet opens and the backend marks the mission done: it can be claimed.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(rewards).nextStartedActivity.action)
        assertTrue(AppScreens.until { buttonText(rewards, mission) == "Claim" })
        AppScreens.tap(missionButton(rewards, mission))
        assertTrue(AppScreens.until { buttonText(rewards, mission) == "Done" })
        // Claiming credits the mission's 10 coins once, after the row reads Done.
        assertEquals(before + 10, balance())
    }

    /** The row of the mission named [name], scrolled into view. */
    private fun missionRow(rewards: Activity, name: String): View {
        // Scrolling to the last position makes the list bind the mission rows near its end.
        // idle(3) lets that layout finish before the text is searched. The parent of the matched
        // text view is taken as the row.
        rewards.findViewById<RecyclerView>(R.id.mission_list).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        AppScreens.idle(3)
        return AppScreens.viewWithText(rewards.window.decorView, name)!!.parent as View
    }

    private fun missionButton(rewards: Activity, name: String) = missionRow(rewards, name).findViewById<View>(R.id.mission_daily_button)

    private fun buttonText(rewards: Activity, name: String) =
        missionRow(rewards, name).findViewById<TextView>(R.id.mission_daily_button_text).text.toString()

    @Test
    fun activityCentreOpensAnH5EventInTheWebScreenWithTheBridge() {
        AppScreens.signIn("events@example.com")
        val center = AppScreens.open("fingerread://navigator/actcenter")
        AppScreens.screenshot(center.window.decorView, "actcenter.png")
        val texts = AppScreens.visibleTexts(center)
        println("actcenter -> $texts")
        AppScreens.tap(AppScreens.viewWithText(center.window.decorView, "Winter reading festival")!!)
        // start launches the intent the centre queued, so the web screen is the one the tap asked
        // for.
        val web = AppScreens.start(shadowOf(center).nextStartedActivity)
        val page = shadowOf(web.findViewById<WebView>(R.id.web_view))
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.startsWith(AppScreens.backend().url + "h5/events/winter"))
        assertNotNull(page.getJavascriptInterface("AndroidProxy"))
    }

    /** The daily VIP reward panel, open when the phone is turned, comes back with its reward. */
    @Test
    fun dailyVipRewardPanelOutlivesARotation() {
        AppScreens.signIn("daily@example.com")
        AppScreens.backend().registerPaidPurchase("test-paid-vip-turned")
        // The paid purchase is completed through the repository, which makes the account VIP
        // before the main screen opens and shows the daily reward dialog.
        RepositoryProvider.getMessageRepository().completeGooglePlay("com.fingerread.app", "vip_month", "test-paid-vip-turned", null, null).blockingGet()
        val main = AppScreens.startMain()
        AppScreens.until { main.supportFragmentManager.findFragmentByTag("VipRewardsDialog")?.view != null }
        // recreated stands for the rotation. The dialog is looked up again by its tag in the new
        // activity.
        val turned = AppScreens.recreated(main)
        val dialog = turned.supportFragmentManager.findFragmentByTag("VipRewardsDialog") as RewardsDialogFragment
        val texts = AppScreens.visibleTexts(dialog.requireView())
        assertTrue(texts.toString(), texts.contains("+20"))
    }

    /**
     * The balance is read from the API on each call and blocks until it answers.
     */
    private fun balance() = RepositoryProvider.getUserRepository().coreStore.networkStore.api.getUserInfo().blockingGet().userPremium

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

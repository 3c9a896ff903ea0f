package app.framework.common.ui.rewards

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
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
import java.io.File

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
        assertEquals(texts.toString(), listOf("Day 1", "5", "Day 2", "5", "Day 3", "10", "Day 4", "10", "Day 5", "15", "Day 6", "15", "Day 7", "30"), week)
        assertTrue(texts.toString(), texts.containsAll(listOf("Check in", "Daily tasks", "Sign in to the app", "+5 bonus", "Claim", "Go")))
    }

    @Test
    fun checkingInTwiceTheSameDayCreditsOnceAndSaysSo() {
        AppScreens.signIn("checkin@example.com")
        val before = balance()
        val rewards = AppScreens.open("fingerread://navigator/lottery")
        val button = rewards.findViewById<View>(R.id.check_rule)
        button.performClick()
        button.performClick()
        AppScreens.idle()
        val titles = (rewards as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<CheckInSuccessDialog>().map { it.mBinding.successTitle.text.toString() }
        assertEquals(setOf("Checked in", "Already checked in today"), titles.toSet())
        assertEquals(before + 5, balance())
    }

    @Test
    fun sharedMissionIsClaimedForItsReward() {
        AppScreens.signIn("missions@example.com")
        val before = balance()
        val rewards = AppScreens.open("fingerread://navigator/lottery")
        val mission = "Share the app with a friend"
        assertEquals("Go", buttonText(rewards, mission))
        missionButton(rewards, mission).performClick()
        AppScreens.idle()
        // The share sheet opens and the backend marks the mission done: it can be claimed.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(rewards).nextStartedActivity.action)
        assertEquals("Claim", buttonText(rewards, mission))
        missionButton(rewards, mission).performClick()
        AppScreens.idle()
        assertEquals("Done", buttonText(rewards, mission))
        assertEquals(before + 10, balance())
    }

    /** The row of the mission named [name], scrolled into view. */
    private fun missionRow(rewards: Activity, name: String): View {
        rewards.findViewById<RecyclerView>(R.id.mission_list).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        AppScreens.idle(3)
        return withText(rewards.window.decorView, name)!!.parent as View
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
        tapRow(withText(center.window.decorView, "Winter reading festival")!!)
        val web = AppScreens.start(shadowOf(center).nextStartedActivity)
        val page = shadowOf(web.findViewById<WebView>(R.id.web_view))
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.startsWith(AppScreens.backend().url + "h5/events/winter"))
        assertNotNull(page.getJavascriptInterface("AndroidProxy"))
    }

    @Test
    fun tappingClaimNowOnTheAdRowOpensItsAd() {
        // The device's clock shows today, as the "ad config fetched today" check reads it.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        AppScreens.signIn("claimer@example.com")
        val rewards = AppScreens.open("fingerread://navigator/lottery")
        val list = rewards.findViewById<RecyclerView>(R.id.mission_list)
        list.scrollToPosition(1)
        AppScreens.idle(3)
        val label = withText(rewards.window.decorView, "Claim now")!!
        AppScreens.screenshot(rewards.window.decorView, "rewards-ad-row.png")
        // A finger on the label itself.
        val at = IntArray(2).also { label.getLocationInWindow(it) }
        AppScreens.touch(rewards.window.decorView, at[0] + label.width / 2f, at[1] + label.height / 2f)
        AppScreens.idle()
        val fragment = (rewards as FragmentActivity).supportFragmentManager.fragments.first { it is RewardsFragment } as RewardsFragment
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("MissionAdsDialog"))
    }

    private fun balance() = RepositoryProvider.getUserRepository().coreStore.networkStore.api.getUserInfo().blockingGet().userPremium

    /** The shown TextView under [view] that reads [text]. */
    private fun withText(view: View, text: String): TextView? {
        if (!view.isShown) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) withText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** A finger's tap on the list row that holds [view], as the list's touch listeners see it. */
    private fun tapRow(view: View) {
        var row = view
        while (row.parent !is RecyclerView) row = row.parent as View
        val list = row.parent as RecyclerView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        AppScreens.idle(5)
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

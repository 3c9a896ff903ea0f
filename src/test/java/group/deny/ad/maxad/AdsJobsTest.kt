package group.deny.ad.maxad

import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.rewards.RewardsFragment
import app.framework.common.ui.rewards.dialog.MissionAdsDialog
import app.framework.common.ui.rewards.epoxy.MissionAdsGroupItem
import com.fingerread.app.R
import group.deny.ad.manager.MaxAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens

/** Ads (job 54): the rewards centre's rewarded ad, from the backend's ad slots to the reward. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdsJobsTest {
    /**
     * Signed in, the rewards centre shows its "watch an ad" row for the rewarded slot; tapping it
     * and the slot shows the (stand-in's) ad, no loading dialog stays, and the slot's reward is
     * credited to the user's balance.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun rewardedAdOnTheRewardsPageCreditsItsReward() {
        // The device's clock shows today, as the "ad config fetched today" check reads it (Robolectric's starts in 1970).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        AppScreens.signIn("ben@example.com")
        val users = RepositoryProvider.getUserRepository()
        val before = users.getUserInfo().blockingGet().premium
        val rewards = AppScreens.open("fingerread://navigator/lottery")
        AppScreens.idle()
        val slot = MaxAdManager.adManager.value.getAdConfig("welfare")
        assertNotNull("no rewarded slot for the rewards page", slot)
        // The ad row comes after the check-in week: scrolled to, as a person does.
        val list = find(rewards.window.decorView) { it is RecyclerView } as RecyclerView
        list.scrollToPosition(1)
        AppScreens.idle(2)
        val row = find(rewards.window.decorView) { it is MissionAdsGroupItem } as MissionAdsGroupItem
        assertTrue(AppScreens.visibleTexts(row).toString(), AppScreens.visibleTexts(row).any { it.startsWith("Watch an ad") })
        AppScreens.screenshot(rewards.window.decorView, "rewards-ad-row.png")

        // A finger on the words "Claim now": they lie on the ad button that the row listens on.
        AppScreens.tap(AppScreens.viewWithText(row, "Claim now")!!)
        val fragment = (rewards as FragmentActivity).supportFragmentManager.fragments.first { it is RewardsFragment } as RewardsFragment
        var dialog: MissionAdsDialog? = null
        AppScreens.until { dialog = fragment.childFragmentManager.findFragmentByTag("MissionAdsDialog") as MissionAdsDialog?; (dialog?.view?.width ?: 0) > 0 }
        val window = dialog!!.requireDialog().window!!.decorView
        AppScreens.screenshot(rewards.window.decorView, "rewards-ad-dialog.png", window)
        // The dialog's panel is opaque: the rewards page does not show beside its ad.
        val panel = AppScreens.screenshot(window, "rewards-ad-dialog-panel.png")
        assertEquals(255, Color.alpha(panel.getPixel(1, panel.height / 2)))
        val texts = AppScreens.visibleTexts(window)
        assertTrue(texts.toString(), texts.contains("+${slot!!.reward} prize"))
        AppScreens.tap(dialog!!.requireView().findViewById(R.id.mission_ad_button_complete))

        var after = before
        AppScreens.until { after = users.getUserInfo().blockingGet().premium; after != before }
        assertFalse("the loading dialog stays", fragment.loadingDialog.isShowing)
        assertEquals(before + slot.reward, after)
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

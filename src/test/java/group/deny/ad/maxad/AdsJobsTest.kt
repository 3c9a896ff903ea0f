package group.deny.ad.maxad

import android.os.SystemClock
import group.deny.ad.manager.MaxAdManager
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Ads (job 54): the app's ad configuration comes from the backend; the screen carries on with no ad. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdsJobsTest {
    /** The rewards centre loads the ad slots from the backend (its rewarded slot among them) and shows its tasks without an ad. */
    @Test
    fun rewardsLoadTheAdConfigAndShowWithoutAnAd() {
        // The device's clock shows today, as the "ad config fetched today" check reads it (Robolectric's starts in 1970).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val before = System.currentTimeMillis()
        val rewards = AppScreens.open("fingerread://navigator/lottery")
        AppScreens.idle()
        assertTrue("ad config not fetched", MaxAdManager.adsRepository.getUpdateTime() >= before)
        assertTrue(MaxAdManager.adManager.value.adConfigs.containsKey("welfare"))
        assertTrue(AppScreens.visibleTexts(rewards).isNotEmpty())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

package app.framework.common.ui.rewards

import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Rewards centre (check-in, missions) and the activity centre. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RewardsJobsTest {
    @Test
    fun rewardsCentreShowsTheCheckInWeek() {
        AppScreens.signIn("rewards@example.com")
        val texts = AppScreens.visibleTexts(AppScreens.open("fingerread://navigator/lottery"))
        println("lottery -> $texts")
        // The week's rewards as the backend sets them for days 1..7.
        assertTrue(texts.toString(), texts.containsAll(listOf("5", "10", "15", "30")))
    }

    @Test
    fun activityCentreListsTheEvents() {
        AppScreens.signIn("events@example.com")
        val texts = AppScreens.visibleTexts(AppScreens.open("fingerread://navigator/actcenter"))
        println("actcenter -> $texts")
        assertTrue(texts.toString(), texts.contains("Winter reading festival"))
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

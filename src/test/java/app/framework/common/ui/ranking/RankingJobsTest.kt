package app.framework.common.ui.ranking

import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Rankings: one ranking's full list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RankingJobsTest {
    @Test
    fun rankingListShowsRankedBooks() {
        val texts = AppScreens.visibleTexts(AppScreens.open("fingerread://navigator/ranking/1?section=1"))
        assertTrue(texts.toString(), texts.contains("Ash and Iron Crown"))
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

package app.framework.common.ui.home

import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Store jobs: channel page, a section's "more" list, a recommendation sub-page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StoreJobsTest {
    private fun shows(link: String, vararg expected: String) {
        val texts = AppScreens.visibleTexts(AppScreens.open(link))
        expected.forEach { assertTrue("$link shows $it: $texts", texts.contains(it)) }
    }

    @Test
    fun channelPageListsItsSections() =
        shows("fingerread://navigator/channel/1", "Editor's picks", "Ash and Iron Crown")

    @Test
    fun moreListShowsTheSectionBooks() =
        shows("fingerread://navigator/more/1", "Ash and Iron Crown", "Moonlit Bakery")

    @Test
    fun recommendSubPageShowsItsBooks() =
        shows("fingerread://navigator/recommend/2", "The Quiet Detective")

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

package app.framework.common.ui.ranking

import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppScreens
import testsupport.Lists
import org.robolectric.annotation.GraphicsMode
import backend.addBooks
import backend.addEmptyRankType

/** Rankings: one ranking's full list; the Ranking tab's rank types. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RankingJobsTest {
    private val books = listOf("Ash and Iron Crown", "Moonlit Bakery", "The Lighthouse Keeper's Daughter",
        "The Quiet Detective", "Signal From Europa")

    @Test
    fun rankingListShowsRankedBooks() {
        val texts = AppScreens.visibleTexts(AppScreens.open("fingerread://navigator/ranking/1?section=1"))
        assertTrue(texts.toString(), texts.contains("Ash and Iron Crown"))
    }

    /**
     * The Ranking tab of Discover lists its rank types; a type switch, after choosing the second
     * ranking of the first type, shows the other type's list, and switching back shows the first.
     */
    @Test
    fun rankingTabSwitchesBetweenItsTypes() {
        val main = AppScreens.agree(AppScreens.startMain())
        val discover = AppScreens.tab(main, "discover").requireView()
        AppScreens.tapText(discover.findViewById(R.id.main_type_tab), "Ranking")
        val root = main.window.decorView
        AppScreens.tapText(root, "Most read")
        AppScreens.tapText(root, "Top rated")
        AppScreens.tapText(root, "New")
        val list = main.findViewById<android.view.View>(R.id.ranking_fragment_list)
        AppScreens.until { "Latest updates" in AppScreens.visibleTexts(list) }
        var texts = AppScreens.visibleTexts(list)
        assertTrue(texts.toString(), texts.contains("Latest updates"))
        assertEquals(texts.toString(), listOf("Ash and Iron Crown", "The Lighthouse Keeper's Daughter"), texts.filter { it in books }.take(2))
        AppScreens.tapText(root, "Popular")
        AppScreens.until { "Most read" in AppScreens.visibleTexts(list) }
        texts = AppScreens.visibleTexts(list)
        assertTrue(texts.toString(), texts.contains("Most read"))
        assertEquals(texts.toString(), listOf("Ash and Iron Crown", "Moonlit Bakery"), texts.filter { it in books }.take(2))
    }

    /** A rank type that has no rankings yet can be chosen, and the tab still switches back to another type. */
    @Test
    fun rankTypeWithNoRankingsLeavesTheTabWorking() {
        AppScreens.backend().addEmptyRankType(9, "Coming soon")
        val main = AppScreens.agree(AppScreens.startMain())
        AppScreens.tapText(AppScreens.tab(main, "discover").requireView().findViewById(R.id.main_type_tab), "Ranking")
        val root = main.window.decorView
        AppScreens.until { AppScreens.viewWithText(root, "Coming soon") != null }
        AppScreens.idle()
        AppScreens.tapText(root, "Coming soon")
        AppScreens.tapText(root, "Popular")
        val list = main.findViewById<android.view.View>(R.id.ranking_fragment_list)
        AppScreens.until { "Most read" in AppScreens.visibleTexts(list) && "Ash and Iron Crown" in AppScreens.visibleTexts(list) }
        val texts = AppScreens.visibleTexts(list)
        assertTrue(texts.toString(), texts.containsAll(listOf("Most read", "Ash and Iron Crown")))
    }

    /** The Ranking tab's list, paged past its first page, shows each book once and then its end. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun longRankingListsEachBookOnceAndEnds() {
        AppScreens.backend().addBooks("Ranked Tale", "ranked")
        val main = AppScreens.agree(AppScreens.startMain())
        AppScreens.tapText(AppScreens.tab(main, "discover").requireView().findViewById(R.id.main_type_tab), "Ranking")
        val rows = Lists.rowsToTheEnd(main.findViewById(R.id.ranking_fragment_list))
        assertEquals(rows.toString(), (1..26).associate { "Ranked Tale $it" to 1 }, Lists.counts(rows, "Ranked Tale "))
        assertEquals(rows.toString(), 1, Lists.counts(rows, "Ash and Iron Crown")["Ash and Iron Crown"])
        assertEquals(rows.toString(), listOf("Nothing here yet"), rows.last())
        AppScreens.screenshot(main.window.decorView, "ranking-end.png")
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

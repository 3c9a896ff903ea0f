package app.framework.common.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.framework.common.MatrixApplication
import com.fingerread.app.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppScreens

/**
 * The tab shell (bottom navigation) and the Discover tab's channel strip: Ranking, Featured and
 * the backend's channels, each a page of the pager; the Genres tab; the operation pop-up plan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainJobsTest {
    private fun tab(main: MainActivity, tag: String): Fragment =
        main.supportFragmentManager.findFragmentByTag("main")!!.childFragmentManager.findFragmentByTag(tag)!!

    /** Taps the bottom navigation item [id], as a person does. */
    private fun selectTab(main: MainActivity, id: Int) {
        main.findViewById<View>(id).performClick()
        AppScreens.idle()
    }

    /** Taps the Discover strip's title [title]; returns the texts of the page then shown. */
    private fun openChannel(main: MainActivity, title: String): List<String> {
        val discover = tab(main, "discover")
        val strip = discover.requireView().findViewById<View>(R.id.main_type_tab)
        fun find(v: View): View? = if (v is TextView && v.text.toString() == title) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(strip)!!.performClick()
        AppScreens.idle()
        val pager = discover.requireView().findViewById<ViewPager2>(R.id.main_type_pager)
        val page = discover.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!
        // The page's texts as a person scrolling its feed to the end sees them.
        fun feed(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { feed(g.getChildAt(it)) } }
        val list = feed(page.requireView())
        val texts = AppScreens.visibleTexts(page.requireView()).toMutableList()
        repeat(8) {
            if (list == null || !list.canScrollVertically(1)) return@repeat
            list.scrollBy(0, list.height / 2)
            AppScreens.idle(3)
            texts += AppScreens.visibleTexts(page.requireView())
        }
        return texts.distinct()
    }

    @Test
    fun bottomNavigationSwitchesTabs() {
        val main = AppScreens.startMain()
        val navigation = main.findViewById<BottomNavigationView>(R.id.main_home_navigation)
        assertEquals(R.id.main_bottom_nav_featured, navigation.selectedItemId)
        selectTab(main, R.id.main_bottom_nav_mine)
        assertEquals(R.id.main_bottom_nav_mine, navigation.selectedItemId)
        assertTrue(tab(main, "user").isVisible)
        assertTrue(AppScreens.visibleTexts(tab(main, "user").requireView()).contains("Settings"))
        selectTab(main, R.id.main_bottom_nav_featured)
        assertTrue(tab(main, "discover").isVisible)
    }

    @Test
    fun discoverStripListsTheBackendsChannels() {
        val main = AppScreens.startMain()
        val strip = tab(main, "discover").requireView().findViewById<View>(R.id.main_type_tab)
        assertEquals(listOf("Ranking", "Featured", "Fantasy & Sci-Fi", "Romance"), AppScreens.visibleTexts(strip))
    }

    @Test
    fun featuredFeedShowsTheStoreBlocks() {
        val page = openChannel(AppScreens.startMain(), "Featured")
        assertTrue(page.toString(), page.containsAll(listOf("Editor's picks", "Ash and Iron Crown", "New this month")))
    }

    @Test
    fun exclusiveChannelShowsOnlyItsBlocks() {
        val page = openChannel(AppScreens.startMain(), "Fantasy & Sci-Fi")
        assertTrue(page.toString(), page.containsAll(listOf("Editor's picks", "Completed")))
        assertFalse(page.toString(), page.contains("New this month"))
    }

    @Test
    fun rankingChannelShowsTheMostReadFirst() {
        val page = openChannel(AppScreens.startMain(), "Ranking")
        assertTrue(page.toString(), page.containsAll(listOf("Popular", "Most read")))
        assertEquals("Ash and Iron Crown", page.first { it in listOf("Ash and Iron Crown", "Moonlit Bakery", "The Quiet Detective") })
    }

    @Test
    fun genresTabListsTheGenreGroups() {
        val main = AppScreens.startMain()
        selectTab(main, R.id.main_bottom_nav_genres)
        val texts = AppScreens.visibleTexts(tab(main, "genres").requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Popular genres", "Romance", "Fantasy", "Sci-Fi", "Mystery")))
    }

    /** Operation pop-ups: the shell's pop-up delegate fetches the pop-up plan and keeps it. */
    @Test
    fun popupPlanIsFetchedAndKept() {
        val app = AppScreens.startMain().application as MatrixApplication
        // the delegate's WorkManager job runs off the main thread
        repeat(100) { if (app.idHelper == null) AppScreens.idle(1) }
        assertTrue(app.idHelper!!.expireTime * 1000L > System.currentTimeMillis())
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

package app.framework.common.ui.home

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.main.MainActivity
import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import testsupport.Lists
import backend.addBlock
import backend.addBooks

/**
 * Store jobs: the Featured feed's block links, channel page, a section's "more" list, a
 * recommendation sub-page, books by tag and their filters, a genre's list, the discount zone, and
 * the back arrow of each list page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StoreJobsTest {
    private fun shows(link: String, vararg expected: String) {
        val texts = AppScreens.visibleTexts(AppScreens.open(link))
        expected.forEach { assertTrue("$link shows $it: $texts", texts.contains(it)) }
    }

    /** The Featured page of the Discover tab, as a person opens it from the start. */
    private fun featured(main: MainActivity): View {
        val discover = AppScreens.tab(AppScreens.agree(main), "discover").requireView()
        AppScreens.tapText(discover.findViewById(R.id.main_type_tab), "Featured")
        return discover
    }

    /** Starts the Activity that the app asked the system for last, and returns its texts. */
    private fun nextScreen(from: Activity): List<String> =
        AppScreens.visibleTexts(AppScreens.start(shadowOf(from).nextStartedActivity))

    @Test
    fun featuredBlockMoreOpensItsList() {
        val main = AppScreens.startMain()
        AppScreens.tapText(featured(main), "More")
        val texts = nextScreen(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Ash and Iron Crown", "Moonlit Bakery")))
    }

    @Test
    fun featuredBannerShowsAndOpensItsLink() {
        val main = AppScreens.startMain()
        val page = featured(main)
        val banner = page.findViewById<View>(R.id.home_recommend_banner)
        assertNotNull("no banner on the Featured page", banner)
        assertTrue(banner.isShown && banner.height > 0)
        fun image(v: View): View? = if (v is android.widget.ImageView && v.isShown && v.isClickable) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { image(g.getChildAt(it)) } }
        AppScreens.tap(image(banner)!!)
        val opened = shadowOf(main).nextStartedActivity
        assertTrue(opened?.dataString.toString(), opened?.dataString.orEmpty().contains("novel/detail/102"))
    }

    @Test
    fun channelPageListsItsSections() =
        shows("fingerread://navigator/channel/1", "Editor's picks", "Ash and Iron Crown")

    /** From the start, the Discover strip shows its channel names on its own background, and the search entry shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun discoverStripAndSearchEntryShow() {
        val main = AppScreens.startMain()
        val discover = AppScreens.tab(main, "discover").requireView()
        val strip = discover.findViewById<View>(R.id.topPanel)
        val search = discover.findViewById<TextView>(R.id.bg_search)
        val shot = AppScreens.screenshot(discover, "discover-strip.png")
        assertTrue(AppScreens.visibleTexts(strip).toString(), AppScreens.visibleTexts(strip).containsAll(listOf("Featured", "Romance")))
        val y = IntArray(2).also(strip::getLocationInWindow)[1] - IntArray(2).also(discover::getLocationInWindow)[1] + 3
        assertTrue("strip is white behind its white titles", shot.getPixel(strip.width / 2, y) != Color.WHITE)
        assertTrue("search entry: ${search.text}", search.isShown && search.width > search.height && search.text.toString() == "Search")
        AppScreens.agree(main)
        AppScreens.tap(search)
        val opened = shadowOf(main).nextStartedActivity?.component?.className.toString()
        assertTrue("the search entry opened $opened", opened.endsWith("SearchActivity"))
    }

    /**
     * A channel page scrolled to its end loads the next books (a list longer than a page) and stays
     * up; on a phone short enough that the channel's own sections already scroll.
     */
    @Test
    @Config(qualifiers = "w360dp-h400dp-xhdpi")
    fun channelPageLoadsMoreAtItsEndAndStaysUp() {
        AppScreens.backend().addBooks("Serial Tale", "mystery,serial")
        val activity = AppScreens.open("fingerread://navigator/channel/1")
        val rows = Lists.rowsToTheEnd(activity.findViewById(R.id.recycler_view))
        assertFalse("channel page closed", activity.isFinishing)
        val tales = Lists.counts(rows, "Serial Tale ")
        assertEquals(tales.toString(), (1..26).associate { "Serial Tale $it" to 1 }, tales)
    }

    /** Books by tag, a genre's list and the discount zone, longer than a page, end after their last book, each book once. */
    @Test
    fun longListsEndAfterTheLastBook() {
        val ids = AppScreens.backend().addBooks("Serial Tale", "mystery,serial")
        AppScreens.backend().addBlock(90, "Serial deals", ids)
        for ((link, list) in listOf("tagbooks?keyword=serial" to R.id.recycler_view, "genre/14?genre_id=14&genre_name=Mystery" to R.id.genre_list_list,
                "discount/zone/90" to R.id.recycler_view)) {
            val activity = AppScreens.open("fingerread://navigator/$link")
            val tales = Lists.counts(Lists.rowsToTheEnd(activity.findViewById(list)), "Serial Tale ")
            assertEquals("$link: $tales", (1..26).associate { "Serial Tale $it" to 1 }, tales)
        }
    }

    /** A genre's list read to its end, then sorted anew from its filter, again reads to its last book. */
    @Test
    fun genreListSortedAfterItsEndReadsToItsLastBook() {
        AppScreens.backend().addBooks("Serial Tale", "mystery,serial")
        val activity = AppScreens.open("fingerread://navigator/genre/14?genre_id=14&genre_name=Mystery")
        val list = activity.findViewById<RecyclerView>(R.id.genre_list_list)
        Lists.rowsToTheEnd(list)
        AppScreens.tap(activity.findViewById(R.id.search_filter))
        AppScreens.tapText(activity.findViewById(R.id.filter_sort), "Latest update")
        AppScreens.tap(activity.findViewById(R.id.filter_submit))
        AppScreens.until { list.isShown && !list.canScrollVertically(-1) }
        val tales = Lists.counts(Lists.rowsToTheEnd(list), "Serial Tale ")
        assertEquals(tales.toString(), (1..26).associate { "Serial Tale $it" to 1 }, tales)
    }

    @Test
    fun moreListShowsTheSectionBooks() =
        shows("fingerread://navigator/more/1", "Ash and Iron Crown", "Moonlit Bakery")

    @Test
    fun recommendSubPageShowsItsBooks() =
        shows("fingerread://navigator/recommend/2", "The Quiet Detective")

    /** A tag chip's list shows that tag's books each time it opens (its request can't race the screen). */
    @Test
    fun tagBooksListTheTagsBooksEveryTime() = repeat(3) {
        val texts = AppScreens.visibleTexts(AppScreens.open("fingerread://navigator/tagbooks?keyword=magic"))
        assertTrue(texts.toString(), texts.containsAll(listOf("magic", "Ash and Iron Crown", "Moonlit Bakery")))
        assertFalse(texts.toString(), texts.contains("The Quiet Detective"))
    }

    /** The tag page's Filter button: choosing "Completed" leaves only the completed books. */
    @Test
    fun tagBooksStatusFilterNarrowsTheList() {
        val activity = AppScreens.open("fingerread://navigator/tagbooks?keyword=magic")
        val root = activity.window.decorView
        AppScreens.tapText(root, "Filter")
        AppScreens.tapText(activity.findViewById(R.id.filter_status), "Completed")
        AppScreens.tapText(root, "Done")
        val texts = AppScreens.visibleTexts(activity.findViewById<RecyclerView>(R.id.recycler_view))
        assertTrue(texts.toString(), texts.contains("Moonlit Bakery"))
        assertFalse(texts.toString(), texts.contains("Ash and Iron Crown"))
    }

    /** The tag page's filter panel reads as chips under their titles, the chosen one marked; a tap moves the mark. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun filterPanelReadsAsChipsWithTheChosenOneMarked() {
        val activity = AppScreens.open("fingerread://navigator/tagbooks?keyword=magic")
        AppScreens.tapText(activity.window.decorView, "Filter")
        val status = activity.findViewById<android.view.ViewGroup>(R.id.filter_status)
        val chips = (0 until status.childCount).map { status.getChildAt(it) as TextView }
        assertEquals(listOf("All", "Ongoing", "Completed"), chips.map { it.text.toString() })
        assertTrue("chips run together", chips.zipWithNext().all { (a, b) -> b.left > a.left && b.left >= a.right })
        assertTrue(AppScreens.visibleTexts(activity).containsAll(listOf("Status", "Sort by", "Most read")))
        val completed = chips[2]
        AppScreens.tap(completed)
        AppScreens.screenshot(activity.window.decorView, "filter-panel.png")
        assertEquals(listOf(false, false, true), chips.map { it.isSelected })
        assertTrue("the chosen chip looks the same", completed.currentTextColor != chips[0].currentTextColor)
    }

    /** The Genres tab's "Fantasy" opens that genre's list, under its name, with only its books. */
    @Test
    fun genreFromTheGenresTabListsOnlyItsBooks() {
        val main = AppScreens.agree(AppScreens.startMain())
        AppScreens.tap(main.findViewById(R.id.main_bottom_nav_genres))
        AppScreens.tapText(AppScreens.tab(main, "genres").requireView(), "Fantasy")
        val texts = nextScreen(main)
        assertEquals(texts.toString(), "Fantasy", texts.first())
        assertTrue(texts.toString(), texts.contains("Ash and Iron Crown"))
        assertFalse(texts.toString(), texts.any { it in listOf("The Quiet Detective", "Signal From Europa", "The Lighthouse Keeper's Daughter") })
    }

    @Test
    fun genreRouteListsOnlyItsBooks() {
        val texts = AppScreens.visibleTexts(AppScreens.open("fingerread://navigator/genre/14?genre_id=14&genre_name=Mystery"))
        assertEquals(texts.toString(), "Mystery", texts.first())
        assertTrue(texts.toString(), texts.containsAll(listOf("The Quiet Detective", "Signal From Europa")))
        assertFalse(texts.toString(), texts.contains("Ash and Iron Crown"))
    }

    @Test
    fun discountZoneListsItsBooks() =
        shows("fingerread://navigator/discount/zone/1", "Editor's picks", "Ash and Iron Crown", "Moonlit Bakery")

    /** Each list page shows a back arrow in its toolbar, and the arrow closes the page. */
    @Test
    fun listPagesBackArrowGoesBack() {
        for (link in listOf("channel/1", "more/1", "recommend/2", "tagbooks?keyword=magic", "genre/12?genre_id=12&genre_name=Fantasy",
                "ranking/1?section=1", "discount/zone/1")) {
            AppScreens.tapBack(AppScreens.open("fingerread://navigator/$link"), link)
        }
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

package app.framework.common.ui.home

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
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
import testsupport.AppScreens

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
        image(banner)!!.performClick()
        AppScreens.idle()
        val opened = shadowOf(main).nextStartedActivity
        assertTrue(opened?.dataString.toString(), opened?.dataString.orEmpty().contains("novel/detail/102"))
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

    /** The Genres tab's "Fantasy" opens that genre's list, under its name, with only its books. */
    @Test
    fun genreFromTheGenresTabListsOnlyItsBooks() {
        val main = AppScreens.agree(AppScreens.startMain())
        main.findViewById<View>(R.id.main_bottom_nav_genres).performClick()
        AppScreens.idle()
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
            val activity = AppScreens.open("fingerread://navigator/$link")
            val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
            assertNotNull("$link has no back arrow", toolbar.navigationIcon)
            val arrow = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
                .first { it.contentDescription == toolbar.navigationContentDescription || it is android.widget.ImageButton }
            assertTrue("$link back arrow hidden", arrow.isShown)
            arrow.performClick()
            AppScreens.idle()
            assertTrue("$link stays open after back", activity.isFinishing)
        }
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

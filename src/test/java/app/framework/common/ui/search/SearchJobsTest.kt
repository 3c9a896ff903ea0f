package app.framework.common.ui.search

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppScreens
import testsupport.Lists
import backend.addBooks
import org.junit.Assert.assertEquals
import com.fingerread.app.R

/** Search: the hint page (history, hot words, hot books), name suggestions, keyword results. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchJobsTest {
    /** Types [keyword] into the search box and presses the keyboard's search key. */
    private fun search(activity: Activity, keyword: String) {
        val box = activity.findViewById<EditText>(R.id.search_view)
        box.setText(keyword)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppScreens.idle()
    }

    /** What the result page shows. */
    private fun results(activity: Activity): List<String> =
        AppScreens.visibleTexts((activity as FragmentActivity).supportFragmentManager.findFragmentByTag("SearchResultFragment")!!.requireView())

    private fun hints(activity: Activity): View =
        (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("SearchHintFragment")!!.requireView()

    @Test
    fun typingANameListsMatchingBooks() {
        val activity = AppScreens.open("fingerread://navigator/search")
        activity.findViewById<EditText>(R.id.search_view).setText("Crown")
        AppScreens.until { AppScreens.visibleTexts(activity).any { it.contains("Ash and Iron Crown") } }
        val texts = AppScreens.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { it.contains("Ash and Iron Crown") })
    }

    /** A keyword search lists its books, and the search page keeps it in history beside the earlier one. */
    @Test
    fun keywordSearchListsItsBooksAndKeepsEachInHistory() {
        val activity = AppScreens.open("fingerread://navigator/search")
        search(activity, "Crown")
        AppScreens.until { results(activity).contains("Ash and Iron Crown") }
        assertTrue(results(activity).toString(), results(activity).contains("Ash and Iron Crown"))
        search(activity, "Bakery")
        AppScreens.until { results(activity).contains("Moonlit Bakery") }
        assertTrue(results(activity).toString(), results(activity).contains("Moonlit Bakery"))
        val history = AppScreens.visibleTexts(hints(AppScreens.open("fingerread://navigator/search")).findViewById(R.id.search_history_container))
        assertTrue(history.toString(), history.containsAll(listOf("Crown", "Bakery")))
    }

    /** The hint page's hot books are listed, and a tapped hot word or history word searches. */
    @Test
    fun hotWordAndHistoryWordSearch() {
        val activity = AppScreens.open("fingerread://navigator/search")
        val hints = hints(activity)
        val hot = AppScreens.visibleTexts(hints)
        assertTrue(hot.toString(), hot.containsAll(listOf("Hot books", "Ash and Iron Crown")))
        AppScreens.tapText(hints.findViewById(R.id.search_hot_container), "detective")
        AppScreens.until { results(activity).contains("The Quiet Detective") }
        assertTrue(results(activity).toString(), results(activity).contains("The Quiet Detective"))
        val again = AppScreens.open("fingerread://navigator/search")
        AppScreens.tapText(hints(again).findViewById(R.id.search_history_container), "detective")
        AppScreens.until { results(again).contains("The Quiet Detective") }
        assertTrue(results(again).toString(), results(again).contains("The Quiet Detective"))
    }

    /** A search with no match, after one with books, shows only the empty page. */
    @Test
    fun searchWithNoMatchShowsNoEarlierBooks() {
        val activity = AppScreens.open("fingerread://navigator/search")
        search(activity, "Crown")
        AppScreens.until { results(activity).contains("Ash and Iron Crown") }
        search(activity, "zzzz")
        AppScreens.until { results(activity).contains("No results") }
        val texts = results(activity)
        assertFalse("earlier books still listed", activity.findViewById<View>(R.id.search_result_list).isShown)
        assertTrue(texts.toString(), texts.contains("No results"))
    }

    /** Results longer than a page end after the last book, each book once. */
    @Test
    fun longResultsEndAfterTheLastBook() {
        AppScreens.backend().addBooks("Serial Tale", "mystery,serial")
        val activity = AppScreens.open("fingerread://navigator/search")
        search(activity, "Serial Tale")
        val tales = Lists.counts(Lists.rowsToTheEnd(activity.findViewById(R.id.search_result_list)), "Serial Tale ")
        assertEquals(tales.toString(), (1..26).associate { "Serial Tale $it" to 1 }, tales)
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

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
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppScreens
import testsupport.Lists
import backend.addBooks
import org.junit.Assert.assertEquals
import com.fingerread.app.R
import org.robolectric.annotation.GraphicsMode
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.search.result.SearchResultFragment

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

    /** Each time the search page comes back (from a book, say), its refreshed hot words are laid out once. */
    @Test
    fun comingBackToTheSearchPageLaysOutItsHotWordsOnce() {
        val page = Robolectric.buildActivity(SearchActivity::class.java, AppScreens.intentFor("fingerread://navigator/search")).setup()
        AppScreens.idle()
        val hot = hints(page.get()).findViewById<ViewGroup>(R.id.search_hot_container)
        AppScreens.until { hot.childCount > 0 }
        var laidOut = 0
        hot.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) { laidOut++ }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
        repeat(2) {
            page.pause().stop().restart().resume()
            AppScreens.idle()
        }
        AppScreens.until { laidOut >= 2 * hot.childCount }
        AppScreens.idle()
        assertEquals(2 * hot.childCount, laidOut)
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

    /** A finger's tap on the empty page of a search with no match searches again, and the page comes back instead of a spinner that stays. */
    @Test
    fun tappingTheEmptyPageSearchesAgain() {
        val activity = AppScreens.open("fingerread://navigator/search")
        search(activity, "zzzz")
        AppScreens.until { results(activity).contains("No results") }
        val page = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("SearchResultFragment")!!.requireView()
        val status = page.findViewById<View>(R.id.search_result_status)
        val text = AppScreens.viewWithText(status, "No results")!!
        val at = IntArray(2).also { text.getLocationInWindow(it) }
        val origin = IntArray(2).also { status.getLocationInWindow(it) }
        // the finger on the words of the empty page
        AppScreens.touch(status, at[0] - origin[0] + text.width / 2f, at[1] - origin[1] + text.height / 2f)
        AppScreens.idle()
        AppScreens.until { results(activity).contains("No results") }
        assertTrue(results(activity).toString(), results(activity).contains("No results"))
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

    /**
     * Completed, then a tag, lists the books that match both, with both chosen in the panel and shown as chips;
     * a tap on a chip's clear control drops that filter and lists the books of the one left.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun filterKeepsAnAppliedChoiceWhenAnotherIsAdded() {
        AppScreens.backend().addBooks("Tinker Clock", "mystery,clock", 8)
        AppScreens.backend().addBooks("Tinker Gear", "gear", 18)
        val activity = AppScreens.open("fingerread://navigator/search")
        search(activity, "tinker")
        val fragment = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("SearchResultFragment") as SearchResultFragment
        val list = activity.findViewById<RecyclerView>(R.id.search_result_list)
        fun filter(vararg choices: String) {
            AppScreens.tap(fragment.requireView().findViewById(R.id.search_filter))
            choices.forEach { AppScreens.tapText(fragment.filterLayout, it) }
            AppScreens.tapText(fragment.filterLayout, "Done")
        }
        filter("Completed")
        assertEquals(13, Lists.counts(Lists.rowsToTheEnd(list), "Tinker ").size)
        filter("mystery")
        val tinkers = Lists.counts(Lists.rowsToTheEnd(list), "Tinker ").keys
        assertEquals(tinkers.toString(), setOf("Tinker Clock 2", "Tinker Clock 4", "Tinker Clock 6", "Tinker Clock 8"), tinkers)
        val chips = fragment.requireView().findViewById<ViewGroup>(R.id.filter_group)
        assertEquals(listOf("mystery", "Completed"), AppScreens.visibleTexts(chips))
        fun chip(word: String) = chips.children.single { AppScreens.viewWithText(it, word) != null }
        listOf("mystery", "Completed").forEach { word ->
            val chip = chip(word)
            val clear = chip.findViewById<View>(R.id.item_clear)
            assertTrue("$word chip: ${chip.width} px wide", chip.isShown && chip.width > 0 && clear.isShown && clear.width > 0)
            assertEquals("$word chip's text wraps", 1, chip.findViewById<TextView>(R.id.item_word).lineCount)
        }
        AppScreens.screenshot(activity.window.decorView, "search-filter-chips.png")
        AppScreens.tap(fragment.requireView().findViewById(R.id.search_filter))
        val chosen = listOf(R.id.filter_tag, R.id.filter_status).map { id ->
            (fragment.filterLayout.findViewById<ViewGroup>(id).children.single { it.isSelected } as TextView).text.toString() }
        assertEquals(listOf("mystery", "Completed"), chosen)
        AppScreens.screenshot(activity.window.decorView, "search-filter-both.png")
        AppScreens.tapText(fragment.filterLayout, "Done")
        AppScreens.tap(chip("Completed").findViewById(R.id.item_clear))
        assertEquals(listOf("mystery"), AppScreens.visibleTexts(chips))
        val mysteries = Lists.counts(Lists.rowsToTheEnd(list), "Tinker ").keys
        assertEquals(mysteries.toString(), (1..8).map { "Tinker Clock $it" }.toSet(), mysteries)
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

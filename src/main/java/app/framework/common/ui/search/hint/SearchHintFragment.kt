/*
 * Renders the search landing screen: recent keywords, hot words and a block of recommended books.
 * The view model pushes each list through its own PublishSubject. subscribeData attaches to all
 * three on the main thread, copies each list into a local field and rebuilds the matching
 * container's child views. Taps on a history or hot chip read the word back from those local lists
 * by index and hand it to the host SearchActivity, while a tap on a recommended book opens its
 * detail page. Subscriptions are made in onViewCreated and onResume and cleared in onPause, and
 * onResume also asks the view model to fetch again.
 */
package app.framework.common.ui.search.hint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.search.SearchActivity
import search.SearchBook
import group.deny.app.util.KeyboardUtils
import app.ui.binding.HistoryItemBinding
import app.ui.binding.ItemHotBinding
import app.ui.binding.SearchBinding
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shows search history, hot words and recommended books. Tapping a history or hot word passes it
 * to the hosting SearchActivity, so this fragment must be hosted by a SearchActivity or the cast
 * throws.
 */
class SearchHintFragment : BaseBindingFragment2<SearchBinding>(), ScreenAutoTracker {
    companion object {
        /**
         * Passed as the position to every recommend show timer, whatever the book's index in the
         * list.
         */
        private const val defaultIndex = 0
    }

    /**
     * Holds the posId of the last recommend emission as a string, and is tagged onto each book's
     * show timer data.
     */
    private var recommendId: String = ""
    private lateinit var mAdapter: SearchRecommendAdapter
    /**
     * Filled in the same order as the chips added to hotContainer, so the index a chip click
     * reports is the index into this list.
     */
    internal val hotWords = arrayListOf<String>()
    /**
     * Plays the same role for historyContainer; both lists hold the untruncated words, so a click
     * searches the full text even when the chip shows an ellipsis.
     */
    private val historyWords = arrayListOf<String>()

    /**
     * Scoped to this fragment and first touched inside subscribeData, so init's refresh starts
     * before the subscriptions exist; PublishSubject replays nothing, and only results arriving
     * after subscribing reach the views.
     */
    val viewModel: SearchHintViewModel by lazy {
        ViewModelProvider(this, SearchHintViewModel.Factory())
            .get(SearchHintViewModel::class.java)
    }

    private val sensorsViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(SensorsAnalyticsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = SearchRecommendAdapter().apply {
            setOnItemClickListener { _, _, index ->
                SensorsDataAPI.sharedInstance().trackViewScreen(activity)
                // The adapter item is cast to a nullable SearchBook; a null item ends the click
                // without opening anything.
                val item = getItem(index) as SearchBook? ?: return@setOnItemClickListener
                BookDetailActivity.start(requireContext(), item.id.toString(), "search_explore")
            }
        }
        (mBinding as SearchBinding).apply {
            recommendList.adapter = mAdapter
            recommendList.addItemDecoration(BottomSpaceDecoration())
            // Hides the keyboard on any touch of the root; returning false leaves the event
            // unconsumed, so the root's normal touch handling still runs.
            root.setOnTouchListener { _, _ ->
                KeyboardUtils.hideKeyboard(view)
                return@setOnTouchListener false
            }
            (hotContainer).setItemClickListener { _, index ->
                hotWords[index].let {
                    // All whitespace is removed, not just the ends: "a b " becomes "ab" before the
                    // search.
                    val keyword = it.filter { c -> !c.isWhitespace() }
                    SensorsDataAPI.sharedInstance()
                        .trackViewScreen(activity)
                    (activity as SearchActivity).search(keyword)
                }
            }
            historyContainer.setItemClickListener { _, index ->
                historyWords[index].let {
                    val keyword = it.filter { c -> !c.isWhitespace() }
                    SensorsDataAPI.sharedInstance()
                        .trackViewScreen(activity)
                    (activity as SearchActivity).search(keyword)
                }
            }
            // Clearing only calls the repository; the chips on screen change only when
            // historySubject next emits.
            clearAll.setOnClickListener {
                AlertDialog.Builder(requireContext()).apply {
                    setMessage(R.string.alert_clear_history_search_words)
                    setPositiveButton(R.string.message_ok) { _, _ -> viewModel.mRepository.clearHistory() }
                    setNegativeButton(R.string.message_cancel, null)
                }.show()
            }
        }
        subscribeData()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
        // Subjects keep no past values, so the views only see what a refresh emits once a
        // subscription exists. This re-fetches every time the screen comes back; onPause disposes
        // the last subscriptions, so each comeback holds one set.
        subscribeData()
    }

    override fun onPause() {
        super.onPause()
        // Clears the base class's disposables while paused, so emissions no longer touch the views
        // until onResume subscribes afresh.
        disposables.clear()
    }

    private fun subscribeData() {
        val historyDisposable = viewModel.historySubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The list is replaced, not merged, and every chip is rebuilt on each emission, so
                // a shorter list leaves no stale chips or stale indices.
                historyWords.clear()
                historyWords.addAll(it)
                (mBinding as SearchBinding).apply {
                    historyContainer.removeAllViews()
                    // An empty history hides the title, the chips and the clear-all button
                    // together.
                    if (it.isEmpty()) {
                        historyContainer.visibility = View.GONE
                        historyTitle.visibility = View.GONE
                        clearAll.visibility = View.GONE
                    } else {
                        historyTitle.visibility = View.VISIBLE
                        historyContainer.visibility = View.VISIBLE
                        clearAll.visibility = View.VISIBLE
                        it.forEach { item ->
                            val itemSearchHistoryBinding =
                                HistoryItemBinding.bind(layoutInflater.inflate(R.layout.item_history_search, null, false))
                            itemSearchHistoryBinding.itemHistoryWord.text =
                                    // 超过20个字的搜索词, 只显示20个字, 后面显示为...
                                if (item.length > 20) item.replaceRange(20, item.length, "...") else item
                            // Each chip's clear button captures its own full word, so deletion
                            // uses the untruncated keyword rather than the displayed text.
                            itemSearchHistoryBinding.itemHistoryClear.setOnClickListener {
                                AlertDialog.Builder(requireContext()).apply {
                                    setMessage(R.string.alert_remove_history_search_words)
                                    setPositiveButton(R.string.message_ok) { _, _ ->
                                        viewModel.mRepository.deleteKeyword(item)
                                    }
                                    setNegativeButton(R.string.message_cancel, null)
                                }.show()
                            }
                            historyContainer.addView(itemSearchHistoryBinding.root)
                        }
                    }
                }
            }
        val hotDisposable = viewModel.hotSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                hotWords.clear()
                hotWords.addAll(it)
                (mBinding as SearchBinding).apply {
                    hotContainer.removeAllViews()
                    if (it.isEmpty()) {
                        hotContainer.visibility = View.GONE
                        hotTitle.visibility = View.GONE
                    } else {
                        hotTitle.visibility = View.VISIBLE
                        hotContainer.visibility = View.VISIBLE
                        it.forEachIndexed { index, item ->
                            val hotBinding =
                                ItemHotBinding.bind(layoutInflater.inflate(R.layout.item_hot_search, null, false))
                            // Only the first two hot words (index 0 and 1) get the red background,
                            // red text and the icon; from index 2 on they get the plain style.
                            if (index < 2) {
                                hotBinding.root.setBackgroundResource(R.drawable.bg_solid_ffe6e6_14)
                                hotBinding.hotWord.setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.color_F55757)
                                )
                                hotBinding.itemHotIcon.visibility = View.VISIBLE
                            } else {
                                hotBinding.root.setBackgroundResource(R.drawable.bg_item_hot_search)
                                hotBinding.hotWord.setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.color_6e6e6e)
                                )
                                hotBinding.itemHotIcon.visibility = View.GONE
                            }
                            hotBinding.hotWord.text =
                                    // 超过20个字的热词, 只显示20个字, 后面显示为...
                                if (item.length > 20) item.replaceRange(20, item.length, "...") else item
                            hotContainer.addView(hotBinding.root)
                        }
                    }
                }
            }
        val recommendDisposable = viewModel.recommendSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                (mBinding as SearchBinding).apply {
                    // The title is hidden when there are no books, though its text is still set
                    // below.
                    recommendTitle.visibility = if (it.books.isNotEmpty()) View.VISIBLE else View.GONE
                    recommendTitle.text = it.title
                    // Set before the loop so every book's timer data carries this emission's
                    // posId.
                    recommendId = it.posId.toString()
                    val books = it.books
                    mAdapter.setNewData(books)
                    // For each book a show timer starts with its list index as both group and page
                    // index; the recommend timer call sits inside the loop, so it runs once per
                    // book with the same arguments.
                    books.forEachIndexed { index, recommendBook ->
                        sensorsViewModel.apply {
                            startOrCancelBookShowTimer(
                                true, "search_explore",
                                ItemSensorData(
                                    bookId = recommendBook.id.toString(),
                                    indexInGroup = index,
                                    indexInPage = index,
                                    recommendId = recommendId
                                )
                            )
                            startOrCancelRecommendShowTimer(recommendId, defaultIndex, "search_explore", true)
                        }
                    }
                }
            }
        // All three are registered together, so onPause disposes them as one batch.
        addDisposables(historyDisposable, hotDisposable, recommendDisposable)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SearchBinding {
        // attachToRoot is false, so the container only supplies layout params here.
        return SearchBinding.bind(inflater.inflate(R.layout.search_hint_frag, container, false))
    }

    /**
     * Same name as the source tag passed to the book detail page and to the show timers.
     */
    override fun getScreenUrl(): String = "search_explore"

    /**
     * The key is the literal string $title; the backslash only stops Kotlin string templating.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "search_explore")
}

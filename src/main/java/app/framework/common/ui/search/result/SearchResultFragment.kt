/*
 * Shows search results for a keyword in a paged list, with a filter panel, removable filter chips
 * and an empty page that can carry recommended books. The keyword comes from the fragment
 * arguments in onCreate, and later from SearchActivity.SearchEvent posts on the default EventBus,
 * which arrive only between onResume and onPause. Every search goes through
 * viewModel.requestSearchResult. The fragment reacts through four view model subjects subscribed
 * in onViewCreated: first-page results, filter options, further pages and recommendations. The
 * sort, category and status choices live on the view model, so the chips, the filter button state
 * and each new request all read the same values.
 */
package app.framework.common.ui.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.epoxy_models.SwitchClickListener
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.search.SearchActivity
import app.framework.common.widgets.DefaultStateHelper
import org.greenrobot.eventbus.EventBus
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.FilterSearchDisplayBinding
import app.ui.binding.SearchResultBinding
import errors.ErrorMessages
import org.greenrobot.eventbus.Subscribe
import group.deny.app.analytics.AnalyticsTracker
import app.model.Book
import org.json.JSONObject
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers
import device.ToastUtil

class SearchResultFragment : BaseBindingFragment2<SearchResultBinding>(), ScreenAutoTracker {

    /**
     * Current search term. Retry, filter submit and chip removal all search with it again, and
     * onReceiveKeyword compares against it to decide whether the filters reset.
     */
    var keyword: String = ""
    /**
     * Id of the last recommendation set, kept as text from recommendSubject and sent as the
     * recommend id in the exposure timers; it stays empty until recommendations arrive.
     */
    var searchId = ""
    /**
     * Assigned in onViewCreated before any subject is subscribed, because every result handler
     * below sets its flags.
     */
    lateinit var loadMoreListener: SearchResultLoadMoreListener
    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SearchResultBinding.bind(inflater.inflate(R.layout.search_result_frag, container, false))

    /**
     * Built on first access. The submit callback does nothing unless its refresh flag is true;
     * then it stores all three options on the view model and requests page one with them.
     */
    val filterLayout by lazy {
        SearchFilterLayout(requireContext())
            .apply {
                setOnSubmitListener { refresh, sortOption, categoryOption, statusOption ->
                    if (refresh) {
                        viewModel.sortOption = sortOption
                        viewModel.categoryOption = categoryOption
                        viewModel.statusOption = statusOption
                        // Resets the list footer to its load-more state before the new first page
                        // comes in.
                        controller.showLoadMore()
                        viewModel.requestSearchResult(keyword)
                        refreshFilterState()
                        // Clears the old chips before re-adding them, so repeated submits never
                        // stack duplicate chips; chips are added in sort, category, status order,
                        // one per non-null option.
                        binding.filterGroup.removeAllViews()
                        viewModel.sortOption?.let {
                            val sortOptionBinding = FilterSearchDisplayBinding.inflate(
                                this@SearchResultFragment.layoutInflater,
                                binding.filterGroup,
                                false
                            )
                            // The chip label is the second element of the option pair.
                            sortOptionBinding.wordText.text = it.second
                            // Removes only its own chip, calls refreshFilter with 1 for sort (2
                            // for category, 3 for status), then nulls that option and searches
                            // again. For example, with sort and status chosen, clearing the sort
                            // chip sends the next request with status alone.
                            sortOptionBinding.clearButton.setOnClickListener { view ->
                                binding.filterGroup.removeView(sortOptionBinding.root)
                                refreshFilter(1, true)
                                viewModel.sortOption = null
                                refreshFilterState()
                                viewModel.requestSearchResult(keyword)
                            }
                            binding.filterGroup.addView(sortOptionBinding.root)
                        }
                        viewModel.categoryOption?.let {
                            val sortOptionBinding = FilterSearchDisplayBinding.inflate(
                                this@SearchResultFragment.layoutInflater,
                                binding.filterGroup,
                                false
                            )
                            sortOptionBinding.wordText.text = it.second
                            sortOptionBinding.clearButton.setOnClickListener { view ->
                                binding.filterGroup.removeView(sortOptionBinding.root)
                                refreshFilter(2, true)
                                viewModel.categoryOption = null
                                refreshFilterState()
                                viewModel.requestSearchResult(keyword)
                            }
                            binding.filterGroup.addView(sortOptionBinding.root)
                        }
                        viewModel.statusOption?.let {
                            val sortOptionBinding = FilterSearchDisplayBinding.inflate(
                                this@SearchResultFragment.layoutInflater,
                                binding.filterGroup,
                                false
                            )
                            sortOptionBinding.wordText.text = it.second
                            sortOptionBinding.clearButton.setOnClickListener { view ->
                                binding.filterGroup.removeView(sortOptionBinding.root)
                                refreshFilter(3, true)
                                viewModel.statusOption = null
                                refreshFilterState()
                                viewModel.requestSearchResult(keyword)
                            }
                            binding.filterGroup.addView(sortOptionBinding.root)
                        }
                    }
                }
            }
    }

    /**
     * The filter button is selected and the divider shown when at least one of the three options
     * is set; with all three null both revert.
     */
    private fun refreshFilterState() {
        if (viewModel.sortOption != null || viewModel.categoryOption != null || viewModel.statusOption != null) {
            binding.searchFilter.isSelected = true
            binding.filterLine.visibility = View.VISIBLE
        } else {
            binding.searchFilter.isSelected = false
            binding.filterLine.visibility = View.GONE
        }
    }

    /**
     * Books from the last recommendSubject emission. They are read when an EmptyStatus arrives, so
     * exposure timers start only if the recommendations came first.
     */
    private val recommendBooks = arrayListOf<Book>()

    lateinit var controller: SearchResultController
    private lateinit var stateHelper: DefaultStateHelper

    /**
     * Grid adapter for the recommendations on the empty page, refilled on each recommendSubject
     * emission.
     */
    val emptyAdapter by lazy { SearchEmptyRecommendAdapter() }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lives as long as the fragment
     * does.
     */
    val viewModel by lazy {
        ViewModelProvider(this, SearchViewModel.Factory()).get(SearchViewModel::class.java)
    }

    private val sensorsViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(SensorsAnalyticsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing arguments bundle or a missing key both leave the keyword empty.
            keyword = it.getString("args_keyword", "")
        }

    }

    override fun onPause() {
        super.onPause()
        // Pairs with register in onResume, so events posted while the fragment is paused are not
        // delivered to it.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onReceiveKeyword(event: SearchActivity.SearchEvent) {
        // An empty keyword is ignored and sends no request.
        if (event.keyword.isEmpty()) {
            return
        }
        // A new term drops all three options and their chips; the same term keeps the filters and
        // only searches again. For example, "cat" with a category chip searched again as "cat"
        // keeps the chip, but "dog" clears it.
        if (keyword != event.keyword) {
            binding.filterGroup.removeAllViews()
            viewModel.sortOption = null
            viewModel.categoryOption = null
            viewModel.statusOption = null
            refreshFilterState()
        }
        keyword = event.keyword
        viewModel.requestSearchResult(event.keyword)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller = SearchResultController().apply {
            // A book tap opens its detail page with source "search" and tracks the click with book
            // id, keyword and list index.
            setBookItemClickedListener { bookId, index ->
                BookDetailActivity.Launcher.start(
                    requireContext(),
                    bookId,
                    "search"
                )
                AnalyticsTracker.sensorsApi?.track("search_book_click", JSONObject().apply {
                    put("book_id", bookId)
                    put("keyword", keyword)
                    put("index", index)
                })
            }
            setMFlItemClick { tag, section ->
                TagBookListActivity.Navigator.openTagBooks(
                    requireContext(),
                    tag,
                    section
                )
            }
        }

        // An item counts as partially visible once 75 percent of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        binding.searchResultList.apply {
            epoxyVisibilityTracker.attach(this)
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(
                SearchResultSpacingDecoration()
            )
            // The listener gets the fragment and the LinearLayoutManager set just above.
            loadMoreListener = SearchResultLoadMoreListener(
                this@SearchResultFragment,
                this.layoutManager ?: LinearLayoutManager(requireContext())
            )
            addOnScrollListener(loadMoreListener)
        }
        // Configures the empty image and text and a retry action that searches the current keyword
        // again.
        stateHelper = DefaultStateHelper(binding.searchResultStatus).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong)) {
                viewModel.requestSearchResult(keyword)
            }
        }
        binding.searchFilter.setOnClickListener(SwitchClickListener(this, 15))
        // A tap on the empty or status page searches again.
        val searchAgain = View.OnClickListener {
            stateHelper.showLoading()
            viewModel.requestSearchResult(keyword)
        }
        binding.searchResultStatus.emptyRecommendView?.setOnClickListener(searchAgain)
        binding.searchResultStatus.setOnClickListener(searchAgain)
        viewModel.requestSearchResult(keyword)
        val disposable = viewModel.resultSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Every first-page emission turns paging back on; the end and empty branches below
                // switch it off again.
                loadMoreListener.setHasMoreData(true)
                val resource = it
                val data = resource.data
                val status = resource.state
                when {
                    status == ResourceState.Success -> {
                        // A Success with no list is ignored and leaves the current screen as it
                        // is.
                        if (data?.data == null) {
                            return@doOnNext
                        }
                        if (data.data.isEmpty()) {
                            binding.run {
                                searchFilterView.visibility =
                                    if (filterGroup.childCount <= 0) {
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }
                                stateHelper.showEmptyRecommend()
                            }
                        } else {
                            binding.searchFilterView.visibility = View.VISIBLE
                            stateHelper.showContent()
                            controller.setBooks(data.data)
                            // A new first page replaces the list, so the view jumps back to the
                            // top.
                            binding.searchResultList.scrollToPosition(0)
                        }
                    }
                    status == ResourceState.EmptyStatus -> {
                        // 空白状态
                        binding.run {
                            searchFilterView.visibility =
                                if (filterGroup.childCount <= 0) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                            stateHelper.showEmptyRecommend()
                            loadMoreListener.setHasMoreData(false)
                            // Starts one exposure timer for each recommended book, using its
                            // position as both group and page index, plus one for the whole
                            // recommendation set at position 0.
                            if (recommendBooks.isNotEmpty()) {
                                recommendBooks.forEachIndexed { index, book ->
                                    sensorsViewModel.startOrCancelBookShowTimer(
                                        true, "search",
                                        ItemSensorData(
                                            bookId = book.id.toString(),
                                            indexInGroup = index,
                                            indexInPage = index,
                                            recommendId = searchId
                                        )
                                    )
                                }
                                sensorsViewModel.startOrCancelRecommendShowTimer(
                                    searchId,
                                    0,
                                    "search",
                                    true
                                )
                            }
                        }
                    }
                    // With nothing listed this shows the empty page; otherwise the current list
                    // stays and the footer marks the end.
                    status is ResourceState.Empty || status == ResourceState.NoMore -> {
                        if (!controller.hasBooks()) {
                            stateHelper.showEmptyRecommend()
                        } else {
                            stateHelper.showContent()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        }
                    }
                    // Loading is shown only over an empty list, so a list already on screen stays
                    // visible while refreshing.
                    status == ResourceState.IdleState -> {
                        if (!controller.hasBooks()) {
                            stateHelper.showLoading()
                        }
                    }
                    status is ResourceState.Error -> {
                        // The message is resolved from the error's message and code.
                        val errorText = ErrorMessages.errorText(
                            requireContext(),
                            status.message,
                            status.code
                        )
                        // With no books on screen the error fills the page; otherwise a toast
                        // keeps the list in place.
                        if (!controller.hasBooks()) {
                            stateHelper.showErrorDesc(errorText)
                            stateHelper.showError()
                        } else {
                            ToastUtil.show(requireContext(), errorText)
                        }
                    }
                }
            }
            .subscribe()
        disposables.add(disposable)
        val filter = viewModel.filterSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val resource = it
                val data = resource.data
                if (resource.state == ResourceState.Success) {
                    // Only successful, non-null filter data reaches the panel; other states are
                    // ignored.
                    data?.run(filterLayout::setData)
                }
            }
            .subscribe()
        disposables.add(filter)
        val moreResult = viewModel.bookResultSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Clears the loading flag first on every emission, so the listener can ask for
                // another page after success, end or failure alike.
                loadMoreListener.setIsLoadMore(false)
                val resource = it
                val data = resource.data
                when {
                    resource.state == ResourceState.Success -> {
                        if (data?.data == null) {
                            return@doOnNext
                        }
                        // An empty next page is treated like the end of the results.
                        if (data.data.isEmpty()) {
                            stateHelper.showContent()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        } else {
                            controller.addBooks(data.data)
                        }
                    }
                    // Ends paging and marks the footer as ended, leaving the rows already loaded.
                    resource.state is ResourceState.Empty || resource.state == ResourceState.NoMore -> {
                        stateHelper.showContent()
                        loadMoreListener.setHasMoreData(false)
                        controller.showLoadMoreEnded()
                    }
                    resource.state is ResourceState.Error -> {
                        val error = resource.state as ResourceState.Error
                        val errorText = ErrorMessages.errorText(
                            requireContext(),
                            error.message,
                            error.code
                        )
                        ToastUtil.show(requireContext(), errorText)
                        // The footer shows the failure and the rows already loaded stay.
                        controller.showLoadMoreFailed()
                    }
                    resource.state == ResourceState.EmptyStatus -> {
                        // Marks the footer as ended without changing the has-more flag.
                        controller.showLoadMoreEnded()
                    }
                }
            }
            .subscribe()
        disposables.add(moreResult)

        val recommend = viewModel.recommendSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A non-null set replaces the stored books and id, then shows the empty page with
                // the set's name over a three-column grid.
                if (it != null) {
                    recommendBooks.clear()
                    recommendBooks.addAll(it.data)
                    searchId = it.id.toString()
                    stateHelper.showEmptyWithRecommend(
                        getString(R.string.search_result_empty),
                        it.name,
                        GridLayoutManager(requireContext(), 3),
                        emptyAdapter,
                        SearchResultItemClickListener(
                            this,
                            it
                        ),
                        SearchResultGridSpacingDecoration()
                    )
                    // The adapter is filled after it is handed to the state helper.
                    emptyAdapter.setNewData(it.data)
                }
            }
        disposables.add(recommend)
    }

    override fun getScreenUrl(): String {
        // Screen name "search" for automatic screen tracking.
        return "search"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            // The backslash keeps Kotlin from reading a template, so the key is literally $title.
            put("\$title", "search")
        }
    }
}

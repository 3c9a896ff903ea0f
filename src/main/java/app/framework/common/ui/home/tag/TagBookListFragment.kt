/*
 * Shows a paged list of books for one tag, taken from the fragment's "keyword" argument and
 * optionally scoped by "section_id", with pull-to-refresh, paging on scroll and a category/sort
 * filter panel. Requests go through TagSearchViewModel, and results come back on three subjects:
 * the first page, further pages, and the filter options. onViewCreated observes each subject on
 * the main thread and turns every emission into list, status-layout and load-more footer updates.
 * The chosen filters live on the view model, and every new query resets viewModel.page to 0 before
 * calling requestSearchResult.
 */
package app.framework.common.ui.home.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment
import app.framework.common.ui.activitycenter.ClickDispatcher
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.widgets.DefaultStateHelper
import app.framework.common.widgets.StatusLayout
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.FilterSearchDisplayBinding
import app.ui.binding.TagListBinding
import errors.ErrorMessages
import group.deny.app.analytics.ExternalEventTracker
import org.json.JSONException
import org.json.JSONObject
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers
import device.ToastUtil

class TagBookListFragment : BaseBindingFragment<TagListBinding>(), ScreenAutoTracker {

    /**
     * Falls back to "" when there are no arguments or no "keyword" key. The value becomes the
     * toolbar title and the factory's tag, and it is read once, on first access.
     */
    private val bookTag: String by lazy {
        arguments?.getString("keyword", "") ?: ""
    }
    /**
     * May be null; it is passed unchanged to the view model factory.
     */
    private val sectionId: String? by lazy {
        arguments?.getString("section_id")
    }

    /**
     * Assigned in onViewCreated. Every subscription handler and the filter submit listener read
     * it, so none of them may run before that assignment.
     */
    lateinit var controller: TagListController
    /**
     * Built on first access from the current binding's statusLayout and bound to
     * viewLifecycleOwner at that time. It sets up the empty state and an error state whose retry
     * button routes to onRetryClicked.
     */
    private val stateHelper: DefaultStateHelper by lazy {
        with(binding.run { DefaultStateHelper(statusLayout) }) {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong)) {
                onRetryClicked(it)
            }
            this
        }
    }
    /**
     * Created lazily, at the latest when the first filter options arrive. Unconfirmed submits are
     * ignored. A confirmed submit stores both filters on the view model, rebuilds the chip row and
     * restarts the query at page 0.
     */
    val filterLayout: FilterLayout by lazy {
        FilterLayout(requireContext()).apply {
            setOnSubmitListener { confirmed, _, categoryFilter, sortFilter ->
                if (!confirmed) return@setOnSubmitListener
                viewModel.categoryFilter = categoryFilter
                viewModel.sortFilter = sortFilter
                updateFilterState()
                // The chip row is cleared before it is rebuilt, so repeated submits leave at most
                // one chip per non-null filter.
                binding.filterGroup.removeAllViews()
                categoryFilter?.let {
                    FilterSearchDisplayBinding.inflate(layoutInflater, binding.filterGroup, false)
                        .let { filterBinding ->
                            filterBinding.wordText.text = it.second
                            // Clearing a chip removes only that chip and hides the row once no
                            // chips are left. It drops that one filter from the view model and
                            // reloads from page 0 with the other filter still applied.
                            filterBinding.clearButton.setOnClickListener { clickView ->
                                binding.filterGroup.removeView(filterBinding.root)
                                if (binding.filterGroup.childCount == 0) {
                                    binding.filterGroup.visibility = View.GONE
                                }
                                // The category chip passes 2 here and the sort chip passes 3.
                                updateGroupSelection(2, true)
                                viewModel.categoryFilter = null
                                updateFilterState()
                                viewModel.page = 0
                                viewModel.requestSearchResult()
                                ExternalEventTracker.trackSearch()
                                SensorsDataAutoTrackHelper.trackViewOnClick(clickView)
                            }
                            binding.filterGroup.addView(filterBinding.root)
                            binding.filterGroup.visibility = View.VISIBLE
                        }
                }
                sortFilter?.let {
                    FilterSearchDisplayBinding.inflate(layoutInflater, binding.filterGroup, false)
                        .let { filterBinding ->
                            filterBinding.wordText.text = it.second
                            filterBinding.clearButton.setOnClickListener { clickView ->
                                binding.filterGroup.removeView(filterBinding.root)
                                if (binding.filterGroup.childCount == 0) {
                                    binding.filterGroup.visibility = View.GONE
                                }
                                updateGroupSelection(3, true)
                                viewModel.sortFilter = null
                                updateFilterState()
                                viewModel.page = 0
                                viewModel.requestSearchResult()
                                ExternalEventTracker.trackSearch()
                                SensorsDataAutoTrackHelper.trackViewOnClick(clickView)
                            }
                            binding.filterGroup.addView(filterBinding.root)
                            binding.filterGroup.visibility = View.VISIBLE
                        }
                }
                // Puts the footer back into its load-more state before the fresh first-page
                // request.
                controller.showLoadMore()

                // Page 0 makes the result arrive on searchBookSubject, whose Success branch
                // replaces the whole list.
                viewModel.page = 0
                viewModel.requestSearchResult()
                ExternalEventTracker.trackSearch()
            }
        }
    }

    /**
     * Scoped to this fragment through ViewModelProvider, so the filters and page survive
     * configuration changes. The factory reads bookTag and sectionId, so the arguments must be set
     * before first access.
     */
    val viewModel: TagSearchViewModel by lazy {
        ViewModelProvider(
            this,
            TagSearchViewModel.Factory(bookTag, sectionId)
        )[TagSearchViewModel::class.java]
    }

    /**
     * Created in onViewCreated together with the recycler setup. The subject handlers below switch
     * its loading flag and its has-more flag.
     */
    lateinit var loadMoreListener: TagLoadMoreListener

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): TagListBinding = TagListBinding.inflate(inflater, container, false)

    /**
     * The controller, the recycler view and loadMoreListener are set up before the subscriptions,
     * because every handler uses them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = bookTag
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        controller = TagListController().apply {
            // A book click logs two analytics events and opens the book detail with the source
            // "tag_books". A tag click opens another tag list for that tag and section.
            setOnBookItemClickedListener { bookId, bookTitle, tabName, position ->
                HashMap<String, String>().put("book_id", bookId)
                ExternalEventTracker.mFbLogger.logEvent("tag_book_click")
                ExternalEventTracker.mAnalytics.tagBookClick()
                BookDetailActivity.Launcher.start(
                    requireContext(),
                    bookId,
                    "tag_books"
                )
            }
            setMFlItemClick { tag, sectionId ->
                TagBookListActivity.Navigator.openTagBooks(
                    requireContext(),
                    tag,
                    sectionId
                )
            }
        }
        binding.recyclerView.run {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(TagItemDecoration(this@TagBookListFragment))
            loadMoreListener = TagLoadMoreListener(
                this@TagBookListFragment,
                layoutManager ?: LinearLayoutManager(requireContext())
            )
            addOnScrollListener(loadMoreListener)
        }

        // Pull-to-refresh reloads page 0 and keeps the current filters.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.page = 0
            viewModel.requestSearchResult()
        }

        binding.searchFilter.setOnClickListener(ClickDispatcher(this, 9))

        // Each first-page emission stops the refresh spinner. Loading shows the loading state.
        // Success with a non-empty list replaces the books, turns paging back on and scrolls to
        // the top. Success with an empty list shows the empty state, and Success with null data
        // changes nothing.
        disposables.add(
            viewModel.searchBookSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    binding.refreshLayout.isRefreshing = false
                    when (it.state) {
                        ResourceState.Loading -> {
                            binding.statusLayout.setState(StatusLayout.State.LOADING, false)
                        }
                        ResourceState.Success -> {
                            it.data?.data?.let { books ->
                                when (books.isEmpty()) {
                                    true -> stateHelper.showEmpty()
                                    else -> {
                                        stateHelper.showContent()
                                        loadMoreListener.setHasMoreData(true)
                                        controller.setBooks(books)
                                        binding.recyclerView.scrollToPosition(0)
                                    }
                                }
                            }
                        }
                        ResourceState.EmptyStatus -> {
                            stateHelper.showEmpty()
                        }
                        is ResourceState.Empty -> {
                            // An empty first page is shown as "nothing found", even when books
                            // from the previous query are still listed.
                            when (controller.hasBooks()) {
                                true -> {
                                    stateHelper.showEmptyRecommend()
                                    loadMoreListener.setHasMoreData(false)
                                    controller.showLoadMoreEnded()
                                }
                                else -> stateHelper.showEmptyRecommend()
                            }
                        }
                        is ResourceState.Error -> {
                            val message = ErrorMessages.format(
                                requireContext(),
                                it.state.message,
                                it.state.code
                            )
                            // When books are already listed, they stay on screen and the error
                            // only shows as a toast. Otherwise the full error state with retry is
                            // shown.
                            when (controller.hasBooks()) {
                                true -> ToastUtil.show(requireContext(), message)
                                else -> {
                                    stateHelper.showErrorDesc(message)
                                    stateHelper.showError() // 刷新错误状态
                                }
                            }
                        }
                        else -> Unit
                    }
                }
                .subscribe()
        )

        // Each emission here clears the loading flag, so the scroll listener can ask for another
        // page.
        disposables.add(
            viewModel.searchMoreBookSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    binding.refreshLayout.isRefreshing = false
                    loadMoreListener.setIsLoadMore(false)
                    when (it.state) {
                        ResourceState.Loading -> Unit
                        ResourceState.Success -> {
                            it.data?.data?.let { books ->
                                when (books.isEmpty()) {
                                    // An empty next page, like the Empty state, marks the end of
                                    // paging and shows the ended footer.
                                    true -> {
                                        stateHelper.showContent()
                                        loadMoreListener.setHasMoreData(false)
                                        controller.showLoadMoreEnded()
                                    }
                                    else -> controller.addBooks(books)
                                }
                            }
                        }
                        is ResourceState.Empty -> {
                            stateHelper.showContent()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        }
                        is ResourceState.Error -> {
                            val message = ErrorMessages.format(
                                requireContext(),
                                it.state.message,
                                it.state.code
                            )
                            // A failed page keeps the books already loaded and leaves paging
                            // enabled. The footer shows its failed state.
                            ToastUtil.show(requireContext(), message)
                            controller.showLoadMoreFailed()
                        }
                        ResourceState.EmptyStatus -> {
                            controller.showLoadMoreEnded()
                        }
                        else -> Unit
                    }
                }
                .subscribe()
        )

        // New filter options reset both filters and the chip row before they are handed to
        // filterLayout, so no old choice outlives a new option set. States other than Success are
        // ignored.
        disposables.add(
            viewModel.searchFilterSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (it.state) {
                        ResourceState.Success -> {
                            binding.filterGroup.removeAllViews()
                            binding.filterGroup.visibility = View.GONE
                            viewModel.categoryFilter = null
                            viewModel.sortFilter = null
                            updateFilterState()
                            it.data?.let { filterGroups ->
                                filterLayout.setData(filterGroups)
                            }
                        }
                        else -> Unit
                    }
                }
                .subscribe()
        )
    }

    /**
     * The filter button counts as selected while at least one filter is set, so this must run
     * after every change to either filter.
     */
    private fun updateFilterState() {
        binding.searchFilter.isSelected =
            viewModel.categoryFilter != null || viewModel.sortFilter != null
    }

    /**
     * Screen name reported to the Sensors Analytics auto-tracker. It matches the source passed to
     * the book detail screen.
     */
    override fun getScreenUrl() = "tag_books"

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "tag_books")

    /**
     * Called from the retry button of the error state. It restarts at page 0 with the current
     * filters and records the search and the click.
     */
    internal fun onRetryClicked(view: View) {
        viewModel.page = 0
        viewModel.requestSearchResult()
        ExternalEventTracker.trackSearch()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {
    }
}

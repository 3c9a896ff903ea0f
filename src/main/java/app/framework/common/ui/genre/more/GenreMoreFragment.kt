/*
 * Shows a filterable, paged list of books for one genre group, with its group id and title read
 * from the fragment arguments. The fragment observes three view-model streams: the first page
 * replaces the controller's books, later pages are appended as the user scrolls, and the filter
 * options fill a FilterLayout. Submitting the filter layout stores the chosen genre and sort in
 * the view model, re-requests the first page and shows one removable chip per choice in
 * filterGroup. Each book row carries a section string built from the current genre and sort, which
 * is passed on when a tag row is clicked.
 */
package app.framework.common.ui.genre.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.activitycenter.ClickDispatcher
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.ui.home.tag.FilterLayout
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.widgets.DefaultStateHelper
import app.framework.common.widgets.StatusLayout
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.FilterSearchDisplayBinding
import app.ui.binding.GenreListBinding
import device.ToastUtil
import errors.ErrorMessages
import group.deny.app.analytics.ExternalEventTracker
import search.SearchBook
import org.json.JSONObject
import section.BookSection
import io.reactivex.android.schedulers.AndroidSchedulers
import resource.ResourceState

class GenreMoreFragment : BaseBindingFragment2<GenreListBinding>(), ScreenAutoTracker {
    /**
     * Created lazily because the factory needs _groupId, which onAttach sets from the arguments;
     * touching this before onAttach, or without arguments, throws for the uninitialised lateinit.
     */
    internal val mViewModel: GenreMoreViewModel by lazy {
        ViewModelProvider(this, GenreMoreViewModel.Factory(_groupId))
            .get(GenreMoreViewModel::class.java)
    }
    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory())
            .get(SensorsAnalyticsViewModel::class.java)
    }
    private lateinit var mTitle: String
    private lateinit var _groupId: String
    /**
     * Lazy so that it is first built in onViewCreated after the list's layout manager is set; the
     * listener then shares that manager rather than falling back to a new LinearLayoutManager.
     */
    val loadMoreListener: LoadMoreScrollListener by lazy {
        LoadMoreScrollListener(
            mBinding.genreList.layoutManager ?: LinearLayoutManager(requireContext()),
        )
    }
    private lateinit var mStateHelper: DefaultStateHelper

    private val controller: GenreMoreController by lazy {
        GenreMoreController().apply {
            // Book clicks open the detail screen with the fixed source "genres" and log the same
            // click to two trackers; a null book id becomes an empty string.
            setOnBookItemClickedListener { bookId, _, _, _ ->
                BookDetailActivity.start(requireContext(), bookId.orEmpty(), "genres")
                ExternalEventTracker.mFbLogger.logEvent("genres_book_click")
                ExternalEventTracker.mAnalytics.genresBookClick()
            }
            mFlItemClick = { tag, section ->
                TagBookListActivity.Navigator.openTagBooks(
                    requireContext(),
                    tag,
                    section,
                )
            }
        }
    }

    /**
     * Lazy and tied to requireContext, so it must not be used before the fragment is attached.
     */
    internal val mFilterLayout: FilterLayout by lazy {
        FilterLayout(requireContext()).apply filterLayout@{
            // A submit without confirm changes nothing. A confirmed submit stores both selections,
            // reloads page one, then rebuilds the chip row from scratch so chips from an earlier
            // submit never pile up.
            setOnSubmitListener { confirm, _, selectedGenre, selectedSort ->
                if (!confirm) return@setOnSubmitListener
                mViewModel.selectedGenre = selectedGenre
                mViewModel.selectedSort = selectedSort

                controller.showLoadMore()
                mViewModel.requestGenreList()
                updateFilterButton()
                mBinding.filterGroup.removeAllViews()
                mBinding.filterGroup.isVisible = false
                // Each pair's second value is the chip label, and its first value goes into the
                // section string built in initData and appendGenreMoreData.
                selectedGenre?.let { selectedGenre ->
                    val filterSearchDisplayBinding = FilterSearchDisplayBinding.inflate(
                        this@GenreMoreFragment.layoutInflater,
                        mBinding.filterGroup,
                        false,
                    ).apply {
                        wordText.text = selectedGenre.second
                        // Clearing a chip undoes only its own choice: it resets that group in the
                        // filter layout, nulls the matching selection, hides the row once no chip
                        // is left, and reloads page one with the remaining filter.
                        clearButton.setOnClickListener {
                            mBinding.filterGroup.removeView(root)
                            if (mBinding.filterGroup.childCount == 0) {
                                mBinding.filterGroup.isVisible = false
                            }
                            this@filterLayout.updateGroupSelection(2, true)
                            mViewModel.selectedGenre = null
                            updateFilterButton()
                            mViewModel.requestGenreList()
                        }
                    }
                    mBinding.filterGroup.addView(filterSearchDisplayBinding.root)
                    mBinding.filterGroup.isVisible = true
                }
                // Same chip flow as the genre chip, but for the sort choice; both chips can be
                // shown at once.
                selectedSort?.let { selectedSort ->
                    val filterSearchDisplayBinding = FilterSearchDisplayBinding.inflate(
                        this@GenreMoreFragment.layoutInflater,
                        mBinding.filterGroup,
                        false,
                    ).apply {
                        wordText.text = selectedSort.second
                        clearButton.setOnClickListener {
                            mBinding.filterGroup.removeView(root)
                            if (mBinding.filterGroup.childCount == 0) {
                                mBinding.filterGroup.isVisible = false
                            }
                            this@filterLayout.updateGroupSelection(3, true)
                            mViewModel.selectedSort = null
                            updateFilterButton()
                            mViewModel.requestGenreList()
                        }
                    }
                    mBinding.filterGroup.addView(filterSearchDisplayBinding.root)
                    mBinding.filterGroup.isVisible = true
                }
            }
        }
    }

    override fun getScreenUrl() = SENSORS_ANALYTICS_PAGE_NAME

    /**
     * Analytics use the genre group id as the page name, so it is empty when the arguments lacked
     * that key.
     */
    override fun getPageName() = _groupId

    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", SENSORS_ANALYTICS_PAGE_NAME)

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ) = GenreListBinding.bind(inflater.inflate(R.layout.genre_list_frag, null, false))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing keys fall back to empty strings; with no arguments at all both lateinit fields
        // stay unset.
        arguments?.run {
            mTitle = getString(EXTRA_TITLE, "")
            _groupId = getString(EXTRA_GROUP_ID, "")
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title keeps whatever title the layout gives the toolbar.
        if (mTitle.isNotEmpty()) {
            mBinding.toolbar.title = mTitle
        }
        mBinding.genreList.apply {
            // With no item animator, replacing or appending books updates the rows without change
            // animations.
            itemAnimator = null
            // The layout manager must be set before loadMoreListener is first read below, as its
            // lazy initialiser takes the list's current manager.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(GenreItemDecoration(this@GenreMoreFragment))
            addOnScrollListener(loadMoreListener)
        }
        // Bound to the view lifecycle so the state helper follows the view, not the longer-lived
        // fragment.
        mStateHelper = DefaultStateHelper(mBinding.genreState).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing),
            )
            // Retry from the error state also turns on the pull-to-refresh spinner, which the next
            // genreListResults emission turns off.
            showErrorWithRetry(getString(R.string.something_went_wrong)) {
                mBinding.genreRefresh.isRefreshing = true
                mViewModel.requestGenreList()
            }
        }
        mBinding.genreRefresh.setOnRefreshListener {
            mViewModel.requestGenreList()
        }
        mBinding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        mBinding.searchFilter.setOnClickListener(ClickDispatcher(this, 7))
        // First-page results: Empty shows the empty state, Idle shows loading, Success replaces
        // the books. On Error, the full-screen error appears only when no books are shown yet;
        // otherwise a toast is used so the current list stays visible.
        mViewModel.genreListResults.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                when (resource.state) {
                    ResourceState.EmptyStatus -> {
                        mBinding.genreRefresh.isRefreshing = false
                        mStateHelper.showEmpty()
                    }
                    ResourceState.IdleState -> mBinding.genreState.showState(StatusLayout.State.LOADING, false)
                    ResourceState.Success -> {
                        mBinding.genreRefresh.isRefreshing = false
                        resource.data?.run { data?.let { initData(it) } }
                    }
                    is ResourceState.Error -> {
                        mBinding.genreRefresh.isRefreshing = false
                        val errorMessage =
                            ErrorMessages.getErrorMessage(
                                requireContext(),
                                (resource.state as ResourceState.Error).message,
                                (resource.state as ResourceState.Error).code,
                            )
                        if (!controller.hasBooks()) {
                            mStateHelper.showErrorDesc(errorMessage)
                            mStateHelper.showError()
                        } else {
                            ToastUtil.showToast(requireContext(), errorMessage)
                        }
                    }
                    else -> {}
                }
            }.also {
                disposables.addAll(it)
            }
        mViewModel.moreResults.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                loadMoreListener.setIsLoadMore(false)
                when (resource.state) {
                    // An empty page ends paging: hasMoreData goes false and the footer shows its
                    // ended state until initData turns paging back on.
                    ResourceState.Empty -> {
                        mStateHelper.showContent()
                        loadMoreListener.setHasMoreData(false)
                        controller.showLoadMoreEnded()
                    }
                    ResourceState.Success -> {
                        resource.data?.run { data?.let { appendGenreMoreData(it) } }
                    }
                    is ResourceState.Error -> {
                        mBinding.genreRefresh.isRefreshing = false
                        val errorMessage =
                            ErrorMessages.getErrorMessage(
                                requireContext(),
                                (resource.state as ResourceState.Error).message,
                                (resource.state as ResourceState.Error).code,
                            )
                        ToastUtil.showToast(requireContext(), errorMessage)
                        controller.showLoadMoreFailed()
                    }
                    else -> {}
                }
            }.also {
                disposables.addAll(it)
            }
        mViewModel.searchFilterResults.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                when (resource.state) {
                    // New filter options reset the chip row and both selections before being
                    // handed to the filter layout, so old choices do not survive a new option set.
                    ResourceState.Success -> {
                        mBinding.filterGroup.removeAllViews()
                        mViewModel.selectedGenre = null
                        mViewModel.selectedSort = null
                        resource.data?.let { mFilterLayout.setData(it) }
                    }
                    is ResourceState.Error -> {
                    }
                    else -> {}
                }
            }.also {
                disposables.add(it)
            }
    }

    /**
     * Appends a page in place. The section joins the first values of the genre and sort pairs,
     * e.g. genre ("12", …) and sort ("hot", …) give "12hot", and no filter gives "".
     */
    private fun appendGenreMoreData(books: List<SearchBook>) {
        controller.addBooks(
            books.map {
                BookSection(
                    book = it,
                    section = "${mViewModel.selectedGenre?.first ?: ""}${mViewModel.selectedSort?.first ?: ""}",
                )
            },
        )
    }

    /**
     * Replaces all rows with a fresh first page, then turns paging back on, shows the load-more
     * footer, jumps to the top and swaps any empty or error state for the content.
     */
    private fun initData(books: List<SearchBook>) {
        controller.setBooks(
            books.map {
                BookSection(
                    book = it,
                    section = "${mViewModel.selectedGenre?.first ?: ""}${mViewModel.selectedSort?.first ?: ""}",
                )
            },
        )
        loadMoreListener.setHasMoreData(true)
        controller.showLoadMore()
        mBinding.genreList.scrollToPosition(0)
        mStateHelper.showContent()
    }

    private fun updateFilterButton() {
        // The filter button shows as selected while at least one filter choice is set.
        mBinding.searchFilter.isSelected = mViewModel.selectedGenre != null || mViewModel.selectedSort != null
    }

    /**
     * Uses the fragment's controller and view model, so it is an inner class and lives only as
     * long as this fragment.
     */
    inner class LoadMoreScrollListener(
        layoutManager: RecyclerView.LayoutManager,
    ) : LoadMoreRecyclerViewScrollListener(layoutManager) {
        override fun fetchMoreData() {
            // The flag goes up before the request so that further scrolling does not fire
            // duplicate page requests. The moreResults observer lowers it again.
            setIsLoadMore(true)
            // Shows the footer as loading while the next page is being fetched.
            controller.showLoadMore()
            mViewModel.requestMoreResult()
        }
    }

    companion object {
        /**
         * Keys under which the title and group id are read from the fragment arguments, plus the
         * page name sent to analytics.
         */
        private const val SENSORS_ANALYTICS_PAGE_NAME = "genre_books"
        private const val EXTRA_TITLE = "genre_name"
        private const val EXTRA_GROUP_ID = "genre_id"
    }
}

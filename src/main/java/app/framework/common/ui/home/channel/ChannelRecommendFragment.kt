/*
 * Shows one channel's recommendations in a twelve-span grid filled by HomeController. The view
 * model is keyed by the channel id from the arguments and reports results through two subjects.
 * recommendSubject carries the first result with the title and sections, and moreRecommendSubject
 * carries each later page of books, requested as the list nears its end. Item clicks pass through
 * onItemClicked, and the controller's visibility events start or cancel timers in
 * SensorsAnalyticsViewModel. onViewCreated sets up the state helper and the list before it
 * subscribes.
 */
package app.framework.common.ui.home.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.activitycenter.ActivityCenterRefreshListener
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.home.HomeController
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.login.LoginActivity
import app.framework.common.widgets.DefaultStateHelper
import app.model.StoreRecommend
import app.model.StoreRecommendBanner
import app.model.UpdateBookList
import app.ui.binding.ListPageBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R
import errors.ErrorMessages
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import navigation.UrlRouter
import resource.ResourceState

/**
 * One channel's recommendation page (deep link /channel/{id}): the channel's sections, then its
 * book list page by page. Retry, pull-to-refresh and the toolbar's back go through the shared
 * click and refresh listeners.
 */
class ChannelRecommendFragment : BaseBindingFragment2<ListPageBinding>() {

    /**
     * A missing argument becomes an empty string, which is still passed to the view model factory.
     */
    private val channelId by lazy { arguments?.getString("channel_id").orEmpty() }

    /**
     * This is a Lazy object, not a delegate, so callers read viewModel.value; the first read
     * builds the view model, scoped to this fragment.
     */
    val viewModel = lazy {
        ViewModelProvider(this, ChannelRecommendViewModel.ViewModelFactory(channelId))
            .get(ChannelRecommendViewModel::class.java)
    }

    private val saViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(SensorsAnalyticsViewModel::class.java)
    }

    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    lateinit var mStateHelper: DefaultStateHelper
    lateinit var loadMoreListener: LoadMoreRecyclerViewScrollListener

    /**
     * The listeners are set once, on first access, and stay with the controller for as long as the
     * fragment exists.
     */
    val channelController by lazy {
        HomeController(PAGE_NAME).apply {
            setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
                override fun onClick(type: Int, data: Any?, pageLoc: String?, sensorData: ItemSensorData?) {
                    onItemClicked(type, data, sensorData)
                }
            })
            setOnBookItemVisibleChangeListener { visible, sensorData ->
                saViewModel.startOrCancelBookShowTimer(visible, PAGE_NAME, sensorData)
            }
            setOnBookItemFullVisibleChangeListener { recommendId, visible, index ->
                saViewModel.startOrCancelRecommendShowTimer(recommendId, index, PAGE_NAME, visible)
            }
            setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, visible, eventId, groupId ->
                saViewModel.trackBannerShow(bannerType, bannerId, bannerPosition, visible, eventId, groupId)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListPageBinding =
        ListPageBinding.inflate(inflater, container, false)

    /** Opens [url] in the app; a link the router does not take opens the login screen. */
    private fun openLink(url: String) {
        // openUrlWithSource returns false when it did not open the link; the login screen then
        // receives the page name and the link as extras.
        if (!UrlRouter.openUrlWithSource(requireContext(), url, PAGE_NAME)) {
            startActivity(LoginActivity.LoginNavigator.createIntent(requireContext()).apply {
                putExtra("source_page", PAGE_NAME)
                putExtra("login_uri", url)
            })
        }
    }

    /** Click codes as HomeController gives them. */
    private fun onItemClicked(type: Int, data: Any?, sensorData: ItemSensorData?) {
        when (type) {
            0, 3, 9 -> if (data is String) openLink(data)
            // data is a pair of book id and source. The recommend id is the source's posId when
            // the source is a StoreRecommend, or its number when it is a numeric string, otherwise
            // 0: source "15" gives 15 and source "abc" gives 0. A book id that is not a String
            // makes the cast throw.
            1 -> (data as? Pair<*, *>)?.let { (bookId, source) ->
                val recommendId = (source as? StoreRecommend)?.posId ?: (source as? String)?.toIntOrNull() ?: 0
                BookDetailActivity.start(requireContext(), bookId as String, PAGE_NAME, recommendId)
                AnalyticsTracker.trackItemClickOptional(
                    sensorData?.indexInGroup ?: 0,
                    sensorData?.indexInPage ?: 0,
                    sensorData?.recommendId,
                    PAGE_NAME,
                    bookId
                )
            }
            6, 7 -> if (data is StoreRecommendBanner) openLink(data.appLink)
            8 -> (data as? Pair<*, *>)?.let { (tag, title) ->
                TagBookListActivity.openTagBooks(requireContext(), tag as String, title as String)
            }
            // Only the first element of the pair is used, as the link to open.
            10 -> ((data as? Pair<*, *>)?.first as? String)?.let { openLink(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper is bound to the view lifecycle, and the empty and error screens are
        // configured before any state is shown.
        mStateHelper = DefaultStateHelper(binding.statusLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong), ActivityCenterClickListener(this@ChannelRecommendFragment, 6))
        }
        binding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 4))
        binding.refreshLayout.setOnRefreshListener(ActivityCenterRefreshListener(this, 1))

        // Partial impression events fire once at least 75 percent of an item is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        epoxyVisibilityTracker.attach(binding.recyclerView)
        // Twelve spans, as the store page uses; each model's width comes from the controller.
        val layoutManager = GridLayoutManager(requireContext(), 12).apply {
            spanSizeLookup = channelController.spanSizeLookup
        }
        // The load-more flag set here is cleared in the moreRecommendSubject subscriber on every
        // result, whether it succeeded or not.
        loadMoreListener = object : LoadMoreRecyclerViewScrollListener(layoutManager) {
            override fun fetchMoreData() {
                setIsLoadMore(true)
                channelController.showLoadMore()
                viewModel.value.requestMoreRecommends(channelController.getMoreBooksSize())
            }
        }
        binding.recyclerView.apply {
            setLayoutManager(layoutManager)
            adapter = channelController.adapter
            addItemDecoration(ChannelRecommendSpacingDecoration())
            addOnScrollListener(loadMoreListener)
        }

        // Loading shows until the first result arrives. observeOn moves the handling to the main
        // thread, because the handler touches views.
        mStateHelper.showLoading()
        disposables.add(viewModel.value.recommendSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Any result stops a running pull-to-refresh spinner.
                binding.refreshLayout.isRefreshing = false
                when (val state = it.state) {
                    ResourceState.Success -> {
                        // The title is set even when the list turns out to be empty.
                        binding.toolbar.title = it.data?.title
                        val recommends = it.data?.recommends.orEmpty()
                        // Null data or a null list counts as empty and shows the empty screen, and
                        // the controller is left unchanged.
                        if (recommends.isEmpty()) {
                            mStateHelper.showEmpty()
                        } else {
                            channelController.setHomePage(recommends)
                            mStateHelper.showContent()
                        }
                    }
                    is ResourceState.Error -> {
                        mStateHelper.showErrorDesc(ErrorMessages.getMessage(requireContext(), state.desc, state.code))
                        mStateHelper.showError()
                    }
                    else -> {}
                }
            })
        disposables.add(viewModel.value.moreRecommendSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                loadMoreListener.setIsLoadMore(false)
                when (it.state) {
                    // A Success with null data adds nothing, but the flag is still cleared above.
                    ResourceState.Success -> it.data?.let { books ->
                        channelController.addMoreBooks(UpdateBookList(getString(R.string.you_may_also_like), books))
                    }
                    // Empty marks the end: hasMoreData is turned off and the ended footer is
                    // shown. An Error shows the failed footer and leaves hasMoreData as it was.
                    ResourceState.Empty -> {
                        loadMoreListener.setHasMoreData(false)
                        channelController.showLoadMoreEnded()
                    }
                    is ResourceState.Error -> channelController.showLoadMoreFailed()
                    else -> {}
                }
            })
    }

    override fun onDestroyView() {
        // The tracker is a fragment field that outlives the view, so it is detached from this view
        // here and attached to the new view in the next onViewCreated.
        epoxyVisibilityTracker.detach(binding.recyclerView)
        super.onDestroyView()
        // Releases the helper's reference to the destroyed status layout.
        mStateHelper.statusLayout = null
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * The page name sent with analytics, routing, book detail opens and login.
         */
        private const val PAGE_NAME = "channel"
    }
}

/*
 * Shows one channel's feed in a 12-column grid built by an Epoxy controller, with pull-to-refresh,
 * paged loading of more recommendations and impression tracking. onViewCreated sets up the state
 * layout, the controller and its callbacks, and three Rx subscriptions. The first turns home data
 * into page content or a loading or error state. The second appends recommendation pages or ends
 * paging. The third scrolls to the top after a debounced navigation click. The visibility tracker
 * is attached in onResume and detached in onPause, and onDestroyView clears the controller
 * callbacks.
 */
package app.framework.common.ui.exclusive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.home.HomeController
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.ui.main.MainViewModel
import app.framework.common.widgets.DefaultStateHelper
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.HomePageBinding
import errors.ErrorMessages
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers
import device.ToastUtil

class ExclusiveFragment : BaseBindingFragment2<HomePageBinding>(), ScreenAutoTracker {
    lateinit var mStateHelper: DefaultStateHelper
    lateinit var exclusiveController: HomeController
    private lateinit var buildListener: ExclusiveBuildListener
    lateinit var loadMoreListener: LoadMoreRecyclerViewScrollListener

    /**
     * Read once from the arguments. If the argument is missing this is an empty string, and that
     * value still goes to the view model factory.
     */
    private val channelId by lazy { arguments?.getString(KEY_CHANNEL_ID) ?: "" }
    /**
     * Prefixes the argument with "channel_", so "Romance" gives "channel_Romance" and a missing
     * argument gives just "channel_". The same string is the screen URL, the tracked title and the
     * controller's name.
     */
    private val channelTitle by lazy { "channel_${arguments?.getString(KEY_CHANNEL_TITLE) ?: ""}" }

    /** The page name reported with clicks and passed on to the screens they open. */
    fun sourcePage(): String = channelTitle

    /**
     * Scoped to this fragment. The factory supplies channelId only when the view model is first
     * created, so later reads reuse that instance.
     */
    val viewModel: ExclusiveViewModel by lazy {
        val factory = ExclusiveViewModel.Factory(channelId)
        ViewModelProvider(this, factory).get(ExclusiveViewModel::class.java)
    }
    /**
     * Scoped to the activity, so navigation clicks emitted there reach this fragment.
     */
    private val mainViewModel: MainViewModel by lazy {
        val factory = MainViewModel.Factory()
        ViewModelProvider(requireActivity(), factory).get(MainViewModel::class.java)
    }

    private val sensorsViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(SensorsAnalyticsViewModel::class.java)
    }

    private val epoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }

    /**
     * When run, it returns early if the fragment is detached or hidden. Otherwise it resets the
     * tracker and forces a new check, so items already on screen report again. It then removes
     * buildListener, so this reset happens once per listener registration.
     */
    val visibilityRunnable by lazy {
        Runnable {
            if (isDetached || !isVisible) {
                return@Runnable
            }
            epoxyVisibilityTracker.clearVisibilityStates()
            epoxyVisibilityTracker.requestVisibilityCheck()

            exclusiveController.removeModelBuildListener(buildListener)
        }
    }

    override fun getScreenUrl() = channelTitle

    override fun getTrackProperties(): JSONObject = JSONObject().apply {
        // The backslash escapes the Kotlin template, so the key is the literal "$title".
        put("\$title", channelTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            rewardsView.isVisible = false
            // The empty and error views are configured once here. Retry re-requests home data with
            // false.
            mStateHelper =
                DefaultStateHelper(binding.stateLayout).apply {
                    bindLifecycle(viewLifecycleOwner)
                    showEmptyState(
                        R.drawable.img_list_empty_state,
                        getString(R.string.there_is_nothing)
                    )
                    showErrorWithRetry(getString(R.string.something_went_wrong)) {
                        viewModel.requestHomeData(false)
                    }
                }
            homePageList.apply {
                refreshLayout.setScollUpChild(this)
                // An item counts as partially visible once 75% of it is on screen.
                epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
                exclusiveController = HomeController(channelTitle).apply {
                    setOnEpoxyItemClickedListener(ExclusiveItemClickListener(this@ExclusiveFragment))
                    setOnBookItemVisibleChangeListener { isVisible, sensorData ->
                        sensorsViewModel.startOrCancelBookShowTimer(
                            isVisible,
                            channelTitle,
                            sensorData
                        )
                    }
                    setOnBookItemFullVisibleChangeListener { recommendId, isVisible, duration ->
                        sensorsViewModel.startOrCancelRecommendShowTimer(
                            recommendId,
                            duration,
                            channelTitle,
                            isVisible
                        )
                    }
                    setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, isVisible, eventId, groupId ->
                        sensorsViewModel.trackBannerShow(
                            bannerType,
                            bannerId,
                            bannerPosition,
                            isVisible,
                            eventId,
                            groupId
                        )
                    }
                }
                buildListener = ExclusiveBuildListener(this@ExclusiveFragment)
                exclusiveController.addModelBuildListener(buildListener)
                // Turns off RecyclerView item change animations for this list.
                itemAnimator = null

                // Twelve spans, with the controller's spanSizeLookup giving each model's width; a
                // model taking 4 spans fits three per row.
                layoutManager = GridLayoutManager(requireContext(), 12).apply {
                    spanSizeLookup = exclusiveController.spanSizeLookup
                }
                adapter = exclusiveController.adapter

                addItemDecoration(ExclusiveItemDecoration())
                (layoutManager ?: GridLayoutManager(requireContext(), 6)).also {
                    // layoutManager was assigned just above, so the load-more listener gets that
                    // 12-span grid manager.
                    loadMoreListener = ExclusiveLoadMoreScrollListener(this@ExclusiveFragment, it)
                }
                addOnScrollListener(loadMoreListener)

            }
            refreshLayout.setOnRefreshListener(ExclusiveRefreshListener(this@ExclusiveFragment, 0))
            // On success it stops the refresh spinner. Empty data, when the controller reports no
            // more books, starts a recommendation request instead of setting the page; either way
            // content is shown. On error, an empty adapter gets the full error state, while
            // existing content stays and the message appears as a toast.
            val homePage = viewModel.homeDataSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                if (it.state == ResourceState.Success) {
                    binding.refreshLayout.isRefreshing = false
                    it.data?.also { data ->
                        if (data.isEmpty() && !exclusiveController.hasMoreBooks()) {
                            requestMoreBooks()
                        } else {
                            exclusiveController.setHomePage(data)
                        }
                        mStateHelper.showContent()
                    }
                } else if (it.state == ResourceState.IdleState) {
                    mStateHelper.showLoading()
                } else if (it.state is ResourceState.Error) {
                    binding.refreshLayout.isRefreshing = false
                    val errorMessage = ErrorMessages.format(requireContext(), it.state.message, it.state.code)
                    if (exclusiveController.adapter.itemCount == 0) {
                        mStateHelper.showErrorDesc(errorMessage)
                        mStateHelper.showError()
                    } else {
                        ToastUtil.show(requireContext(), errorMessage)
                    }
                }
            }.subscribe()
            // Emissions within 1000 ms of each other collapse into the last one. Only a position
            // of 1 scrolls the list back to the top.
            val clickNavigation = mainViewModel.clickNavigation.debounce(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext { position ->
                if (position == 1) {
                    binding.homePageList.scrollToPosition(0)
                }
            }.subscribe()
            // Each emission clears the loading flag first, so a later scroll can request again
            // after success or failure. Empty stops further paging through setHasMoreData(false).
            val moreRecommends = viewModel.recommendSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                loadMoreListener.setIsLoadMore(false)
                if (it.state == ResourceState.Success) {
                    it.data?.also { data ->
                        exclusiveController.addMoreBooks(data)
                    }
                } else if (it.state == ResourceState.Empty) {
                    loadMoreListener.setHasMoreData(false)
                    exclusiveController.showLoadMoreEnded()
                } else if (it.state is ResourceState.Error) {
                    exclusiveController.showLoadMoreFailed()
                }
            }.subscribe()
            // All three subscriptions go into the base class's disposable container.
            mDisposables.addAll(homePage, clickNavigation, moreRecommends)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomePageBinding =
        HomePageBinding.bind(inflater.inflate(R.layout.home_frag, container, false))


    override fun onResume() {
        super.onResume()
        // Attached on every resume because onPause detaches it.
        binding.homePageList.apply {
            epoxyVisibilityTracker.attach(this)
        }
        // Waits for the next draw, so the check runs against laid-out items.
        binding.root.doOnPreDraw {
            epoxyVisibilityTracker.clearVisibilityStates()
            epoxyVisibilityTracker.requestVisibilityCheck()
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching stops impression reports while the page is not in the foreground.
        binding.homePageList.apply {
            epoxyVisibilityTracker.detach(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the helper's reference to the destroyed view's layout.
        mStateHelper.statusLayout = null
        // The controller field outlives the view, so clearing these stops its callbacks from
        // reaching this fragment and its view models.
        exclusiveController.setOnBannerVisibleChangeListener(null)
        exclusiveController.setOnBookItemFullVisibleChangeListener(null)
        exclusiveController.setOnBookItemVisibleChangeListener(null)
        exclusiveController.setOnEpoxyItemClickedListener(null)
    }

    fun requestMoreBooks() {
        // The loading flag is set before the request, so the scroll listener does not start a
        // second one while this one is pending. The offset passed is the controller's
        // getMoreBooksSize().
        loadMoreListener.setIsLoadMore(true)
        exclusiveController.showLoadMore()
        viewModel.requestMoreRecommends(exclusiveController.getMoreBooksSize())
    }

    companion object {
        /**
         * Argument keys callers must use; note that the title is read from "channel_name".
         */
        private const val KEY_CHANNEL_ID = "channel_id"
        private const val KEY_CHANNEL_TITLE = "channel_name"
    }
}

/*
 * Shows the home feed as a grid of Epoxy models built by HomeController, with loading, empty and
 * error screens handled by DefaultStateHelper. onViewCreated wires the controller, the grid
 * layout, pull-to-refresh and the load-more listener. It then subscribes on the main thread to
 * HomeViewModel's page and recommendation streams and to MainViewModel's badge and navigation
 * streams, adding every subscription to mDisposables. Visibility events for books, recommendations
 * and banners go to SensorsAnalyticsViewModel, and the visibility tracker is attached in onResume
 * and detached in onPause. onDestroyView clears the controller's listeners and the state helper's
 * layout.
 */
package app.framework.common.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.exchange.ExchangeRefreshListener
import app.framework.common.ui.main.MainViewModel
import app.framework.common.widgets.DefaultStateHelper
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.HomePageBinding
import device.ToastUtil
import errors.ErrorMessages
import group.deny.app.util.AppUtils
import java.util.concurrent.TimeUnit
import app.model.UpdateBookList
import org.json.JSONException
import org.json.JSONObject
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.view.clicks

class HomeFragment : BaseBindingFragment2<HomePageBinding>(), ScreenAutoTracker {
    lateinit var mStateHelper: DefaultStateHelper
    lateinit var homeController: HomeController
    private var modelBuildListener: HomeScrollCallback? = null
    lateinit var loadMoreListener: HomeLoadMoreListener

    // 1 while the user registered less than a day ago, otherwise 0
    private val newUser: Int by lazy {
        val registerTime = AppUtils.getRegisterTime(requireContext())
        // One day is 60 * 60 * 24 * 1000 = 86,400,000 ms, so a user registered at time T gets 1 up
        // to T + 86,399,999 ms and 0 from then on; lazy means the check runs once per fragment
        // instance.
        if (System.currentTimeMillis() < registerTime + 60 * 60 * 24 * 1000) 1 else 0
    }

    /**
     * Kept as a public Lazy object, not a delegated property, and mViewModel delegates to this
     * same object, so both resolve to one fragment-scoped instance whose factory reads newUser on
     * first access.
     */
    val homeViewModel = lazy {
        ViewModelProvider(this, HomeViewModel.Factory(newUser)).get(HomeViewModel::class.java)
    }
    private val mViewModel by homeViewModel

    private val saViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory())
            .get(SensorsAnalyticsViewModel::class.java)
    }

    /**
     * Scoped to the activity, so every fragment of that activity asking with this factory gets the
     * same MainViewModel.
     */
    private val mainViewModel by lazy {
        ViewModelProvider(requireActivity(), MainViewModel.Factory())
            .get(MainViewModel::class.java)
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The backslash escapes the dollar sign, so the key is literally "$title" and not a string
        // template.
        return JSONObject().apply { put("\$title", "home") }
    }

    override fun getScreenUrl(): String {
        return "home"
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomePageBinding {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return HomePageBinding.bind(inflater.inflate(R.layout.home_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both the empty and error views are configured here, so later showEmpty and showError
        // calls only switch which one is displayed.
        mStateHelper = DefaultStateHelper(mBinding.stateLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorState(getString(R.string.something_went_wrong), ActivityCenterClickListener(this@HomeFragment, 5))
        }

        mBinding.homePageList.apply {
            mBinding.refreshLayout.setScollUpChild(this)
            // An item must be at least 75 percent on screen before the tracker treats it as a
            // partial impression.
            epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
            homeController = HomeController("home").apply {
                setOnEpoxyItemClickedListener(HomeClickListener(this@HomeFragment))
                setOnBookItemVisibleChangeListener { show, sensorData ->
                    saViewModel.startOrCancelBookShowTimer(show, "home", sensorData)
                }
                setOnBookItemFullVisibleChangeListener { recommendId, isBookCover, viewIndex ->
                    saViewModel.startOrCancelRecommendShowTimer(recommendId, viewIndex, "home", isBookCover)
                }
                setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, show, eventId, groupId ->
                    saViewModel.trackBannerShow(bannerType, bannerId, bannerPosition, show, eventId, groupId)
                }
            }
            // Kept in a field so visibilityRunnable can later remove this same listener from the
            // controller.
            modelBuildListener = HomeScrollCallback(this@HomeFragment).apply {
                homeController.addModelBuildListener(this)
            }
            // With no item animator, model updates swap in at once rather than animating.
            itemAnimator = null
            setDelayMsWhenRemovingAdapterOnDetach(1)

            // The grid has 12 spans and the controller's lookup sets each model's width; a model
            // with span size 4, for example, takes a third of a row.
            val gridLayoutManager = GridLayoutManager(requireContext(), 12)
            gridLayoutManager.spanSizeLookup = homeController.spanSizeLookup
            layoutManager = gridLayoutManager
            adapter = homeController.adapter
            addItemDecoration(HomeItemDecoration())

            // layoutManager was set just above, so the 6-column fallback is not reached on this
            // path.
            loadMoreListener = HomeLoadMoreListener(this@HomeFragment,
                layoutManager ?: GridLayoutManager(requireContext(), 6)).apply { addOnScrollListener(this) }
        }

        mBinding.refreshLayout.setOnRefreshListener(ExchangeRefreshListener(this, 1))
        addDisposable {
            // Closing the rewards banner tells MainViewModel and hides the view here directly.
            mBinding.rewardsClose.clicks().subscribe {
                mainViewModel.updateReceiveLoginRewards()
                mBinding.rewardsView.visibility = View.GONE
            }
        }

        // hide() exposes the subject only as an Observable, so this code can read emissions but
        // not push new ones.
        val homePage = mViewModel.homeDataSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (val state = it.state) {
                    ResourceState.Success -> {
                        mBinding.refreshLayout.isRefreshing = false
                        // A success with null data only stops the refresh spinner and leaves the
                        // current screen as it is.
                        it.data?.let { list ->
                            if (list.isEmpty()) {
                                mStateHelper.showEmpty()
                            } else {
                                homeController.setHomePage(list)
                                mStateHelper.showContent()
                            }
                        }
                    }
                    ResourceState.Loading -> mStateHelper.showLoading()
                    is ResourceState.Error -> {
                        mBinding.refreshLayout.isRefreshing = false
                        val errorMessage = ErrorMessages.getErrorMessage(requireContext(), state.message, state.code)
                        // A full error screen is shown only when nothing is listed yet; if content
                        // is already shown, a toast reports the error and the list stays.
                        if (homeController.adapter.itemCount == 0) {
                            mStateHelper.showErrorDesc(errorMessage)
                            mStateHelper.showError()
                        } else {
                            ToastUtil.short(requireContext(), errorMessage)
                        }
                    }
                    else -> {
                    }
                }
            }
            .subscribe()

        val moreRecommends = mViewModel.recommendSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The loading flag is cleared on every emission, whatever its state, so a later
                // scroll can ask for more again.
                loadMoreListener.setIsLoadMore(false)
                when (it.state) {
                    ResourceState.Success -> it.data?.apply {
                        val title = getString(R.string.you_may_also_like)
                        homeController.addMoreBooks(UpdateBookList(title, this))
                    }
                    ResourceState.Empty -> {
                        // Empty means no more recommendations: further load-more requests stop and
                        // the footer shows the ended state.
                        loadMoreListener.setHasMoreData(false)
                        homeController.showLoadMoreEnded()
                    }
                    is ResourceState.Error -> homeController.showLoadMoreFailed()
                    else -> {
                    }
                }
            }
            .subscribe()
        val userNotification = mainViewModel.userBadgeSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val eventCenter = it.eventCenter
            }
        // Taps within 1000 ms of each other collapse into the last one; only a value of 1 scrolls
        // the list back to the top.
        val clickNavigation = mainViewModel.clickNavigation.debounce(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it == 1) {
                    mBinding.homePageList.scrollToPosition(0)
                }
            }
            .subscribe()
        mDisposables.addAll(homePage, userNotification, moreRecommends, clickNavigation)
    }

    override fun onPause() {
        super.onPause()
        // Detaching while paused stops impressions from being counted for a list that is off
        // screen.
        epoxyVisibilityTracker.detach(mBinding.homePageList)
    }

    override fun onResume() {
        super.onResume()
        epoxyVisibilityTracker.attach(mBinding.homePageList)
        // Waiting for the next pre-draw lets the list lay out first; clearing old states makes
        // items that were visible before the pause report again as fresh impressions.
        mBinding.root.doOnPreDraw {
            epoxyVisibilityTracker.clearVisibilityStates()
            epoxyVisibilityTracker.requestVisibilityCheck()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone but the fragment may live on, so the helper drops its layout reference.
        mStateHelper.statusLayout = null
        // Each callback captures this fragment or its view models, so they are cleared along with
        // the view.
        homeController.run {
            setOnBookItemVisibleChangeListener(null)
            setOnBannerVisibleChangeListener(null)
            setOnBookItemFullVisibleChangeListener(null)
            setOnEpoxyItemClickedListener(null)
        }
    }

    /**
     * One tracker per fragment instance, shared by onResume, onPause and visibilityRunnable.
     */
    val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    val visibilityRunnable by lazy {
        Runnable {
            // Acts only while the fragment is attached and visible; it resets impression tracking
            // and then removes the scroll callback, so later model builds no longer trigger it.
            if (!isDetached && isVisible) {
                epoxyVisibilityTracker.clearVisibilityStates()
                epoxyVisibilityTracker.requestVisibilityCheck()
                homeController.removeModelBuildListener(modelBuildListener)
            }
        }
    }
}

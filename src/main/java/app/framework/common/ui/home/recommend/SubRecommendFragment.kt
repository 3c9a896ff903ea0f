/*
 * Shows one recommend page as a 12-span grid built by HomeController. The page is fed by the view
 * model's resultSubject, whose emissions switch the state helper between loading, content and
 * error and fill in the toolbar title and the controller's models. Clicks from the controller are
 * dispatched by type code to the URL router, the book detail screen or the tag list. Visibility
 * callbacks are forwarded to SensorsAnalyticsViewModel timers. mRecommendId decides which
 * SubRecommendViewModel the factory builds, so arguments must be set before the view model is
 * first read.
 */
package app.framework.common.ui.home.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseBindingFragment
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.ClickActionListener
import app.framework.common.ui.bookdetail.WeakReferenceRegistry
import app.framework.common.ui.home.HomeController
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.login.LoginActivity
import app.framework.common.widgets.DefaultStateHelper
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R
import app.ui.binding.ListPageBinding
import errors.getErrorMessage
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.Book
import app.model.BookDetailTopBook
import app.model.BookDetailViewPagerInfo
import app.model.StoreRecommend
import app.model.StoreRecommendBanner
import navigation.UrlRouter
import resource.ResourceState
import reward.DispatchingClickListener

class SubRecommendFragment : BaseBindingFragment<ListPageBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ListPageBinding.inflate(inflater)

    /**
     * Read once, on first access. It falls back to defaultId only when arguments is null;
     * Bundle.getInt on a bundle that lacks the key returns 0 instead.
     */
    private val mRecommendId by lazy {
        arguments?.getInt(RECOMMEND_ID) ?: defaultId
    }

    /**
     * ViewModelProvider calls the factory only when no instance exists yet in this fragment's
     * store, so a retained view model keeps the id it was built with.
     */
    val mViewModel: SubRecommendViewModel by lazy {
        ViewModelProvider(this, SubRecommendViewModel.Factory(mRecommendId))[SubRecommendViewModel::class.java]
    }


    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mStateHelper: DefaultStateHelper

    private val saViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory())[SensorsAnalyticsViewModel::class.java]
    }

    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    /**
     * Built on first access from onViewCreated, so the click listener and the visibility listeners
     * below are attached exactly once per fragment instance.
     */
    private val channelController by lazy {
        HomeController("SubRecommend").apply {
            setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
                override fun onClick(
                    type: Int,
                    data: Any?,
                    pageLoc: String?,
                    sensorData: ItemSensorData?
                ) {
                    // Type codes 0 and 9 carry a URL string, 1 a Pair of book id and position
                    // source, 7 a banner and 8 a Pair of tag id and name. Any other code, or a
                    // payload of a different shape, does nothing.
                    when (type) {
                        0 -> {
                            if (data is String) {
                                UrlRouter.apply {
                                    // When the router returns false, the login screen is opened
                                    // instead.
                                    if (!openUrlWithSource(requireContext(), data)) {
                                        startActivity(LoginActivity.LoginNavigator.createIntent(requireContext()))
                                    }
                                }
                            }
                        }
                        1 -> {
                            if (data is Pair<*, *>) {
                                val itemId = data.first as String
                                val isRecommend = data.second
                                var posId: String
                                val topBookList = arrayListOf<Book>()
                                // posId is taken from a String second element as is, or from a
                                // StoreRecommend's posId together with its books, and is otherwise
                                // "0". For example, Pair("b1", "12") gives posId 12 and an empty
                                // top-book list.
                                if (isRecommend is String) {
                                    posId = isRecommend
                                } else if (isRecommend is StoreRecommend) {
                                    posId = isRecommend.posId.toString()
                                    topBookList.addAll(isRecommend.books)
                                } else {
                                    posId = "0"
                                }
                                // A book without a vertical cover gets an empty cover string.
                                val topBooks = topBookList.map {
                                    BookDetailTopBook(
                                        it.cover?.vert ?: "",
                                        it.id,
                                        it.score
                                    )
                                }
                                // The pager info is registered under posId, and the same posId is
                                // then passed to the detail screen as recommendId, so both use one
                                // key.
                                WeakReferenceRegistry.register(
                                    posId,
                                    BookDetailViewPagerInfo(
                                        bookId = itemId,
                                        topBooks = topBooks
                                    )
                                )
                                // A String second element must hold a decimal Int, because
                                // posId.toInt() throws NumberFormatException otherwise.
                                BookDetailActivity.start(
                                    requireContext(),
                                    bookId = itemId,
                                    recommendId = posId.toInt()
                                )
                                // Missing sensor data is reported as index 0, both in the group
                                // and in the page.
                                AnalyticsTracker.trackItemClickOptional(
                                    sensorData?.indexInGroup ?: 0,
                                    sensorData?.indexInPage ?: 0,
                                    posId,
                                    "channel",
                                    bookId = itemId
                                )
                            }
                        }

                        7 -> {
                            if (data is StoreRecommendBanner) {
                                val router = UrlRouter
                                if (!router.openUrlWithSource(
                                        requireContext(),
                                        data.appLink,
                                        "channel"
                                    )
                                ) {
                                    startActivity(
                                        LoginActivity.LoginNavigator.createIntent(
                                            requireContext()
                                        )
                                    )
                                }
                            }
                        }

                        8 -> {
                            if (data is Pair<*, *>) {
                                // Both elements are cast without a check, so a non-String element
                                // throws ClassCastException.
                                val (tagId, tagName) = data.first as String to data.second as String
                                TagBookListActivity.Navigator.openTagBooks(
                                    requireContext(),
                                    tagId,
                                    tagName
                                )
                            }
                        }

                        9 -> {
                            if (data is String) {
                                // Unlike codes 0 and 7, a false result from the router is ignored
                                // here, and no login screen opens.
                                UrlRouter.openUrlWithSource(requireContext(), data, "channel")
                            }
                        }
                    }
                }
            })

            // The visibility callbacks pass their values straight to saViewModel. The book and
            // recommend timers are tagged "channel", while the banner values are forwarded
            // unchanged.
            setOnBookItemVisibleChangeListener { visibility, sensorData ->
                saViewModel.startOrCancelBookShowTimer(visibility, "channel", sensorData)
            }

            setOnBookItemFullVisibleChangeListener { recommendId, isVisibility, duration ->
                saViewModel.startOrCancelRecommendShowTimer(recommendId, duration, "channel", isVisibility)
            }

            setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, isVisibility, eventId, groupId ->
                saViewModel.trackBannerShow(
                    bannerType,
                    bannerId,
                    bannerPosition,
                    isVisibility,
                    eventId,
                    groupId
                )
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper is bound to the view lifecycle rather than the fragment. The empty and error
        // layouts are configured up front, and retry clicks are dispatched through code 10.
        mStateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(
                getString(R.string.something_went_wrong), DispatchingClickListener(this@SubRecommendFragment, 10)
            )
        }


        // init recyclerView
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        // The 75 percent partial-impression threshold is set before attaching, so it applies from
        // the first layout pass.
        epoxyVisibilityTracker.attach(mBinding.recyclerView)
        // Twelve spans per row, as HomeController's sizes assume: span 4 gives three per row, 6
        // gives two, 12 gives a full row.
        val layoutManager = GridLayoutManager(requireContext(), 12).apply {
            spanSizeLookup = channelController.spanSizeLookup
        }
        mBinding.recyclerView.apply {
            setLayoutManager(layoutManager)
            adapter = channelController.adapter
            addItemDecoration(SubRecommendItemDecoration())
        }


        // Refresh and navigation clicks are routed by code (0 and 9) through dispatcher objects
        // that receive this fragment.
        mBinding.refreshLayout.setOnRefreshListener(RefreshDispatcher(this, 0))

        mBinding.toolbar.setNavigationOnClickListener(ClickActionListener(this, 9))

        // hide() exposes only the observable side, so values cannot be pushed into the subject
        // from here.
        val subRecommend = mViewModel.resultSubject.hide()

        // Each state branch touches views, so emissions are moved to the main thread. The work
        // runs in doOnNext with an empty subscribe(), and the disposable is added to disposables.
        disposables.add(subRecommend.observeOn(AndroidSchedulers.mainThread()).doOnNext {
            when (it.state) {
                ResourceState.IdleState -> {
                    mStateHelper.showLoading()
                }
                // Null data clears the toolbar title yet still shows content. A null recommends
                // list leaves the controller showing its previous models.
                ResourceState.Success -> {
                    with(mBinding) {
                        val recommend = it.data
                        toolbar.title = recommend?.title
                        recommend?.recommends?.let { recommends ->
                            channelController.setHomePage(recommends)
                        }
                        mStateHelper.showContent()
                        refreshLayout.isRefreshing = false
                    }
                }
                is ResourceState.Error -> {
                    with(mBinding) {
                        refreshLayout.isRefreshing = false
                        // The error text is built from the state's message and code, and it is set
                        // before showError so the error view displays it.
                        val msg = requireContext().getErrorMessage(it.state.message, it.state.code)
                        mStateHelper.showErrorDesc(msg)
                        mStateHelper.showError()
                    }

                }
                else -> {}
            }
        }.subscribe())

    }


    /**
     * defaultId (-1) is used when no id comes from the deep link, the intent extra or the
     * arguments.
     */
    companion object {
        const val RECOMMEND_ID = "recommend_id"
        const val defaultId = -1
    }
}

/*
 * Shows one recommendation group's full book list in a refreshable Epoxy list, and reports screen
 * views, item clicks and item exposure to analytics. The group id comes from the fragment
 * arguments under "tj_id" during onAttach. It is passed to HomeMoreViewModel through its factory,
 * which loads the list on creation and again on pull-to-refresh or retry. onViewCreated subscribes
 * on the main thread to the view model's result stream, switches the state helper between loading,
 * content, empty and error, and rebuilds the list models on each success. The subscription goes
 * into mDisposables, and the visibility tracker is detached together with the view.
 */
package app.framework.common.ui.home.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.home.epoxy_models.loadMoreEnded
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.widgets.DefaultStateHelper
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.HomeMoreBinding
import errors.ErrorMessages
import group.deny.app.analytics.AnalyticsTracker
import org.json.JSONException
import org.json.JSONObject
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers

class HomeMoreFragment : BaseBindingFragment2<HomeMoreBinding>(),
    ScreenAutoTracker {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeMoreBinding {
        return HomeMoreBinding.bind(inflater.inflate(R.layout.home_more_list_frag, container, false))
    }

    /**
     * Built on first read, which must come after onAttach has set mID. ViewModelProvider keeps one
     * instance per fragment, so later reads, including after the view is recreated, reuse the same
     * view model and its last result.
     */
    internal val mViewModel: HomeMoreViewModel by lazy {
        ViewModelProvider(
            this,
            HomeMoreViewModel.IdViewModelFactory(mID)
        )[HomeMoreViewModel::class.java]
    }

    /**
     * Times how long each book stays on screen; it is fed from the visibility callbacks of the
     * list items below.
     */
    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(
            this,
            SensorsAnalyticsViewModel.Factory()
        )[SensorsAnalyticsViewModel::class.java]
    }

    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    private lateinit var mStateHelper: DefaultStateHelper

    /**
     * Recommendation group id, or an empty string when the argument is absent; it is also sent as
     * recommendId in each item's sensor data.
     */
    private lateinit var mID: String

    override fun getScreenUrl(): String {
        return "recommend_more"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "recommend_more")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated, so mID is ready when the lazy view model is first built
        // there.
        arguments?.let { mID = it.getString("tj_id", "") }
    }

    override fun onDestroyView() {
        // Detaching before super keeps the binding's list view reachable during the call.
        epoxyVisibilityTracker.detach(mBinding.homeMoreList)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An item counts as partially visible once 75 percent of it is on screen, and this drives
        // the visibility callbacks of the book items.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        epoxyVisibilityTracker.attach(mBinding.homeMoreList)
        mBinding.homeMoreList.apply {
            // With no item animator, rows changed by a model rebuild after a refresh are not
            // animated.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(HomeMoreItemDecoration())
        }

        mStateHelper = DefaultStateHelper(mBinding.homeMoreState).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(
                getString(R.string.something_went_wrong)
            ) { mViewModel.requestMoreList() }
        }
        // Pull-to-refresh and the error retry both reload through the same view model call, and
        // the spinner stops when a Success or Error arrives.
        mBinding.homeMoreRefresh.setOnRefreshListener { mViewModel.requestMoreList() }
        mBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // hide() exposes the subject only as an Observable. Because it is a BehaviorSubject, a new
        // subscription after the view is recreated replays the latest result at once.
        val list = mViewModel.mMoreList.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { component ->

                when (component.state) {
                    ResourceState.IdleState -> {
                        mStateHelper.showLoading()
                    }
                    ResourceState.Success -> {
                        mBinding.toolbar.title = component.data?.name
                        mBinding.homeMoreRefresh.isRefreshing = false
                        // Non-null data with a non-empty book list renders content, while null
                        // data or an empty list shows the empty state.
                        if (!component.data?.books.isNullOrEmpty()) {
                            val data = component.data
                            if (data != null) {
                                mBinding.homeMoreList.withModels {
                                    // indexInGroup and indexInPage both take the list position, so
                                    // the third book reports 2 for each.
                                    data.books.forEachIndexed { index, book ->
                                        bookMoreListItem {
                                            // Using the book id keeps each model's Epoxy id stable
                                            // across rebuilds.
                                            id("bookMoreListItem ${book.id}")
                                            book(book)

                                            sensorData(
                                                ItemSensorData(
                                                    bookId = book.id.toString(),
                                                    indexInGroup = index,
                                                    indexInPage = index,
                                                    recommendId = mID
                                                )
                                            )
                                            // Opens the book detail and logs the click, using
                                            // index 0 when the item carries no sensor data.
                                            bookClickListener { model, data ->
                                                BookDetailActivity.start(
                                                    requireContext(),
                                                    model.id.toString()
                                                )
                                                AnalyticsTracker.trackItemClickOptional(
                                                    data?.indexInGroup ?: 0,
                                                    data?.indexInPage ?: 0,
                                                    data?.recommendId,
                                                    "recommend_more",
                                                    model.id.toString()
                                                )
                                            }
                                            onTagClick { tagName ->
                                                TagBookListActivity.Navigator.openTagBooks(
                                                    requireContext(),
                                                    tagName,
                                                    null
                                                )
                                            }
                                            // Visible items start a show timer and hidden ones
                                            // cancel it, tagged with this screen's name and the
                                            // item's sensor data.
                                            onVisibilityChanged { visible, _, sensorData ->
                                                saViewModel.startOrCancelBookShowTimer(
                                                    visible,
                                                    "recommend_more",
                                                    sensorData
                                                )
                                            }
                                        }
                                    }

                                    // One footer per list, so a fixed id is enough.
                                    loadMoreEnded {
                                        id("loadMoreEnded")
                                    }
                                }
                            }
                            mStateHelper.showContent()
                        } else {
                            mStateHelper.showEmpty()
                        }
                    }
                    is ResourceState.Error -> {
                        mBinding.homeMoreRefresh.isRefreshing = false
                        // Converts the error's message and code into display text, which is set
                        // before the error state is shown.
                        val errorStr = (component.state as ResourceState.Error).let {
                            ErrorMessages.getMessage(requireContext(), it.message, it.code)
                        }
                        mStateHelper.showErrorDesc(errorStr)
                        mStateHelper.showError()
                    }
                    else -> {}
                }
            }
            .subscribe()
        mDisposables.addAll(list)
    }
}

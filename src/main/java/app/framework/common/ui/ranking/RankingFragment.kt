/*
 * Shows a two-pane ranking screen: a tab list of ranking types on one side and an Epoxy list of
 * ranked books on the other, with a highlight popup for choosing a sub-ranking of the current tab.
 * The flow starts with requestRankingTabList; its result on rankingTabsSubject picks the selected
 * tab and sub-ranking and then calls requestRankingList(1), whose pages arrive on rankBooksSubject
 * and are set or appended in RankingController. mLeftPos (tab index) and mRightPos (sub-ranking
 * index) are shared by every click handler, analytics callback and request, and index both the tab
 * adapter data and mPopLists. Book impressions are reported through EpoxyVisibilityTracker, which
 * is attached in onResume and detached in onPause.
 */
package app.framework.common.ui.ranking

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.ranking.adapter.RankingTabAdapter
import app.framework.common.widgets.DefaultStateHelper
import app.model.RankBook
import app.model.RankingTitle
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.domain.model.RankingSelect
import group.deny.app.analytics.AnalyticsTracker
import group.deny.highlight.HighlightBuilder
import app.ui.binding.RankingFragmentBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONException
import org.json.JSONObject
import resource.ComponentResource
import resource.ResourceState
import device.ToastUtil
import errors.ErrorMessages
import guide.Constraint
import guide.GuideMarginOffset
import guide.HighlightGuideConfig
import java.util.concurrent.TimeUnit
import util.dpToPxTruncated

class RankingFragment : BaseBindingFragment2<RankingFragmentBinding>(), ScreenAutoTracker {
    /**
     * Screen name for analytics: "ranking" when the "from_more" argument is true, otherwise
     * "main_ranking"; returned by getScreenUrl and sent as $title.
     */
    private val pageTitle by lazy { if (arguments?.getBoolean("from_more") == true) "ranking" else "main_ranking" }
    /**
     * Section key passed to every tab-list request, including the retry; an empty string when the
     * argument is missing.
     */
    internal val mSection by lazy { arguments?.getString("section").orEmpty() }
    /**
     * Rank id to preselect, parsed from the "type" string argument: "12" gives 12, while a missing
     * or non-numeric value such as "abc" gives -1, which means no preselection.
     */
    private val mRankId by lazy { arguments?.getString("type")?.toIntOrNull() ?: -1 }
    /**
     * Bundle.getInt already yields 0 for a missing key, so the elvis only covers null arguments; a
     * value of 1 shows the app bar.
     */
    private val mSource by lazy {
        arguments?.getInt("source")
            ?: 0
    }

    val mViewModel by lazy { ViewModelProvider(this, RankingViewModel.Factory()).get(RankingViewModel::class.java) }
    /**
     * Scoped to the activity rather than this fragment, so its pending rank id and navigation
     * clicks are shared with the rest of the activity.
     */
    private val mainViewModel by lazy { ViewModelProvider(requireActivity(), MainViewModel.Factory()).get(MainViewModel::class.java) }
    private val saViewModel by lazy { ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(SensorsAnalyticsViewModel::class.java) }
    val mRankingTabAdapter by lazy { RankingTabAdapter() }

    /**
     * Sub-ranking lists keyed by tab index; an entry is only stored when a tab is first shown or
     * clicked, which is why most reads go through ?. and getOrNull.
     */
    internal val mPopLists by lazy { SparseArray<List<RankingSelect>>() }
    private lateinit var mStateHelper: DefaultStateHelper
    private lateinit var mBookStateHelper: DefaultStateHelper
    lateinit var mController: RankingController

    private lateinit var mModelBuildListener: RankingBuildListener

    val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    /**
     * Refreshes impression tracking from scratch and then unregisters the build listener, so when
     * run the check follows only the first model build after registration; it is skipped once the
     * fragment is detached or hidden.
     */
    val runnable by lazy {
        Runnable {
            if (!isDetached && isVisible) {
                epoxyVisibilityTracker.clearVisibilityStates()
                epoxyVisibilityTracker.requestVisibilityCheck()
                mController.removeModelBuildListener(mModelBuildListener)
            }
        }
    }
    /**
     * Index of the selected entry within mPopLists[mLeftPos]; reset to 0 whenever another tab is
     * chosen.
     */
    internal var mRightPos = 0
    internal var mLeftPos = 0
    private lateinit var loadMoreListener: RankingLoadMoreListener

    lateinit var mPopWindow: HighlightBuilder

    companion object {
        /**
         * Rank id handed to the controller when no sub-ranking is selected.
         */
        private const val DEFAULT_ID = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RankingFragmentBinding {
        return RankingFragmentBinding.bind(inflater.inflate(R.layout.ranking_new_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.appBar.visibility = if (mSource == 1) View.VISIBLE else View.GONE
        mBinding.toolbar.title = getString(R.string.ranking_title)
        mController = RankingController()
        // Item clicks from the controller are dispatched on an integer type code: 1 opens a book,
        // 26 opens a tag list, 29 opens the sub-ranking popup anchored on the passed view, and 30
        // reloads the first page.
        mController.epoxyOnItemClickListener = { type: Int, itemData: Any?, _: String?, position: Int? ->
            when (type) {
                1 -> {
                    val data = itemData as RankBook
                    BookDetailActivity.start(requireContext(), data.bookId.toString(), "ranking")
                    // The analytics event carries the tab's rankTypeId and the selected
                    // sub-ranking's rankId and dataType; when no entry exists these become the
                    // string "null" through toString on a null value.
                    AnalyticsTracker.trackItemClick(
                        null, "ranking", position
                            ?: 0, mRankingTabAdapter.data[mLeftPos].rankTypeId.toString(), data.bookId.toString(),
                        position ?: 0, mPopLists[mLeftPos]?.getOrNull(mRightPos)?.rankId.toString(), mPopLists[mLeftPos]?.getOrNull(mRightPos)?.dataType.toString()
                    )
                }
                26 -> {
                    TagBookListActivity.Navigator.openTagBooks(requireContext(), itemData as String, null)
                }
                29 -> {
                    if (itemData is View) {
                        // Builds a popup that consumes back presses, closes on outside touches and
                        // lists every sub-ranking of the current tab below the clicked view.
                        val popWindow = HighlightBuilder(this)
                        popWindow.interceptBackPressed()
                        popWindow.dismissOnOutsideTouch()
                        popWindow.addHighlight {
                            val guideConfig = HighlightGuideConfig()
                            guideConfig.highLightView = itemData
                            val popList: List<RankingSelect> = mPopLists[mLeftPos]
                            val mPopView = layoutInflater.inflate(R.layout.ranking_pop_select_right, null)
                            val popView: LinearLayout? = mPopView.findViewById(R.id.ranking_pop_view)
                            if (popView != null) {
                                // The container is emptied first so that each child's position
                                // equals its index in popList, which the click handler relies on.
                                popView.removeAllViews()
                                for ((index, it) in popList.withIndex()) {
                                    val popItem =
                                        layoutInflater.inflate(R.layout.ranking_pop_item_tab, popView, false).apply {
                                            // Only the last row gets 20dp of bottom padding
                                            // instead of 10dp, leaving extra space under the list.
                                            if (index == popList.size - 1) {
                                                (this as TextView).setPadding(0, dpToPxTruncated(10), 0, dpToPxTruncated(20))
                                            } else (this as TextView).setPadding(0, dpToPxTruncated(10), 0, dpToPxTruncated(10))
                                        } as TextView
                                    popItem.text = it.rankTitle
                                    popItem.setTextColor(
                                        if (it.rankTitle == mRankingTabAdapter.data[mLeftPos].rankingSelectList[mRightPos].rankTitle) {
                                            ContextCompat.getColor(requireContext(), R.color.colorAccent)
                                        } else ContextCompat.getColor(requireContext(), R.color.color_333333)
                                    )

                                    popItem.setOnClickListener { clicked ->
                                        val clickedIndex = popView.indexOfChild(clicked)
                                        mRightPos = clickedIndex
                                        mRankingTabAdapter.selectedPosition = mLeftPos
                                        mController.setRightTitleView(
                                            RankingTitle(
                                                mRankingTabAdapter.data[mLeftPos].rankTypeTitle,
                                                popList[clickedIndex].rankTitle, popList.size > 1
                                            )
                                        )
                                        // Reloads from page 1 so the list shows the newly chosen
                                        // sub-ranking, then closes the popup through the stored
                                        // reference.
                                        requestRankingList(1)
                                        mPopWindow.dismiss()
                                    }
                                    popView.addView(popItem)
                                }
                            }
                            guideConfig.tipsView = mPopView
                            guideConfig.constraints.clear()
                            // Places the tip below the anchor with end edges aligned, pulled 13dp
                            // in from the end.
                            guideConfig.constraints.addAll(Constraint.TopToBottom + Constraint.EndToEnd)
                            guideConfig.marginOffset = GuideMarginOffset(end = dpToPxTruncated(13))
                            guideConfig
                        }
                        // Whenever the popup is dismissed the controller's right header is
                        // notified through setRightSelect.
                        popWindow.impl.dismissCallback = { mController.setRightSelect() }
                        // Kept in a field so the row click handlers built above can dismiss it.
                        mPopWindow = popWindow
                        mPopWindow.show()
                    }
                }
                30 -> {
                    requestRankingList(1)
                }
            }
        }
        // Starts or cancels the book impression timer as items enter or leave view, using the same
        // tab and sub-ranking fields as the click event, with the list position as both group and
        // page index.
        mController.bookItemVisibleChangeListener = { bookId, isShow, position ->
            saViewModel.startOrCancelBookShowTimer(
                isShow, "ranking", ItemSensorData(
                    bookId = bookId,
                    indexInGroup = position,
                    indexInPage = position,
                    rankingType = mRankingTabAdapter.data[mLeftPos].rankTypeId.toString(),
                    rankId = mPopLists[mLeftPos]?.getOrNull(mRightPos)?.rankId.toString(),
                    rankingScope = mPopLists[mLeftPos]?.getOrNull(mRightPos)?.dataType.toString()
                )
            )
        }

        // Registered here and removed by runnable, so the delayed visibility refresh is tied to
        // model builds only until it has run.
        mModelBuildListener = RankingBuildListener(this)
        mController.addModelBuildListener(mModelBuildListener)
        mBinding.run {
            // State layout for the tab column; its retry repeats the tab-list request for the same
            // section.
            mStateHelper = DefaultStateHelper(tabState).apply {
                showEmptyState(
                    R.drawable.img_list_empty_state,
                    getString(R.string.there_is_nothing)
                )
                showErrorWithRetry(getString(R.string.something_went_wrong), View.OnClickListener {
                    mViewModel.requestRankingTabList(mSection)
                })
                bindLifecycle(viewLifecycleOwner)
            }
            // State layout for the book list; its retry reloads only the first page of the current
            // selection.
            mBookStateHelper = DefaultStateHelper(stateLayout).apply {
                showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
                showErrorWithRetry(getString(R.string.something_went_wrong), View.OnClickListener {
                    requestRankingList(1)
                })
                bindLifecycle(viewLifecycleOwner)
            }

            tabList.adapter = mRankingTabAdapter
            // An item counts as partially visible once 75 percent of it is on screen.
            epoxyVisibilityTracker.partialImpressionThresholdPercentage = (75)
            with(rankingList) {
                itemAnimator = null
                adapter = mController.adapter
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.VERTICAL
                }
                loadMoreListener = RankingLoadMoreListener(this@RankingFragment, this.layoutManager ?: GridLayoutManager(requireContext(), 6))
                addOnScrollListener(loadMoreListener)
            }
            // Clicking the already selected tab does nothing; a new tab resets the sub-ranking to
            // its first entry, caches the tab's list if absent, shows a selection menu in the
            // header only when there are at least two entries, and reloads page 1.
            mRankingTabAdapter.setOnItemClickListener { _, _, position ->
                if (position != mRankingTabAdapter.selectedPosition) {
                    mRankingTabAdapter.selectedPosition = position
                    // A full refresh is used so both the old and the new selected rows are
                    // redrawn.
                    mRankingTabAdapter.notifyDataSetChanged()
                    mLeftPos = position
                    mRightPos = 0
                    if (mPopLists[mLeftPos] == null) {
                        mPopLists.put(mLeftPos, mRankingTabAdapter.data[mLeftPos].rankingSelectList)
                    }
                    mController.setRightTitleView(
                        RankingTitle(
                            mRankingTabAdapter.data[position].rankTypeTitle,
                            mRankingTabAdapter.data[position].rankingSelectList.getOrNull(mRightPos)?.rankTitle ?: "",
                            (mPopLists[mLeftPos].size > 1)
                        )
                    )
                    requestRankingList(1)
                }
            }
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
            refreshLayout.setOnRefreshListener { requestRankingList(1) }
            // Starts the tab request; the outcome arrives through the subscription below.
            mViewModel.requestRankingTabList(mSection)
            disposables.add(
                mViewModel.rankingTabsSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { it ->
                        when (it.state) {
                            ResourceState.IdleState -> {
                                mStateHelper.showLoading()
                            }
                            ResourceState.Success -> {
                                it.data?.let {
                                    mRankingTabAdapter.setNewData(it)
                                    mLeftPos = 0
                                    mRightPos = 0
                                    //如果存在,消费待消费的rankId
                                    if (mainViewModel.hasPendingRank || mRankId != -1) {
                                        for ((tabIndex, value) in it.withIndex()) {
                                            for ((selectIndex, select) in value.rankingSelectList.withIndex()) {
                                                if (select.rankId == mainViewModel.pendingRankId || select.rankId == mRankId) {
                                                    mLeftPos = tabIndex
                                                    mRightPos = selectIndex
                                                }
                                            }
                                        }
                                        mRankingTabAdapter.selectedPosition = mLeftPos
                                        // The pending id is cleared even when nothing matched, so
                                        // it is consumed only once; mRankId is kept and applies
                                        // again on any later tab emission.
                                        mainViewModel.hasPendingRank = false
                                        mainViewModel.pendingRankId = 0
                                    }
                                    // An empty tab list skips the header setup, and an empty
                                    // select list gives an empty right title.
                                    if (it.isNotEmpty()) {
                                        val selectList = it[mLeftPos].rankingSelectList
                                        if (mPopLists[mLeftPos] == null) {
                                            mPopLists.put(mLeftPos, selectList)
                                        }
                                        mController.setRightTitleView(
                                            RankingTitle(
                                                leftTitle = it[mLeftPos].rankTypeTitle,
                                                rightTitle = if (selectList.isNotEmpty()) selectList[mRightPos].rankTitle else "",
                                                selectMenu = selectList.size > 1
                                            )
                                        )
                                    }
                                    mStateHelper.showContent()
                                    // The first book page is requested only after the indices and
                                    // mPopLists entry are settled, because the request reads both.
                                    requestRankingList(1)
                                }
                            }
                            ResourceState.EmptyStatus -> {
                                mStateHelper.showEmpty()
                            }
                            is ResourceState.Error -> {
                                // Tab errors show the full error state only when the book list has
                                // no items; otherwise the current content stays and a toast is
                                // shown.
                                mBinding.refreshLayout.isRefreshing = false
                                val error = it.state as ResourceState.Error
                                val errorMsg = ErrorMessages.getMessage(requireContext(), error.message, error.code)
                                if (mController.adapter.itemCount == 0) {
                                    mStateHelper.showErrorDesc(errorMsg)
                                    mStateHelper.showError()
                                } else {
                                    ToastUtil.show(requireContext(), errorMsg)
                                }
                            }
                            else -> {}
                        }
                    }
            )
            disposables.add(
                mViewModel.rankBooksSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { res: ComponentResource<List<RankBook>> ->
                        loadMoreListener.setIsLoadMore(false)
                        when (res.state) {
                            ResourceState.IdleState -> {
                                mBookStateHelper.showLoading()
                            }
                            ResourceState.Success -> {
                                mBinding.refreshLayout.isRefreshing = false
                                // Page 1 replaces the controller data and scrolls to the top;
                                // later pages are appended, and a null page on a later request
                                // stops further loading.
                                if (mViewModel.page == 1) {
                                    res.data?.let {
                                        mController.showEmpty = false
                                        mController.setData(mPopLists[mLeftPos]?.getOrNull(mRightPos)?.rankId ?: DEFAULT_ID, it)
                                        mBinding.rankingList.scrollToPosition(0)
                                        mBookStateHelper.showContent()
                                    }
                                } else {
                                    res.data?.let {
                                        mController.addData(mPopLists[mLeftPos]?.getOrNull(mRightPos)?.rankId ?: DEFAULT_ID, it)
                                    } ?: loadMoreListener.setHasMoreData(false)
                                }
                            }
                            // Empty marks the end of paging, so the footer shows the end state and
                            // no more pages are requested.
                            ResourceState.Empty -> {
                                mController.showLoadMoreEnded()
                                loadMoreListener.setHasMoreData(false)
                            }
                            // EmptyStatus means the ranking itself has no books: the controller
                            // gets an empty list with showEmpty set, while the content layout
                            // stays visible.
                            ResourceState.EmptyStatus -> {
                                mBinding.refreshLayout.isRefreshing = false
                                mController.showEmpty = true
                                mController.setData(mPopLists[mLeftPos]?.getOrNull(mRightPos)?.rankId ?: DEFAULT_ID, ArrayList())
                                mBookStateHelper.showContent()
                            }
                            is ResourceState.Error -> {
                                mBinding.refreshLayout.isRefreshing = false
                                // A first-page failure shows a toast and the error layout; a
                                // later-page failure only turns the footer into a failed state; in
                                // both cases paging stops.
                                if(mViewModel.page == 1){
                                    val error = res.state as ResourceState.Error
                                    val errorMsg = ErrorMessages.getMessage(requireContext(), error.message, error.code)
                                    ToastUtil.show(requireContext(), errorMsg)
                                    mBookStateHelper.showError()
                                }else {
                                    mController.showLoadMoreFailed()
                                }
                                loadMoreListener.setHasMoreData(false)
                            }
                            else -> {}
                        }
                    }
            )
            // Navigation clicks are debounced by one second, so only the last click of a burst is
            // handled; a value of 1 scrolls the book list back to the top.
            disposables.add(
                mainViewModel.clickNavigation.debounce(
                    1000,
                    TimeUnit.MILLISECONDS
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        if(it == 1){
                            mBinding.rankingList.scrollToPosition(0)
                        }
                    }.subscribe()
            )
        }
    }

    /**
     * Loads one page of the selected sub-ranking; page 1 re-enables paging, while later pages show
     * the loading footer first. When no tabs are loaded no request is made, and the rank id and
     * rank type fall back to 0 and 1.
     */
    fun requestRankingList(page: Int) {
        loadMoreListener.setIsLoadMore(true)
        if (page == 1) {
            loadMoreListener.setHasMoreData(true)
        } else {
            mController.showLoadMore()
        }
        if (mRankingTabAdapter.data.isNotEmpty()) {
            mViewModel.requestRankingList(
                mPopLists[mLeftPos]?.getOrNull(mRightPos)?.rankId ?: 0,
                mRankingTabAdapter.data[mLeftPos]?.rankTypeId ?: 1, page
            )
        }
    }

    /**
     * Screen identifier for the analytics SDK's screen tracking.
     */
    override fun getScreenUrl(): String {
        return pageTitle
    }

    @Throws(JSONException::class)
    override fun getTrackProperties() = JSONObject().apply {
        put("\$title", pageTitle)
    }

    override fun onPause() {
        super.onPause()
        // Detaching stops impression checks while the screen is not in the foreground.
        epoxyVisibilityTracker.detach(mBinding.rankingList)
    }

    override fun onResume() {
        super.onResume()
        epoxyVisibilityTracker.attach(mBinding.rankingList)
        // After reattaching, stored states are cleared and a new check waits for the next layout
        // pass, so items already on screen are reported again once the views have their positions.
        mBinding.root.doOnPreDraw {
            epoxyVisibilityTracker.clearVisibilityStates()
            epoxyVisibilityTracker.requestVisibilityCheck()
        }
    }

}

/*
 * Builds the genres screen: a horizontal tab row driven by topController above a two-column grid
 * driven by controller. Each emission from the view model's resultSubject sets the screen state:
 * loading, empty, error, or content. On success, both controllers are fed from the same result.
 * Tapping a tab selects it, clears listenScroll and scrolls the grid to that group's title through
 * controller.positionByCategory. Tapping a genre opens GenreMoreActivity and logs analytics
 * events. Pull-to-refresh and the error retry both call requestGenreList.
 */
package app.framework.common.ui.genre

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.genre.more.GenreMoreActivity
import app.framework.common.ui.search.SearchActivity
import app.framework.common.widgets.DefaultStateHelper
import com.airbnb.epoxy.EpoxyRecyclerView
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.GenreBinding
import errors.ErrorMessages
import group.deny.app.analytics.ExternalEventTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import resource.ResourceState
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers

class GenreFragment : BaseBindingFragment2<GenreBinding>(),
    ScreenAutoTracker {
    val mViewModel by lazy {
        ViewModelProvider(this, GenreViewModel.GenreViewModelFactory()).get(GenreViewModel::class.java)
    }

    val controller by lazy {
        GenreController().apply {
            setDefaultSpanSize(2)
            setOnGenreItemClickedListener { genre ->
                val context = requireContext()
                val intent = Intent(context, GenreMoreActivity::class.java)
                intent.putExtra("genre_name", genre.groupName)
                // groupId is sent as a String extra, not as a number.
                intent.putExtra("genre_id", genre.groupId.toString())
                context.startActivity(intent)

                ExternalEventTracker.mFbLogger.logEvent("genres_click")
                ExternalEventTracker.mAnalytics.genresClick()
                val properties = JSONObject()
                properties.put("genres_id", genre.groupId.toString())
                SensorsDataAPI.sharedInstance()?.track("view_genres", properties)
            }
        }
    }
    val topController by lazy {
        GenreTopController().apply {
            setOnGenreItemClickedListener {
                setSelect(it)

                // listenScroll is turned off before the programmatic scroll begins.
                listenScroll = false
                // A tab index with no recorded title position falls back to position 0, the top of
                // the grid.
                scrollToPosition(mBinding.genreList, controller.positionByCategory[it] ?: 0)
            }
        }
    }

    lateinit var mStateHelper: DefaultStateHelper

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GenreBinding {
        return GenreBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.topList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = topController.adapter
            addItemDecoration(GenreTopSpacingDecoration())
        }

        mBinding.genreList.apply {
            layoutManager =
                GridLayoutManager(requireContext(), 2).apply { spanSizeLookup = controller.spanSizeLookup }
            adapter = controller.adapter
            addItemDecoration(GenreItemSpacingDecoration())
            addOnScrollListener(GenreScrollListener(this@GenreFragment))
        }
        mStateHelper = DefaultStateHelper(mBinding.stateLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong)) { mViewModel.requestGenreList() }
        }
        // Each pull emits once and starts a reload; the spinner is stopped in the result handler
        // below.
        mDisposables.add(mBinding.refreshLayout.refreshes()
            .doOnNext { mViewModel.requestGenreList() }
            .subscribe())

        mDisposables.add(mBinding.searchIcon.clicks()
            .subscribe {
                SearchActivity.Starter.start(requireContext())
            })

        // The results are moved to the main thread because the handler changes views.
        mDisposables.add(mViewModel.resultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Any emission stops the refresh spinner, including the idle and error states.
                mBinding.refreshLayout.isRefreshing = false
                when (it.state) {
                    ResourceState.IdleState -> {
                        mStateHelper.showLoading()
                    }

                    ResourceState.Success -> {
                        val data = it.data
                        if (data == null) {
                            mStateHelper.showEmpty()
                        } else {
                            // The tab row gets only the group list, while the grid gets the whole
                            // result so it can rebuild its position maps.
                            topController.setData(data.list)
                            controller.setData(data)

                            mStateHelper.showContent()
                        }
                    }

                    is ResourceState.Error -> {
                        // The when branch tests it.state without binding it, so the value is cast
                        // again to read desc and code.
                        val error = it.state as ResourceState.Error
                        // The error text is set before the error state is shown.
                        mStateHelper.showErrorDesc(ErrorMessages.message(requireContext(), error.desc, error.code))
                        mStateHelper.showError()
                    }
                    else -> {}
                }
            }
            .subscribe())
    }

    var listenScroll = true

    var pendingScroll = false
    var pendingScrollPosition = 0

    fun scrollToPosition(view: EpoxyRecyclerView, position: Int) {
        // The first and last attached children give the range of adapter positions now laid out on
        // screen.
        val fistVisiblePosition = view.getChildLayoutPosition(view.getChildAt(0))
        val lastVisiblePosition = view.getChildLayoutPosition(view.getChildAt(view.childCount - 1))
        when {
            // When the target is at or above the first visible row, smoothScrollToPosition scrolls
            // up and brings it in at the top.
            position <= fistVisiblePosition -> {
                view.smoothScrollToPosition(position)
            }

            position <= lastVisiblePosition -> {
                // For example, if the first visible position is 10 and the target is 14, child 4
                // is the target, and scrolling by its top offset moves it to the top edge.
                val index: Int = position - fistVisiblePosition
                // This guard stops getChildAt from returning a child that does not exist when the
                // computed offset falls outside the attached children.
                if (index < 0 || index >= view.childCount) {
                    return
                }
                val top: Int = view.getChildAt(index).top
                view.smoothScrollBy(0, top)
            }

            else -> {
                // 目标尚未可见：先滚动，并记录待处理的位置
                view.smoothScrollToPosition(position)
                // The target is below the screen, so smoothScrollToPosition only brings it into
                // view. The target position is stored and pendingScroll is raised; this class only
                // ever sets the flag to true.
                pendingScrollPosition = position
                pendingScroll = true
            }
        }
    }

    /**
     * This is the screen name that SensorsData's ScreenAutoTracker reports for this fragment.
     */
    override fun getScreenUrl(): String = "genres"

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            // The backslash keeps Kotlin from treating $title as a string template, so the key is
            // the literal "$title".
            put("\$title", "genres")
        }
    }
}

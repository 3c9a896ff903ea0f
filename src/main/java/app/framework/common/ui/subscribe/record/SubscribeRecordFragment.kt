/*
 * Shows the paged list of the user's unlocked books. Setup wires the RecyclerView, the
 * pull-to-refresh layout and the status helper, then subscribes on the main thread to the view
 * model's costBookSubject. Pull-to-refresh requests offset 0, while load-more and retry request
 * the current row count. Each Success replaces rows, appends them, shows the empty state or ends
 * paging, depending on whether a refresh is running and what is already loaded, and an Error shows
 * the error view and fails the load-more footer.
 */
package app.framework.common.ui.subscribe.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.bookdetail.DispatchingCallback
import app.framework.common.widgets.DefaultStateHelper
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import util.DensityUtil
import app.ui.binding.SubscribeRecordBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import resource.ResourceState
import errors.ErrorMessages
import decoration.SpacingItemDecoration

class SubscribeRecordFragment : BaseBindingFragment2<SubscribeRecordBinding>(), ScreenAutoTracker {
    /**
     * Assigned in onViewCreated and used by the subscription callbacks, so it must not be read
     * before that.
     */
    lateinit var mStateHelper: DefaultStateHelper

    /**
     * Built through the view model's own factory, and its init already requests the first page.
     */
    val viewModel by lazy {
        ViewModelProvider(this, SubscribeRecordViewModel.ViewModelFactory()).get(SubscribeRecordViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SubscribeRecordBinding
            = SubscribeRecordBinding.inflate(inflater, container)


    /**
     * Shared with SubscribeRecordItemClickListener, which reads its data by position.
     */
    val adapter by lazy { SubscribeRecordAdapter() }
    /**
     * These two values name the screen to the analytics SDK's automatic screen tracking.
     */
    override fun getScreenUrl(): String = "unlocked"
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "unlocked")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with((binding as SubscribeRecordBinding)) {
            toolbar.title = getString(R.string.my_unlocked_title)
            toolbar.setNavigationOnClickListener { activity?.finish() }
            recordList.layoutManager = LinearLayoutManager(requireContext())
            recordList.addItemDecoration(SpacingItemDecoration(DensityUtil.dpToPx(8f).toInt(),
                DensityUtil.dpToPx(16f).toInt()))
            recordList.adapter = adapter
            refreshLayout.setScollUpChild(recordList)
        }

        mStateHelper = DefaultStateHelper((binding as SubscribeRecordBinding).statusLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            // Retry resumes from the number of rows already shown, so only the failed page is requested.
            showErrorWithRetry(getString(R.string.something_went_wrong)) { viewModel.requestCostBook(adapter.data.size) }
        }
        adapter.bindToRecyclerView((binding as SubscribeRecordBinding).recordList)
        adapter.disableLoadMoreIfNotFullPage()
        (binding as SubscribeRecordBinding).recordList.addOnItemTouchListener(SubscribeRecordItemClickListener(this))
        // The detail link opens the book's chapter records.
        adapter.setOnItemChildClickListener(DispatchingCallback(this, 0))
        // The offset is the number of rows already loaded, so with 20 rows shown the next request
        // is requestCostBook(20).
        adapter.setOnLoadMoreListener({ viewModel.requestCostBook(adapter.data.size) }, (binding as SubscribeRecordBinding).recordList)
        (binding as SubscribeRecordBinding).refreshLayout.setOnRefreshListener {
            // Load-more is switched off so the footer asks for no further page while offset 0 is
            // reloading.
            adapter.setEnableLoadMore(false)
            viewModel.requestCostBook(0)
        }
        // costBookSubject is a BehaviorSubject, so this subscription first receives the latest
        // state, including the request started in the view model's init.
        val disposable = viewModel.costBookSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { resp ->
            when (resp.state) {
                ResourceState.IdleState -> {
                    // The full loading view replaces the list only during pull-to-refresh;
                    // load-more and retry requests leave the rows visible.
                    if ((binding as SubscribeRecordBinding).refreshLayout.isRefreshing) {
                        mStateHelper.showLoading()
                    }
                }
                ResourceState.Success -> {
                    resp.data?.run {
                        adapter.loadMoreComplete()
                        // An empty page on refresh, or with nothing loaded, shows the empty state;
                        // otherwise it means no more data and ends the load-more footer.
                        if (isEmpty()) {
                            if ((binding as SubscribeRecordBinding).refreshLayout.isRefreshing || adapter.data.size == 0) {
                                adapter.setNewData(this)
                                mStateHelper.showEmpty()
                            } else {
                                mStateHelper.showContent()
                                adapter.loadMoreEnd()
                            }
                        } else {
                            mStateHelper.showContent()
                            if ((binding as SubscribeRecordBinding).refreshLayout.isRefreshing) {
                                adapter.setNewData(this)
                            } else {
                                adapter.addData(this)
                            }
                        }
                    } ?: run {
                        // A Success without data is treated as the end of paging.
                        adapter.loadMoreEnd()
                    }
                    (binding as SubscribeRecordBinding).refreshLayout.isRefreshing = false
                }
                is ResourceState.Error -> {
                    // The view model always sends code 0, so the shown text comes from
                    // ErrorMessages working on the exception message.
                    val error = resp.state as ResourceState.Error
                    mStateHelper.showErrorDesc(ErrorMessages.getMessage(requireContext(), error.message, error.code))
                    mStateHelper.showError()
                    adapter.loadMoreFail()
                    (binding as SubscribeRecordBinding).refreshLayout.isRefreshing = false
                }
                else -> {}
            }
        }
        // Kept in the inherited disposables so the subscription is released with the fragment.
        disposables.add(disposable)
    }
}

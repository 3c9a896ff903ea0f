/*
 * Shows a paged list of BatchSubscribeDetail rows for one book and batch, with pull-to-refresh and
 * load-more. The view model is built lazily from the argument ids and starts loading at offset 0
 * when it is created. The fragment subscribes to its mBatchLog subject and turns each emitted
 * resource into adapter and state-view changes. Load-more and retry ask for the next page, using
 * the current row count as the offset, while refresh goes through SubscribeRefreshListener and
 * restarts at offset 0. Whether a result replaces or extends the list depends on whether the
 * refresh spinner is still showing, so isRefreshing is reset after each success and error.
 */
package app.framework.common.ui.subscribe.batchsubscribeLog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseBindingFragment2
import app.framework.common.widgets.DefaultStateHelper
import com.fingerread.app.R
import app.ui.binding.SubscribeRecordBinding
import decoration.SpacingItemDecoration
import errors.ErrorMessages
import io.reactivex.android.schedulers.AndroidSchedulers
import resource.ResourceState
import util.DensityUtil
import util.WindowStyler

class BatchSubscribeLogFragment : BaseBindingFragment2<SubscribeRecordBinding>() {

    companion object {
        const val DEFAULT_ID = 0
    }
    /**
     * Falls back to 0 both when there are no arguments and when the key is missing.
     */
    private val mBookId: Int by lazy { arguments?.getInt("book_id", DEFAULT_ID) ?: DEFAULT_ID }

    private val mId: Int by lazy { arguments?.getInt("batch_id",DEFAULT_ID) ?: DEFAULT_ID }

    lateinit var mStateHelper: DefaultStateHelper

    val mAdapter: BatchSubscribeLogAdapter by lazy { BatchSubscribeLogAdapter() }

    /**
     * ViewModelProvider returns one instance for this fragment, so SubscribeRefreshListener and
     * the load-more callbacks all act on the same view model and its disposables.
     */
    val mViewModel: BatchSubscribeLogViewModel by lazy {
        val componentId = mBookId
        val factory =
            BatchSubscribeLogViewModel.ViewModelFactory(componentId, mId)
        ViewModelProvider(this, factory).get(BatchSubscribeLogViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SubscribeRecordBinding {
        return SubscribeRecordBinding.inflate(inflater, container)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowStyler.setLightStatusBar(requireActivity().window, true)

        mBinding.apply {
            toolbar.title = getString(R.string.my_unlocked_title)
            recordList.layoutManager = LinearLayoutManager(requireContext())
            recordList.addItemDecoration(
                SpacingItemDecoration(
                    DensityUtil.dpToPx(8f).toInt(),
                    DensityUtil.dpToPx(16f).toInt()
                )
            )
            recordList.adapter = mAdapter
            refreshLayout.setScollUpChild(recordList)

            val attach = statusLayout
            val stateHelper = DefaultStateHelper(attach).apply {
                bindLifecycle(viewLifecycleOwner)
                // Retry reloads from the number of rows already shown, so only the failed page is requested.
                showErrorWithRetry(getString(R.string.something_went_wrong)) { mViewModel.listBatchSubscribeDetail(mAdapter.data.size) }
            }

            this@BatchSubscribeLogFragment.mStateHelper = stateHelper

            toolbar.setNavigationOnClickListener { requireActivity().finish() }

            mAdapter.bindToRecyclerView(recordList)
            mAdapter.disableLoadMoreIfNotFullPage()
            refreshLayout.setOnRefreshListener(SubscribeRefreshListener(this@BatchSubscribeLogFragment))
            // The offset is the number of rows already in the adapter; with 20 rows shown, the
            // next request starts at offset 20.
            mAdapter.setOnLoadMoreListener({
                mViewModel.listBatchSubscribeDetail(mAdapter.data.size)
            }, recordList)
        }

        // mViewModel is first read here, which constructs it and starts the first request.
        // PublishSubject does not replay, so this observer sees only emissions made after the
        // subscribe below. Handlers run on the main thread because they touch views.
        val attach = mViewModel.mBatchLog.hide().observeOn(AndroidSchedulers.mainThread())
        disposables.add(attach.subscribe {
            when(it.state) {
                ResourceState.IdleState -> {
                    // Only a pull-to-refresh switches the page back to the loading state
                    if (mBinding.refreshLayout.isRefreshing) {
                        mStateHelper.showLoading()
                    }
                }
                ResourceState.Success -> {
                    // The elvis branch runs only when Success carries null data, which ends
                    // load-more.
                    it.data?.let {            data ->
                        mAdapter.loadMoreComplete()
                        // An empty first page, or an empty page on refresh, shows the empty state.
                        // An empty later page means the list has ended.
                        if (data.isEmpty()) {
                            if (mBinding.refreshLayout.isRefreshing || mAdapter.data.size == 0) {
                                // Setting the empty list clears any rows left from before the
                                // refresh.
                                mAdapter.setNewData(data)
                                mStateHelper.showEmpty()
                            } else {
                                mStateHelper.showContent()
                                mAdapter.loadMoreEnd()
                            }
                        } else {
                            mStateHelper.showContent()
                            // A refresh result replaces the rows and a page result is appended; 20
                            // rows plus 20 returned gives 40, so the next offset is 40.
                            if (mBinding.refreshLayout.isRefreshing) {
                                mAdapter.setNewData(data)
                            } else {
                                mAdapter.addData(data)
                            }
                        }
                    } ?: mAdapter.loadMoreEnd()
                    // Reset here so the next result counts as a page rather than a refresh.
                    mBinding.refreshLayout.isRefreshing = false
                }
                is ResourceState.Error -> {
                    // The view model builds this Error with code 0 and the throwable's message, or
                    // an empty string when there is none.
                    mStateHelper.showErrorDesc(ErrorMessages.getErrorMessage(requireContext(), it.state.message, it.state.code))
                    mStateHelper.showError()
                    // Marks the load-more footer as failed so that the page is not treated as
                    // ended.
                    mAdapter.loadMoreFail()
                    mBinding.refreshLayout.isRefreshing = false
                }
                else -> {}}
        })
    }
}

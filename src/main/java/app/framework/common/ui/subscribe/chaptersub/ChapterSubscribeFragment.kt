/*
 * Shows the paged list of a book's chapter cost records, with pull-to-refresh, load-more and a
 * status layout for loading, empty and error states. The ViewModel is created lazily with the book
 * id from the arguments, and it starts the first request itself. Refresh, retry and load-more all
 * call requestChapterSubscribeData, with load-more passing the current row count as the offset.
 * Results come from paymentLogSubject on the main thread. Whether refreshLayout is refreshing
 * decides if a page replaces or extends the adapter's rows.
 */
package app.framework.common.ui.subscribe.chaptersub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.widgets.DefaultStateHelper
import com.fingerread.app.R
import app.ui.binding.SubscribeRecordBinding
import android.content.Intent
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogActivity
import decoration.SpacingItemDecoration
import errors.ErrorMessages
import app.model.CostDetail
import resource.ResourceState
import util.DensityUtil
import util.WindowStyler

class ChapterSubscribeFragment : BaseBindingFragment2<SubscribeRecordBinding>() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Assigned in onViewCreated. Reading it before then throws.
     */
    lateinit var mStateHelper: DefaultStateHelper
    private val bookId: Int by lazy {
        // A missing arguments bundle and a missing key both give 0.
        arguments?.getInt("book_id") ?: INITIAL_VALUE
    }
    /**
     * Built through the Factory so the ViewModel receives bookId. The provider keeps one instance
     * per fragment owner, so its init request runs only once for that owner.
     */
    val viewModel: ChapterSubscribeViewModel by lazy {
        ViewModelProvider(this, ChapterSubscribeViewModel.Factory(bookId))
            .get(ChapterSubscribeViewModel::class.java)
    }
    val adapter: ChapterSubscribeAdapter by lazy {
        ChapterSubscribeAdapter()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SubscribeRecordBinding {
        return SubscribeRecordBinding.inflate(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowStyler.setLightStatusBar(requireActivity().window, true)
        val binding = mBinding as SubscribeRecordBinding
        with(binding) {
            toolbar.title = getString(R.string.my_unlocked_title)
            recordList.layoutManager = LinearLayoutManager(requireContext())
            recordList.addItemDecoration(
                SpacingItemDecoration(DensityUtil.dpToPx(14f).toInt(), DensityUtil.dpToPx(0f).toInt())
            )
            recordList.adapter = adapter
            refreshLayout.setScollUpChild(recordList)

            mStateHelper = DefaultStateHelper(statusLayout).apply {
                bindLifecycle(viewLifecycleOwner)
                showErrorWithRetry(getString(R.string.something_went_wrong)) {
                    // Turning the indicator on first makes the result replace the rows instead of
                    // appending to them.
                    refreshLayout.setRefreshing(true)
                    viewModel.requestChapterSubscribeData()
                }
            }

            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            adapter.bindToRecyclerView(recordList)
            // Keeps load-more from firing while the loaded rows do not fill the screen.
            adapter.disableLoadMoreIfNotFullPage()
            refreshLayout.setOnRefreshListener {
                // A load-more still in flight is dropped first, so its older page cannot land on
                // the refresh.
                viewModel.disposables.clear()
                viewModel.requestChapterSubscribeData()
            }
            adapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.item_chapter_record_detail ->
                        (adapter.getItem(position) as CostDetail).let { startActivity(Intent(requireContext(), BatchSubscribeLogActivity::class.java).putExtra("book_id", it.bookId).putExtra("batch_id", it.id)) }
                }
            }
            adapter.setOnLoadMoreListener({
                // The offset is the number of rows already shown. For example, with 20 rows loaded
                // the next page is requested from offset 20.
                viewModel.requestChapterSubscribeData(adapter.data.size)
            }, recordList)

            // The stream replays its latest state to a new subscriber, so the result of the init
            // request still arrives even if it finished before this subscription.
            val disposable = viewModel.paymentLogSubject
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    when (it.state) {
                        // The loading view appears only for a refresh or retry. A load-more
                        // request leaves the list visible.
                        ResourceState.IdleState -> if (refreshLayout.isRefreshing) {
                            mStateHelper.showLoading()
                        }
                        is ResourceState.Success -> {
                            val data = it.data
                            if (data != null) {
                                adapter.loadMoreComplete()
                                // An empty page on refresh, or with no rows loaded, means there is
                                // nothing to show. With rows already loaded, it means the list has
                                // ended, so load-more is closed.
                                if (data.isEmpty()) {
                                    if (refreshLayout.isRefreshing || adapter.data.size == INITIAL_VALUE) {
                                        // Setting the empty list clears any rows left from before
                                        // the refresh.
                                        adapter.setNewData(data)
                                        mStateHelper.showEmpty()
                                    } else {
                                        mStateHelper.showContent()
                                        adapter.loadMoreEnd()
                                    }
                                } else {
                                    mStateHelper.showContent()
                                    if (refreshLayout.isRefreshing) {
                                        adapter.setNewData(data)
                                    } else {
                                        adapter.addData(data)
                                    }
                                }
                            } else {
                                // A Success without a list closes load-more and leaves the rows as
                                // they are.
                                adapter.loadMoreEnd()
                            }
                            // Clearing the indicator after each Success also makes the next page
                            // append rather than replace.
                            refreshLayout.setRefreshing(false)
                        }
                        is ResourceState.Error -> {
                            // The code and message come from the ViewModel's onErrorReturn, which
                            // always uses code -1.
                            val error = it.state as ResourceState.Error
                            mStateHelper.showErrorDesc(ErrorMessages.getMessage(requireContext(), error.message, error.code))
                            mStateHelper.showError()
                            // Marks the pending page as failed, so load-more can be tried again.
                            adapter.loadMoreFail()
                            refreshLayout.setRefreshing(false)
                        }
                        else -> {}
                    }
                }
            mDisposables.add(disposable)
        }
    }
}

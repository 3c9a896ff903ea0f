/*
 * Shows a paged list of discounted books for one discount id read from the fragment arguments. The
 * fragment gets a DiscountViewModel from its factory, connects the RecyclerView to
 * DiscountController's adapter and observes two subjects on the main thread. discountList carries
 * the first page and retry results, and moreDiscountList carries the later pages that
 * LoadMoreListener fetches. Both subscriptions go into disposables. The status layout moves
 * between loading, empty, content and error views, depending on the resource state and on whether
 * the controller already holds books.
 */
package app.framework.common.ui.home.discount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.widgets.DefaultStateHelper
import com.fingerread.app.R
import app.ui.binding.RecyclerRefreshBinding
import errors.ErrorMessages
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers
import device.ToastUtil

class DiscountFragment : BaseBindingFragment2<RecyclerRefreshBinding>() {
    private val discountId by lazy {
        // If there are no arguments or the key is absent, DEFAULT_ID (0) is used.
        arguments?.getInt("discount_id", DEFAULT_ID) ?: DEFAULT_ID
    }

    val viewModel: DiscountViewModel by lazy {
        ViewModelProvider(
            this,
            DiscountViewModel.DiscountViewModelFactory(discountId)
        ).get(DiscountViewModel::class.java)
    }

    private lateinit var stateHelper: DefaultStateHelper

    val loadMoreListener by lazy {
        // This is first read by addOnScrollListener, after the recycler's layout manager has been
        // set, so the listener tracks that manager. The fallback manager is used only if this is
        // read earlier.
        LoadMoreListener(this, binding.recyclerView.layoutManager ?: LinearLayoutManager(requireContext()))
    }

    val controller by lazy {
        DiscountController().also {
            // Only the book id from the click callback is used; it opens the book detail screen.
            it.setOnBookItemClickedListener { bookId, _, _, _ ->
                BookDetailActivity.start(requireContext(), bookId = bookId)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerRefreshBinding =
        RecyclerRefreshBinding.bind(inflater.inflate(R.layout.discount_list_frag, null, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            // This must come before addOnScrollListener, because that first access builds
            // loadMoreListener from this manager.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(DiscountItemDecoration())
            addOnScrollListener(loadMoreListener)
        }

        // stateHelper is lateinit and must be assigned before the subscriptions below, because
        // their callbacks use it.
        stateHelper = DefaultStateHelper(binding.statusLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            // The retry asks for the page at the view model's current offset, which was reset to 0
            // if the last first-page request failed.
            showErrorWithRetry(
                getString(R.string.something_went_wrong)
            ) { viewModel.requestDiscountList() }
        }
        binding.apply {
            // Pull-to-refresh (RefreshListener, from offset 0) and the error retry both go through
            // requestDiscountList, so their results arrive on discountList.
            this.refreshLayout.setOnRefreshListener(RefreshListener(this@DiscountFragment, 0))
            this.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        }

        // hide() hands out the subject only as an Observable. Because it is a BehaviorSubject, a
        // newly created view receives the latest result right away.
        val list = viewModel.discountList.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (it.state) {
                    ResourceState.IdleState -> {
                        stateHelper.showLoading()
                    }
                    ResourceState.Success -> {
                        binding.toolbar.title = it.data?.name
                        binding.refreshLayout.isRefreshing = false
                        // A Success with no data returns here and leaves the status view as it
                        // was.
                        val books = it.data?.books ?: return@doOnNext
                        if (books.isEmpty()) {
                            stateHelper.showEmpty()
                        } else {
                            stateHelper.showContent()
                            controller.setBooks(books)
                        }
                    }
                    is ResourceState.Error -> {
                        binding.refreshLayout.isRefreshing = false
                        val message =
                            ErrorMessages.getMessage(requireContext(), it.state.message, it.state.code)
                        // An error replaces the screen only when no books are shown. If books are
                        // already shown, a toast reports it and the list stays visible.
                        if (!controller.hasBooks()) {
                            // The description is set before showError so that the error view shows
                            // this message.
                            stateHelper.showErrorDesc(message)
                            stateHelper.showError()
                        } else {
                            ToastUtil.showToast(requireContext(), message)
                        }
                    }
                    else -> {}
                }
            }
            .subscribe()
        disposables.addAll(list)

        val moreList = viewModel.moreDiscountList.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                loadMoreListener.setIsLoadMore(false)
                when (resource.state) {
                    ResourceState.Success -> {
                        binding.toolbar.title = resource.data?.name
                        binding.refreshLayout.isRefreshing = false
                        val books = resource.data?.books ?: return@doOnNext
                        // An empty page means the end of the data. hasMoreData is set to false and
                        // the footer shows that loading has ended.
                        if (books.isEmpty()) {
                            stateHelper.showContent()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        } else {
                            controller.addBooks(books)
                        }
                    }
                    is ResourceState.Error -> {
                        binding.refreshLayout.isRefreshing = false
                        val message = ErrorMessages.getMessage(
                            requireContext(),
                            resource.state.message,
                            resource.state.code
                        )
                        ToastUtil.showToast(requireContext(), message)
                        // The offset was not changed on error, so the next load-more attempt asks
                        // for the same page.
                        controller.showLoadMoreFailed()
                    }
                    else -> {}
                }
            }
            .subscribe()
        disposables.addAll(moreList)
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}

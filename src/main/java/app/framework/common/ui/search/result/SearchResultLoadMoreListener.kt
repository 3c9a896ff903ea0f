package app.framework.common.ui.search.result

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.SchedulerTaskHandler
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import group.deny.app.util.LocaleUtils

class SearchResultLoadMoreListener(
    val fragment: SearchResultFragment,
    manager: RecyclerView.LayoutManager?,
) : LoadMoreRecyclerViewScrollListener(manager) {

    override fun fetchMoreData() {
        // The loading state and the load-more footer are set before the request starts.
        setIsLoadMore(true)
        fragment.controller.showLoadMore()
        val viewModel = fragment.viewModel
        // pageIndex is the next value stored from the previous result, or 0 after Empty or NoMore.
        val disposable = viewModel.repository
            .searchBooks(
                viewModel.keyword,
                viewModel.pageIndex,
                null,
                LocaleUtils.buildLanguageIds(),
                true,
                viewModel.categoryFilter?.second,
                viewModel.statusFilter?.first,
                viewModel.sortFilter?.first
            )
            .map(SearchMoreBookMapper)
            .onErrorReturn(SchedulerTaskHandler(5))
            .doOnSuccess(SearchMoreResultHandler(viewModel))
            .subscribe()
        // Kept in the view model's disposables alongside the other search subscriptions.
        viewModel.disposables.add(disposable)
    }
}

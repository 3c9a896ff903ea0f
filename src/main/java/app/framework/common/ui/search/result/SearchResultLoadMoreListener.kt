/*
 * Loads the next page of search results when the list scrolls near its end. It flags a load in
 * progress, shows the load-more footer and then requests the page.
 */
package app.framework.common.ui.search.result

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.SchedulerTaskHandler
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import group.deny.app.util.LocaleUtils
import app.model.Pagination
import io.reactivex.functions.Function
import resource.Resource
import search.SearchBook

class SearchResultLoadMoreListener(
    val fragment: SearchResultFragment,
    manager: RecyclerView.LayoutManager,
) : LoadMoreRecyclerViewScrollListener(manager) {

    /**
     * The request uses the view model's keyword, pageIndex and current sort, category and status
     * options; any option that is null is passed as null. The page goes through
     * SearchMoreBookMapper, and errors are converted by SchedulerTaskHandler(5).
     * SearchMoreResultHandler then publishes the result and advances pageIndex for the next fetch.
     */
    override fun fetchMoreData() {
        setIsLoadMore(true)
        fragment.controller.showLoadMore()
        val viewModel = fragment.viewModel
        val disposable = viewModel.repository
            .searchBooks(
                viewModel.keyword,
                viewModel.pageIndex,
                null,
                LocaleUtils.buildLanguageIds(),
                true,
                viewModel.sortOption?.second,
                viewModel.categoryOption?.first,
                viewModel.statusOption?.first
            )
            .map(SearchMoreBookMapper)
            .onErrorReturn(SchedulerTaskHandler(5) as Function<Throwable, Resource<Pagination<SearchBook>>>)
            .doOnSuccess(SearchMoreResultHandler(viewModel))
            .subscribe()
        // Adding the request to the view model's disposables means that clearing them cancels a
        // load still in flight.
        viewModel.disposables.add(disposable)
    }
}

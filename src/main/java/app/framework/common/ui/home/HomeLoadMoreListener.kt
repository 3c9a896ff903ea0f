/*
 * Fetches further recommended books when the home list scrolls near its end and feeds them into
 * the home view model's recommendation stream. The scroll listener base class calls fetchMoreData,
 * which uses the number of books the controller already holds as the offset and asks for 10 more.
 */
package app.framework.common.ui.home

import androidx.recyclerview.widget.RecyclerView
import app.model.Book
import io.reactivex.Single

import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener

import resource.ComponentResource
import resource.ResourceState

class HomeLoadMoreListener(val fragment: HomeFragment, layoutManager: RecyclerView.LayoutManager) : LoadMoreRecyclerViewScrollListener(layoutManager) {
    // Requests the next page of recommended books, starting after the books already shown
    override fun fetchMoreData() {
        fragment.loadMoreListener.setIsLoadMore(true)
        fragment.homeController.showLoadMore()
        val homeViewModel = fragment.homeViewModel.value
        @Suppress("UNCHECKED_CAST")
        val books = homeViewModel.repository.getRecommendByTag(fragment.homeController.getMoreBooksSize(), null, "", 10) as Single<List<Book>>
        val disposable = books
            .map<ComponentResource<List<Book>>> { if (it.isEmpty()) ComponentResource(ResourceState.Empty, null) else ComponentResource(ResourceState.Success, it) }
            .onErrorReturn { ComponentResource(ResourceState.Error(it)) }
            .doOnSuccess { homeViewModel.recommendSubject.onNext(it) }
            .subscribe()
        homeViewModel.disposables.add(disposable)
    }
}

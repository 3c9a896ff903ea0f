package app.framework.common.ui.home

import androidx.recyclerview.widget.RecyclerView

import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener

import resource.ComponentResource
import resource.ResourceState

class HomeLoadMoreListener(val fragment: HomeFragment, layoutManager: RecyclerView.LayoutManager) : LoadMoreRecyclerViewScrollListener(layoutManager) {
    // Requests the next page of recommended books, starting after the books already shown
    override fun fetchMoreData() {
        fragment.loadMoreListener.setIsLoadMore(true)
        fragment.homeController.showLoadMore()
        val homeViewModel = fragment.homeViewModel.value
        // The offset is the number of books already shown and each page holds 10; an empty page
        // maps to Empty and a failure to Error, so moreRecommendSubject receives a value either
        // way.
        val disposable = homeViewModel.repository.getRecommendDefaults(fragment.homeController.getMoreBooksSize(), 10)
            .map { if (it.isEmpty()) ComponentResource(ResourceState.Empty, null) else ComponentResource(ResourceState.Success, it) }
            .onErrorReturn { ComponentResource(ResourceState.Error(it)) }
            .doOnSuccess { homeViewModel.moreRecommendSubject.onNext(it) }
            .subscribe()
        homeViewModel.disposables.add(disposable)
    }
}

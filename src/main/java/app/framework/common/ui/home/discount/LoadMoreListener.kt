/*
 * A scroll listener that loads the next page of discounted books when its base class calls
 * fetchMoreData. It marks a load as in progress, shows the controller's loading footer and
 * requests the page at the view model's current offset. The result is published on
 * moreDiscountList, whose observer in the fragment clears the flag. The disposable goes into the
 * view model's disposables.
 */
package app.framework.common.ui.home.discount

import androidx.recyclerview.widget.RecyclerView

import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener

import resource.Resource
import resource.ResourceState

class LoadMoreListener(private val fragment: DiscountFragment, manager: RecyclerView.LayoutManager) : LoadMoreRecyclerViewScrollListener(
    manager
) {
    override fun fetchMoreData() {
        // This is set back to false by the fragment's moreDiscountList observer on every result.
        setIsLoadMore(true)
        fragment.controller.showLoadMore()
        with(fragment.viewModel) {
            @Suppress("UNCHECKED_CAST")
            val disposable = (repository.getRecommendCount(discountId, offset) as io.reactivex.Single<app.model.StoreRecommend>)
                .map {
                    Resource(ResourceState.Success, it)
                }
                .onErrorReturn {
                    Resource(ResourceState.Error(-1, it.message ?: ""), null)
                }
                .doOnSuccess {
                    // An error carries no data, so the offset stays where it was.
                    it.data?.let { data -> offset = data.nextId ?: 0 }
                    // On success with a null nextId, offset becomes 0.
                    moreDiscountList.onNext(it)
                }
                .subscribe()
            disposables.add(disposable)
        }
    }
}

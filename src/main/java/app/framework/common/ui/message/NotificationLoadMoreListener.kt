/*
 * Loads the next page of notifications when the base scroll listener asks for more data, but only
 * while the fragment is not in edit mode.
 */
package app.framework.common.ui.message

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener

class NotificationLoadMoreListener(
    private val fragment: NotificationFragment,
    layoutManager: RecyclerView.LayoutManager
) : LoadMoreRecyclerViewScrollListener(layoutManager) {

    override fun fetchMoreData() {
        if (!fragment.editMode) {
            // The load-more flag is set before the request starts, and it is cleared in edit mode
            // so no paging happens there.
            fragment.loadMoreListener.setIsLoadMore(true)
            fragment.controller.showLoadMore()
            fragment.viewModel.run {
                // The controller's current item count is sent with messageType. Results and errors
                // go to the view model's callbacks. The subscription joins disposables, so a
                // refresh's clear() also cancels it.
                disposables.add(repository.newMessageList(messageType, fragment.controller.totalItemCount)
                    .doOnSuccess(Function1Consumer {
                        messageRequestMoreSuccess(it)
                    })
                    .doOnError(Function1ErrorConsumer {
                        messageRequestMoreError(it)
                    })
                    .subscribe())
            }
        } else {
            fragment.loadMoreListener.setIsLoadMore(false)
        }
    }
}

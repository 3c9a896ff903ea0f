/*
 * Extends the shared scroll listener to fetch the next page of tag search results. The request
 * uses the view model's current page, query, tag and filter ids. Each result goes out on
 * searchMoreBookSubject as a ComponentResource, and the page cursor moves forward. The
 * subscription joins the view model's disposables, so onCleared stops it.
 */
package app.framework.common.ui.home.tag

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.model.Pagination
import resource.ComponentResource
import resource.ResourceState
import search.SearchBook

/** Loads the next page of tag search results when the list asks for more data. */
class TagLoadMoreListener(
    private val fragment: TagBookListFragment,
    layoutManager: RecyclerView.LayoutManager
) : LoadMoreRecyclerViewScrollListener(layoutManager) {

    /** Requests the next page and publishes it to the view model's load-more subject. */
    override fun fetchMoreData() {
        fragment.apply {
            // The listener is marked as loading and the load-more footer is shown before the
            // request is sent.
            loadMoreListener.setIsLoadMore(true)
            controller.showLoadMore()
            viewModel.apply {
                val searchMoreBook = repository.searchBooks(
                    "",
                    page,
                    null,
                    query,
                    true,
                    tag,
                    categoryFilter?.first,
                    sortFilter?.first
                )
                    .map<ComponentResource<Pagination<SearchBook>>> {
                        val next = it.next
                        when {
                            // A negative next cursor means there are no more pages and maps to
                            // Empty. Unlike the first-page request, total is not checked here.
                            next != null && next < 0 -> ComponentResource(ResourceState.Empty, null)
                            else -> ComponentResource(ResourceState.Success, it)
                        }
                    }
                    .onErrorReturn {
                        // Failures come back as an Error state, so the subject never receives a
                        // stream error.
                        ComponentResource(ResourceState.Error(it), null)
                    }
                    .doOnSuccess { resource ->
                        searchMoreBookSubject.onNext(resource)
                        // The next cursor becomes the page. Empty or Error results carry no data,
                        // so they reset page to 0.
                        page = resource.data?.next ?: 0
                    }
                    .subscribe()
                disposables.add(searchMoreBook)
            }
        }
    }
}

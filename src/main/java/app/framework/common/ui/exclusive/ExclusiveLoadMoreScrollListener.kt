/*
 * Connects the shared load-more scroll listener to the exclusive fragment: whenever the base class
 * asks for more data, it calls the fragment's requestMoreBooks.
 */
package app.framework.common.ui.exclusive

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener

class ExclusiveLoadMoreScrollListener(
    val fragment: ExclusiveFragment,
    manager: RecyclerView.LayoutManager
) : LoadMoreRecyclerViewScrollListener(manager) {

    override fun fetchMoreData() {
        fragment.requestMoreBooks()
    }
}

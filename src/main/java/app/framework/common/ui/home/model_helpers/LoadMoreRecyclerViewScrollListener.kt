package app.framework.common.ui.home.model_helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls fetchMoreData when a scroll brings the last visible item within VISIBLE_THRESHOLD of the
 * end, unless a load is running (setIsLoadMore) or there is no more data (setHasMoreData). The
 * subclasses raise the loading flag themselves and their observers lower it again.
 */
abstract class LoadMoreRecyclerViewScrollListener(private val layoutManager: RecyclerView.LayoutManager) :
    RecyclerView.OnScrollListener() {

    private var hasMore = true

    private var loadingMore = false

    fun setHasMoreData(hasMoreData: Boolean) {
        hasMore = hasMoreData
    }

    fun setIsLoadMore(isLoadMore: Boolean) {
        loadingMore = isLoadMore
    }

    abstract fun fetchMoreData()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if ((dx == 0 && dy == 0) || !hasMore || loadingMore) return
        val lastVisible = when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: 0
            else -> return
        }
        if (lastVisible >= layoutManager.itemCount - 1 - VISIBLE_THRESHOLD) {
            fetchMoreData()
        }
    }

    private companion object {
        const val VISIBLE_THRESHOLD = 2
    }
}

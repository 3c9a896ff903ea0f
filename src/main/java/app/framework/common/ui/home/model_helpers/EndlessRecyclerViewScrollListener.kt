/*
 * Calls onLoadMore as a RecyclerView nears the end of its items, passing page numbers 1, 2, 3 and
 * so on for subclasses to load. The loading flag blocks further calls until onScrolled sees the
 * item count change or the scroll comes to rest. Each scroll event then checks how far the last
 * visible item is from the end. resetState returns the page counter and flags to their starting
 * values.
 */
package app.framework.common.ui.home.model_helpers

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener(private val layoutManager: RecyclerView.LayoutManager) : RecyclerView.OnScrollListener() {

    private var visibleThreshold = 5

    private var currentPage = 0

    private var previousTotalItemCount = 0

    var loading = true
    private val startingPageIndex = 0

    init {
        // For a staggered grid the threshold is multiplied by the span count, so 2 spans give 10
        // items. Other managers keep 5.
        visibleThreshold *= when (layoutManager) {
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            is GridLayoutManager -> 1
            else -> 1
        }
    }

    private val lastVisibleItem: Int
        get() {
            return when (layoutManager) {
                is StaggeredGridLayoutManager -> {
                    // Passing null lets the layout manager allocate one slot per span. The largest
                    // entry is taken as the last visible item, and an empty array yields 0.
                    val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
                    getLastVisibleItem(lastVisibleItemPositions)
                }
                is GridLayoutManager -> {
                    layoutManager.findLastVisibleItemPosition()
                }
                is LinearLayoutManager -> {
                    layoutManager.findLastVisibleItemPosition()
                }
                else -> 0
            }

        }


    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    private fun scrollState() {

        val lastVisibleItemPosition = lastVisibleItem
        val totalItemCount = layoutManager.itemCount

        // With a threshold of 5 and 20 items, a last position of 15 gives 20 > 20 and no load. A
        // last position of 16 gives 21 > 20 and requests the next page.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            loading = true
            onLoadMore(++currentPage)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 0 is RecyclerView.SCROLL_STATE_IDLE. When scrolling stops, loading clears even if the
        // item count did not change.
        if (newState == 0) {
            if (loading) {
                loading = false
                previousTotalItemCount = layoutManager.itemCount
            }
            scrollState()
        }
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {

        val totalItemCount = layoutManager.itemCount
        if (loading && totalItemCount != previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        scrollState()

    }

    fun resetState() {
        this.currentPage = startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }

    abstract fun onLoadMore(page: Int)

}

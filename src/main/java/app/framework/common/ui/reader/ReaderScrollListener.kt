/*
 * Tracks which list items are visible in the fragment. Toolbar visibility is re-evaluated when an
 * update is pending, when either end of the list is reached, or when scrolling stops.
 */
package app.framework.common.ui.reader

import android.widget.AbsListView

class ReaderScrollListener(
    val fragment: ReaderFragment
) : AbsListView.OnScrollListener {
    override fun onScroll(
        absListView: AbsListView?,
        firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int
    ) {
        if (totalItemCount > 0) {
            // Positions are stored 1-based. For example, firstVisibleItem 0 with 5 visible items
            // out of 20 gives first 1 and last 5.
            fragment.firstVisiblePosition = firstVisibleItem + 1
            fragment.lastVisiblePosition = firstVisibleItem + visibleItemCount
            fragment.itemCount = totalItemCount
            if (fragment.pendingToolbarUpdate || fragment.firstVisiblePosition == 1 || fragment.lastVisiblePosition == totalItemCount) {
                fragment.pendingToolbarUpdate = false
                fragment.setToolbarVisible(fragment.isPreloadReady())
            }
        }
    }

    override fun onScrollStateChanged(absListView: AbsListView?, scrollState: Int) {
        // Zero is SCROLL_STATE_IDLE, so the toolbar is rechecked once scrolling settles.
        if (scrollState == 0) {
            fragment.setToolbarVisible(fragment.isPreloadReady())
        }
    }
}

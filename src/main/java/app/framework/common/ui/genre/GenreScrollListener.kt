/*
 * Keeps the genre fragment's top tab list in step with its main genre list, and acts only when
 * scrolling becomes idle. The fragment's pendingScroll, pendingScrollPosition and listenScroll
 * flags decide whether an idle event runs a deferred scroll, syncs the tabs, or is skipped.
 */
package app.framework.common.ui.genre

import androidx.recyclerview.widget.RecyclerView

class GenreScrollListener(private val fragment: GenreFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // The deferred scroll starts only after the current one has stopped. The flag is cleared
        // first, so the idle event that ends this new scroll goes to the tab-sync branch.
        if (fragment.pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.pendingScroll = false
            val binding = fragment.binding!!
            fragment.scrollToPosition(binding.genreList, fragment.pendingScrollPosition)
        } else {
            // Once scrolling settles, select the top tab of the first visible section
            if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.listenScroll) {
                val firstPosition =
                    recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
                val lastPosition =
                    recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
                val controller = fragment.controller
                // Only reacts when the first visible child is a key in categoryByPosition.
                if (firstPosition in controller.categoryByPosition.keys) {
                    val size = controller.adapter.itemCount - 1
                    val topController = fragment.topController
                    // Reaching the end of the list selects the last tab even if an earlier section
                    // heads the screen. With 30 items, a last visible position of 29 picks the
                    // final tab.
                    val index = when {
                        lastPosition == size -> topController.adapter.itemCount - 1
                        else -> controller.categoryByPosition[firstPosition] ?: 0
                    }
                    val binding = fragment.binding!!
                    binding.topList.smoothScrollToPosition(index)
                    topController.setSelect(index)
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When listenScroll is off, this idle event changes no tab and only turns syncing
                // back on for the next one.
                fragment.listenScroll = true
            }
        }
    }
}

package app.framework.common.ui.ranking

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener

class RankingLoadMoreListener(
    private val fragment: RankingFragment,
    layoutManager: RecyclerView.LayoutManager
    ) : LoadMoreRecyclerViewScrollListener(layoutManager)  {

    override fun fetchMoreData() {
        // The next page is requested only while the adapter has items. Otherwise, scrolling
        // to the end loads nothing.
        if (fragment.mController.adapter.itemCount != 0) {
            fragment.requestRankingList(fragment.mViewModel.page + 1)
        }
    }

}

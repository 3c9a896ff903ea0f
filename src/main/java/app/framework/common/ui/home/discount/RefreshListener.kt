/*
 * Restarts loading for the screen that owns the refresh, picked by action: 0 is the discount list,
 * 1 is chapter subscriptions, and any other value is the subscription record. Each branch clears
 * the view model's disposables before it requests again from zero.
 */
package app.framework.common.ui.home.discount

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeFragment
import app.framework.common.ui.subscribe.record.SubscribeRecordFragment

/**
 * 下拉刷新
 */
class RefreshListener(val owner: BaseBindingFragment2<*>, val action: Int) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when (action) {
            // Each branch casts owner, so an owner that does not match its action throws
            // ClassCastException.
            0 -> {
                (owner as DiscountFragment).run {
                    // Load-more flags and the offset are reset so the list restarts at offset 0.
                    loadMoreListener.setHasMoreData(true)
                    controller.resetLoadMoreState()
                    viewModel.run {
                        disposables.clear()
                        offset = 0
                        requestDiscountList()
                    }
                }
            }
            1 -> {
                (owner as ChapterSubscribeFragment).run {
                    viewModel.run {
                        disposables.clear()
                        requestChapterSubscribeData(0)
                    }
                }
            }
            else -> {
                (owner as SubscribeRecordFragment).run {
                    viewModel.run {
                        disposables.clear()
                        requestCostBook(0)
                    }
                }
            }
        }
    }
}

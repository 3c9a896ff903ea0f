/*
 * Handles swipe-to-refresh for two fragments: actionId 0 reloads the activity center, and any
 * other value treats the host as the channel page. The host is cast on every refresh, so a
 * mismatched host throws ClassCastException only when the user pulls.
 */
package app.framework.common.ui.activitycenter

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.home.channel.ChannelRecommendFragment

/**
 * Pull-to-refresh handler; [actionId] 0 reloads the activity center, any other value the channel page.
 */
class ActivityCenterRefreshListener(
    val host: BaseBindingFragment2<*>,
    val actionId: Int
) : SwipeRefreshLayout.OnRefreshListener {


    override fun onRefresh() {
        if (actionId == 0) {
            this.host as ActivityCenterFragment
            (this.host.viewModel).requestNext("")
        } else {
            this.host as ChannelRecommendFragment
            // Sets the indicator explicitly, then re-enables paging and refreshes the controller
            // before requesting new data.
            this.host.binding!!.refreshLayout.isRefreshing = true
            this.host.loadMoreListener.setHasMoreData(true)
            this.host.channelController.refreshData()
            (this.host.viewModel.value).requestChannelRecommend()
        }
    }
}

/*
 * Relays a swipe-to-refresh gesture to a reload request on the target fragment. The id picks the
 * fragment type, and a target of the wrong type fails the cast with ClassCastException.
 */
package app.framework.common.ui.home.recommend

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.framework.common.BaseBindingFragment
import app.framework.common.ui.rewards.RewardsFragment

class RefreshDispatcher(private val target: BaseBindingFragment<*>, private val id: Int) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (id) {
            0 -> {
                (target as SubRecommendFragment).mViewModel.requestSubRecommend()
            }
            else -> {
                (target as RewardsFragment).viewModel.requestMissionPage()
            }
        }
    }
}

/*
 * One swipe-to-refresh listener serves two screens, picked by type: 0 expects an ExchangeFragment
 * and asks its view model to refresh, and any other value expects a HomeFragment and resets and
 * reloads it. The target must match the type, or the cast throws.
 */
package app.framework.common.ui.exchange

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.home.HomeViewModel
import app.ui.binding.HomePageBinding

class ExchangeRefreshListener(
    val target: BaseBindingFragment2<*>,
    val type: Int
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when (type) {
            0 -> {
                val fragment = target as ExchangeFragment
                fragment.viewModel.refresh()
            }
            //for homefragment
            else -> {
                val fragment = target as HomeFragment
                (fragment.binding!! as HomePageBinding).refreshLayout.isRefreshing = true
                // Paging is re-armed first, so load-more works again after an earlier load reached
                // the end; the controller is then refreshed, the view model cleared, and home data
                // requested.
                fragment.loadMoreListener.setHasMoreData(true)
                fragment.homeController.refreshData()
                (fragment.homeViewModel.value as HomeViewModel).onCleared()
                (fragment.homeViewModel.value as HomeViewModel).requestHomeData(true)
            }
        }
    }
}

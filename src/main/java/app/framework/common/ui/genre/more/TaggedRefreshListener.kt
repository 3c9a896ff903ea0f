/*
 * Handles swipe-to-refresh for four screens, picked by type after casting fragment to the matching
 * screen. Type 0 turns paging back on and reloads the first genre page. Type 1 re-requests the
 * home-more list. Type 2 clears the premium model's pending requests and asks for offset 0. Any
 * other type refreshes the ranking screen.
 */
package app.framework.common.ui.genre.more

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.framework.common.ui.home.more.HomeMoreFragment
import app.framework.common.ui.home.more.HomeMoreViewModel
import app.framework.common.ui.payment.premium.PremiumListFragment
import app.framework.common.ui.ranking.RankingFragment
import app.ui.binding.RankingFragmentBinding

class TaggedRefreshListener(
    val fragment: Fragment,
    val type: Int
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (type) {
            0 -> {
                val fragment = fragment as GenreMoreFragment
                fragment.loadMoreListener.setHasMoreData(true)
                fragment.mViewModel.requestGenreList()
            }
            1 -> {
                val fragment = fragment as HomeMoreFragment
                (fragment.mViewModel as HomeMoreViewModel)
                    .requestMoreList()
            }
            2 -> {
                val fragment = fragment as PremiumListFragment
                fragment.viewModel.run {
                    disposables.clear()
                    requestPremiumList(0)
                }
            }
            else -> {
                val fragment = fragment as RankingFragment
                (fragment.mBinding as RankingFragmentBinding)
                    .refreshLayout.setRefreshing(true)
                // A null or empty tab list means no tabs are loaded yet, so the tabs for mSection
                // are requested; otherwise only the ranking list is requested with 1.
                if (fragment.mRankingTabAdapter.data?.isEmpty() != false) {
                    fragment.mViewModel.requestRankingTabList(fragment.mSection)
                } else {
                    fragment.requestRankingList(1)
                }
            }
        }
    }
}

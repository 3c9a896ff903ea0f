/*
 * Supplies the Discover pager's pages from a list of DiscoverChannel entries, choosing a fragment
 * class by channel id.
 */
package app.framework.common.ui.discover

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.framework.common.ui.exclusive.ExclusiveFragment
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.ranking.RankingFragment
import app.model.DiscoverChannel

class DiscoverPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    /**
     * This is a plain var that starts empty, so there are no pages until a list is assigned.
     * Assigning it does not notify the adapter by itself.
     */
    var items: List<DiscoverChannel> = listOf()

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {

        // Ids "ranking" and "home" get their own fragments. Any other id opens an
        // ExclusiveFragment that receives the channel's id and name as arguments.
        return when (items[position].channelId) {
            "ranking" -> RankingFragment()
            "home" -> HomeFragment()
            else -> {
                val channelId = items[position].channelId
                val channelName = items[position].name
                ExclusiveFragment().apply {
                    arguments = bundleOf(
                        "channel_id" to channelId,
                        "channel_name" to channelName
                    )
                }
            }
        }
    }
}

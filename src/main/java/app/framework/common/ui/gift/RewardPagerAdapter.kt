/*
 * Feeds a ViewPager2 a single page: a RewardFragment built from the reward type and source given
 * to the adapter.
 */
package app.framework.common.ui.gift

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.framework.common.ui.gift.reward.RewardFragment

class RewardPagerAdapter(
    fm: FragmentManager, lifecycle: Lifecycle,
    val rewardType: Int,
    val source: String
) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * With a count of one, the FragmentStateAdapter asks createFragment only for position 0.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) RewardFragment(rewardType, source = source) else RewardFragment(rewardType, source = source)
    }
}

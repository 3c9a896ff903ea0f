/*
 * Shows one summary row for a group of AdConfig entries. After list is assigned, updateSummary
 * totals the rewards that are still available and writes the total into the caption. It also makes
 * the image pass the whole list to listener when tapped.
 */
package app.framework.common.ui.rewards.epoxy

import app.model.AdConfig
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fingerread.app.R
import app.ui.binding.MissionDailyItemBinding

class MissionAdsGroupItem(context: Context) : FrameLayout(context, null, DEFAULT_INDEX) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    var listener: ((List<AdConfig>) -> Unit)? = null
    lateinit var list: List<AdConfig>

    private val binding by lazy {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.item_misson_point_wall, this, false).also {
                addView(it)
            }
        val view = MissionDailyItemBinding.bind(inflate)
        return@lazy view
    }

    fun updateSummary() {
        // An ad counts only while totalNum exceeds showNum; for example, rewards 10 (3 total, 1
        // shown) and 20 (2 total, 2 shown) sum to 10.
        val totalAd = list.filter {
            it.totalNum - it.showNum > 0
        }.sumBy {
            it.reward
        }

        binding.dailyName.text = context.getString(R.string.watch_ads_to_get_vouchers_nl, totalAd)

        // 设置领奖样式
        binding.pointStoreView.setImageResource(R.drawable.bg_mission_ad_item)
        binding.pointStoreView.setOnClickListener { listener?.invoke(list) }
        binding.pointStore.text = context.getString(R.string.mission_daily_claim_now)
    }

}

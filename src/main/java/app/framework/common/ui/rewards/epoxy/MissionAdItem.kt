/*
 * Renders one reward-ad row from an AdConfig: the caller assigns ad and then calls refresh, which
 * fills the reward caption and uses ad.state to pick which of the claim button, countdown and
 * finished marker is shown. State 2 starts a countdown, and when it ends the timer is swapped for
 * a clickable claim button. A tap on the claim button passes the current ad to adClickedListener.
 */
package app.framework.common.ui.rewards.epoxy

import app.model.AdConfig
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.fingerread.app.R
import app.ui.binding.MissionAdBinding

class MissionAdItem(context: Context) : FrameLayout(context, null, DEFAULT_INDEX) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    var adClickedListener: ((AdConfig) -> Unit)? = null
    lateinit var ad: AdConfig

    private val binding by lazy {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.item_mission_ad, this, false).also {
                addView(it)
            }
        val view = MissionAdBinding.bind(inflate)
        return@lazy view
    }

    fun refresh() {
        binding.desc.text =
            context.resources.getString(R.string.purchase_sku_caption_prize, ad.reward.toString())

        // 设置领奖样式
        binding.missionAdButtonComplete.isVisible = ad.state == 1 || ad.state == 5
        binding.missionAdTiming.isVisible = ad.state == 2
        binding.missionAdFinish.isVisible = ad.state == 3

        // Clearing the listener first stops a callback from an earlier refresh firing on a view
        // that no longer shows state 2.
        binding.missionAdTiming.onTimerFinishListener = null
        if (ad.state == 2) { // show timing
            binding.missionAdTiming.onTimerFinishListener = {
                binding.missionAdButtonComplete.isVisible = true
                binding.missionAdButtonComplete.setBackgroundResource(R.drawable.button_mission_ad_claim_click)
                binding.missionAdTiming.isVisible = false
            }
            binding.missionAdTiming.setTimePatterIsMinAndSecond(true)
            binding.missionAdTiming.setTimePattern("%1\$02d:%2\$02d")
            // Passes the end moment in seconds, computed from the current millisecond clock plus
            // ad.timer; for example, 1,000,000 ms now plus a timer of 60,000 gives 1060.
            binding.missionAdTiming.setElapseTime((System.currentTimeMillis() + ad.timer) / 1000)
            binding.missionAdTiming.start()
        } else if (ad.state == 1) {
            binding.missionAdButtonComplete.setBackgroundResource(R.drawable.button_mission_ad_claim_click)
        } else if (ad.state == 3) {
            binding.missionAdButtonComplete.setBackgroundResource(R.drawable.button_mission_ad_claim_finish)
        } else {
            // This branch covers state 5 and any other state; state 5 leaves the button visible
            // but with the no-click background.
            binding.missionAdButtonComplete.setBackgroundResource(R.drawable.button_mission_ad_claim_no_click)
        }
        binding.missionAdButtonComplete.setOnClickListener {
            adClickedListener?.invoke(ad)
        }
    }
}

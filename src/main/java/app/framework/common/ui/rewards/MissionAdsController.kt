/*
 * Builds one Epoxy row per ad configuration, giving each a state code and a countdown before it is
 * shown. setData stores the list and requests a rebuild. buildModels walks the list in order, so
 * an entry's state can depend on the entry before it. Row clicks go to adClickedListener.
 */
package app.framework.common.ui.rewards

import app.model.AdConfig
import app.framework.common.ui.rewards.epoxy.MissionAdItemModel
import com.airbnb.epoxy.EpoxyController

class MissionAdsController : EpoxyController() {
    var adClickedListener: ((AdConfig) -> Unit)? = null
    private var data: List<AdConfig>? = null

    override fun buildModels() {
        data?.let { list ->
            var isFirstUnlock = true
            list.forEachIndexed { index, adConfig ->
                val adType: Int
                var countTime = 0L
                // An exhausted entry gets state 3 with a zero timer and does not use up the
                // first-unlock slot, so the next available entry can still take it.
                if (adConfig.totalNum - adConfig.showNum <= 0) {
                    adType = 3
                } else {
                    // 只有第一个可用的广告根据上一个广告的冷却时间计算状态和倒计时
                    if (isFirstUnlock) {
                        isFirstUnlock = false

                        if (index > 0) {
                            val preAdConfig = list[index - 1]
                            // The previous entry's interval is scaled from seconds to
                            // milliseconds. For example, interval 30 shown 10 s ago gives state 2
                            // with 20000 ms left.
                            if (System.currentTimeMillis() - preAdConfig.lastShowTime < preAdConfig.interval * 1000L) {
                                adType = 2
                                countTime = preAdConfig.interval * 1000L - (System.currentTimeMillis() - preAdConfig.lastShowTime)
                            } else {
                                adType = 1
                            }
                        } else {
                            adType = 1
                        }
                    } else {
                        // Every available entry after the first gets state 5, whatever its
                        // cooldown.
                        adType = 5
                    }

                }

                val adTmp = adConfig.copy(state = adType, timer = countTime)

                MissionAdItemModel().apply {
                    id("missionAdItem ${adConfig.page}")
                    setAdConfig(adTmp)
                    setAdClickedListener {
                        // The field is read when the row is clicked, so a listener assigned after
                        // the build still receives the click.
                        this@MissionAdsController.adClickedListener?.invoke(it)
                    }
                }.also { add(it) }
            }
        }
    }

    fun setData(adList: List<AdConfig>) {
        data = adList
        requestModelBuild()
    }
}

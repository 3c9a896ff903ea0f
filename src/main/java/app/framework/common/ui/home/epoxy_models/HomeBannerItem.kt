/*
 * Declares a FrameLayout for home banners that holds a banner list, a tap callback taking position
 * and banner, and a visibility callback taking banner, position and a flag.
 */
package app.framework.common.ui.home.epoxy_models

import android.widget.FrameLayout
import app.model.StoreRecommendBanner
import app.ui.binding.HomeRecommendBannerBinding
import app.util.function.Function3

class HomeBannerItem protected constructor() : FrameLayout(null) {

    lateinit var banners: List<StoreRecommendBanner>

    var listener: ((Int, StoreRecommendBanner) -> Unit)? = null

    var visibleChangeListener: Function3<StoreRecommendBanner, Int, Boolean, Unit>? = null

    private val binding: HomeRecommendBannerBinding
        get() = throw NullPointerException()

    private val currentBannerPosition
        get() = binding.banner.currentIndex
}

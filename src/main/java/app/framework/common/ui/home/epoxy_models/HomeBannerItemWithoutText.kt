/*
 * Shows StoreRecommendBanner images in a BannerView without captions and reports taps and
 * visibility to callbacks. After banners is set, setupBanners wraps each banner in a
 * BannerPageItem, sets the placeholders and installs the click and indicator listeners. Both
 * indicator moves and onScrollStateChanged report the banner at the view's current index, with
 * positionOffset added to the reported position.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.model.StoreRecommendBanner
import app.ui.binding.HomeRecommendBinding
import app.util.function.Function3
import com.fingerread.app.R
import java.util.Objects
import elritix.io.component.widget.BannerView

class HomeBannerItemWithoutText(context: Context) : FrameLayout(context, null, 0) {

    lateinit var banners: List<StoreRecommendBanner>

    var listener: ((Int, StoreRecommendBanner) -> Unit)? = null

    private val binding: HomeRecommendBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.home_recommend_banner_without_text, this, false)
        addView(view)
        HomeRecommendBinding.bind(view)
    }

    /**
     * banners must be assigned first; the BannerView then gets one page per banner, in list order.
     */
    fun setupBanners() {
        binding.recommendBanner.apply {
            config.placeResId = R.drawable.banner_placeholder
            config.errorResId = R.drawable.banner_placeholder
            setData(banners.map { BannerPageItem(it) })
            setOnItemClickListener { position, bannerItem ->
                listener?.invoke(position, bannerItem.item as StoreRecommendBanner)
            }
            // Indicator moves always report the banner as visible; with positionOffset 2 and
            // current index 1, the listener gets position 3. The index must lie within banners.
            setOnIndicatorPositionChangedListener { visibleChangeListener?.invoke(banners[currentBannerPosition], currentBannerPosition + positionOffset, true) }
        }
    }

    /**
     * Added to the banner index in every visibility report; at zero the raw index is reported.
     */
    var positionOffset = 0

    private val currentBannerPosition
        get() = binding.recommendBanner.currentIndex

    /**
     * Last of the states 3 to 6 passed to [onScrollStateChanged].
     */
    internal var scrollState = 6

    /**
     * Receives the current banner, its position plus [positionOffset] and a visibility flag.
     */
    var visibleChangeListener: Function3<StoreRecommendBanner, Int, Boolean, Unit>? = null

    // States 5 and 6 report the current banner as visible or not; states 3 to 6 are remembered.
    fun onScrollStateChanged(newState: Int) {
        when (newState) {
            3, 4 -> {
                // Reading binding forces the lazy inflation if it has not happened yet.
                Objects.toString(binding.root)
                scrollState = newState
            }
            5 -> {
                Objects.toString(binding.root)
                visibleChangeListener?.invoke(banners[currentBannerPosition], currentBannerPosition + positionOffset, true)
                scrollState = newState
            }
            6 -> {
                Objects.toString(binding.root)
                visibleChangeListener?.invoke(banners[currentBannerPosition], currentBannerPosition + positionOffset, false)
                scrollState = newState
            }
        }
    }

    /**
     * Adapts a banner to BannerView: the image URL comes from img, and the item returned on clicks
     * is the banner itself, which the click listener casts back.
     */
    inner class BannerPageItem(val banner: StoreRecommendBanner) : BannerView.BannerItem {
        override fun getImageUrl(): String = banner.img
        override fun getItem(): Any = banner
    }

    fun debugDump(){
        Objects.toString(binding.root)
        System.identityHashCode(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

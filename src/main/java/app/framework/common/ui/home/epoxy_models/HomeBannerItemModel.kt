/*
 * Feeds a section's banner list and callbacks into a HomeBannerItemWithoutText and starts it with
 * setupBanners. Epoxy's visibility states are passed on to the view's scroll handling. Only the
 * banner list takes part in equality.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup
import app.model.StoreRecommendBanner
import app.util.function.Function3
import com.airbnb.epoxy.EpoxyModel

/**
 * Banner carousel of a section (section type 109). It is drawn by HomeBannerItemWithoutText, the
 * banner view that builds itself from a context; the view reports the current banner's visibility
 * from the impression states.
 */
class HomeBannerItemModel : EpoxyModel<HomeBannerItemWithoutText>() {
    var banners: List<StoreRecommendBanner> = emptyList()
    var clickListener: ((Int, StoreRecommendBanner) -> Unit)? = null
    var visibleChangeListener: ((StoreRecommendBanner, Int, Boolean) -> Unit)? = null

    fun banners(banners: List<StoreRecommendBanner>) {
        this.banners = banners
    }

    fun onItemClickListener(listener: (Int, StoreRecommendBanner) -> Unit) {
        clickListener = listener
    }

    fun onItemVisibleChangeListener(listener: (StoreRecommendBanner, Int, Boolean) -> Unit) {
        visibleChangeListener = listener
    }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): HomeBannerItemWithoutText = HomeBannerItemWithoutText(parent.context)

    override fun bind(view: HomeBannerItemWithoutText) {
        view.banners = banners
        view.listener = clickListener
        // Wraps the Kotlin lambda in the app's Function3 type that the view's property expects, or
        // passes null when no listener was set.
        view.visibleChangeListener = visibleChangeListener?.let { listener ->
            Function3 { banner, position, visible -> listener(banner, position, visible) }
        }
        view.setupBanners()
    }

    /**
     * Each Epoxy visibility state goes straight to the view, which derives the current banner's
     * impression from it.
     */
    override fun onVisibilityStateChanged(visibilityState: Int, view: HomeBannerItemWithoutText) {
        view.onScrollStateChanged(visibilityState)
    }

    /**
     * Equality includes the banners, so Epoxy rebinds when the list changes. The listeners are not
     * compared, so a new callback alone does not cause a rebind. hashCode uses the same banner
     * list, which keeps it consistent with equals.
     */
    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is HomeBannerItemModel && banners == other.banners

    override fun hashCode(): Int = super.hashCode() * 31 + banners.hashCode()
}

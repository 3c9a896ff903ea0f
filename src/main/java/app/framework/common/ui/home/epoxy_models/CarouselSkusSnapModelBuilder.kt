/*
 * Declares the chainable settings of the SKU carousel model, so callers can configure it through
 * an interface type. SnapCarouselModel implements each method: it records the value, calls
 * onMutation and returns the model itself.
 */
package app.framework.common.ui.home.epoxy_models

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener

/**
 * The settings of a [CarouselSkusSnapModel], each returning the builder for chaining.
 */
interface CarouselSkusSnapModelBuilder {
    fun hasFixedSize(hasFixedSize: Boolean): CarouselSkusSnapModelBuilder
    fun id(id: Long): CarouselSkusSnapModelBuilder
    fun id(id1: Long, id2: Long): CarouselSkusSnapModelBuilder
    fun id(key: CharSequence?): CarouselSkusSnapModelBuilder
    fun id(key: CharSequence?, id: Long): CarouselSkusSnapModelBuilder
    fun id(key: CharSequence?, vararg otherKeys: CharSequence?): CarouselSkusSnapModelBuilder
    fun id(vararg ids: Number?): CarouselSkusSnapModelBuilder
    /**
     * In SnapCarouselModel this setting and numViewsToShowOnScreen exclude each other, since
     * setting one clears the other. Bind uses the prefetch count when it is set, otherwise the
     * view count, and 0f when neither was set.
     */
    fun initialPrefetchItemCount(initialPrefetchItemCount: Int): CarouselSkusSnapModelBuilder
    /**
     * Bind swaps this decoration in only when it is not the same instance the view already holds.
     */
    fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration): CarouselSkusSnapModelBuilder
    fun models(models: List<EpoxyModel<*>>): CarouselSkusSnapModelBuilder
    fun numViewsToShowOnScreen(numViewsToShowOnScreen: Float): CarouselSkusSnapModelBuilder
    fun onBind(listener: OnModelBoundListener<CarouselSkusSnapModel, CarouselSkusSnap>): CarouselSkusSnapModelBuilder
    fun onUnbind(listener: OnModelUnboundListener<CarouselSkusSnapModel, CarouselSkusSnap>): CarouselSkusSnapModelBuilder
    fun onVisibilityChanged(listener: OnModelVisibilityChangedListener<CarouselSkusSnapModel, CarouselSkusSnap>): CarouselSkusSnapModelBuilder
    fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<CarouselSkusSnapModel, CarouselSkusSnap>): CarouselSkusSnapModelBuilder
    /**
     * The three padding setters overlap, and the last one called wins. Bind prefers paddingRes,
     * then padding, then paddingDp. paddingDp clears the other two, padding clears paddingRes, and
     * paddingRes clears padding.
     */
    fun padding(padding: Carousel.Padding?): CarouselSkusSnapModelBuilder
    fun paddingDp(paddingDp: Int): CarouselSkusSnapModelBuilder
    fun paddingRes(paddingRes: Int): CarouselSkusSnapModelBuilder
    fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): CarouselSkusSnapModelBuilder
}

/*
 * Chainable settings for the no-snap carousel model, which CarouselNoSnapModel implements. Besides
 * the carousel options, the interface holds Epoxy's id overloads and the bind, unbind and
 * visibility callbacks, each typed to this model and its CarouselNoSnap view.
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
 * The settings of a [CarouselNoSnapModel], each returning the builder for chaining.
 */
interface CarouselNoSnapModelBuilder {
    fun hasFixedSize(hasFixedSize: Boolean): CarouselNoSnapModelBuilder
    fun id(id: Long): CarouselNoSnapModelBuilder
    /**
     * Two numbers, a key with a number, several keys or several numbers are each combined into one
     * long id, so models that must stay distinct need distinct inputs.
     */
    fun id(id1: Long, id2: Long): CarouselNoSnapModelBuilder
    fun id(key: CharSequence?): CarouselNoSnapModelBuilder
    fun id(key: CharSequence?, id: Long): CarouselNoSnapModelBuilder
    fun id(key: CharSequence?, vararg otherKeys: CharSequence?): CarouselNoSnapModelBuilder
    fun id(vararg ids: Number?): CarouselNoSnapModelBuilder
    fun initialPrefetchItemCount(initialPrefetchItemCount: Int): CarouselNoSnapModelBuilder
    fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration): CarouselNoSnapModelBuilder
    fun models(models: List<EpoxyModel<*>>): CarouselNoSnapModelBuilder
    fun numViewsToShowOnScreen(numViewsToShowOnScreen: Float): CarouselNoSnapModelBuilder
    fun onBind(listener: OnModelBoundListener<CarouselNoSnapModel, CarouselNoSnap>): CarouselNoSnapModelBuilder
    fun onUnbind(listener: OnModelUnboundListener<CarouselNoSnapModel, CarouselNoSnap>): CarouselNoSnapModelBuilder
    fun onVisibilityChanged(listener: OnModelVisibilityChangedListener<CarouselNoSnapModel, CarouselNoSnap>): CarouselNoSnapModelBuilder
    fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<CarouselNoSnapModel, CarouselNoSnap>): CarouselNoSnapModelBuilder
    /**
     * These set the same inner padding in three ways: a Padding object, a value in dp or a
     * dimension resource.
     */
    fun padding(padding: Carousel.Padding?): CarouselNoSnapModelBuilder
    fun paddingDp(paddingDp: Int): CarouselNoSnapModelBuilder
    fun paddingRes(paddingRes: Int): CarouselNoSnapModelBuilder
    fun scrollTo0(scrollTo0: Boolean): CarouselNoSnapModelBuilder
    /**
     * Lets the model choose its own span count inside a grid parent.
     */
    fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): CarouselNoSnapModelBuilder
}

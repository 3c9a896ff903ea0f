/*
 * Lets a snapping SKU carousel model be configured through a builder lambda that can also declare
 * the carousel's child models. Each setter hands its argument to the wrapped CarouselSkusSnapModel
 * and returns that model's result. Because the class is also a ModelCollector, child models built
 * inside the lambda arrive through add. Each call to add appends the child and gives the carousel
 * the complete list again.
 */
package app.framework.common.ui.home.model_helpers

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.epoxy_models.CarouselSkusSnap
import app.framework.common.ui.home.epoxy_models.CarouselSkusSnapModel
import app.framework.common.ui.home.epoxy_models.CarouselSkusSnapModelBuilder
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener

/**
 * The wrapped model is exposed internally so that carouselSKusSnapBuilder can add it to the outer
 * collector after the lambda finishes. By default, each builder creates its own model.
 */
class EpoxyCarouselSkusSnapBuilder(
    internal val carouselSkusSnapModel: CarouselSkusSnapModel = CarouselSkusSnapModel(),
) : CarouselSkusSnapModelBuilder, ModelCollector {

    /**
     * This holds the children in call order and is never emptied, so the list only grows for as
     * long as this builder is used.
     */
    private val models: MutableList<EpoxyModel<*>> = mutableListOf()

    override fun add(model: EpoxyModel<*>) {
        // The model receives the same list object after each child is added. Adding two children
        // leaves both of them on the carousel.
        models.add(model)
        carouselSkusSnapModel.models(models)
    }

    override fun hasFixedSize(hasFixedSize: Boolean): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.hasFixedSize(hasFixedSize)
    }

    override fun id(id: Long): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.id(id)
    }

    override fun initialPrefetchItemCount(initialPrefetchItemCount: Int): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.initialPrefetchItemCount(initialPrefetchItemCount)
    }

    override fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.itemDecoration(itemDecoration)
    }

    /**
     * This overwrites the carousel's children. A later add call restores this builder's own list:
     * models(listOf(a)) followed by add(b) ends with only [b].
     */
    override fun models(models: List<EpoxyModel<*>>): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.models(models)
    }

    override fun numViewsToShowOnScreen(numViewsToShowOnScreen: Float): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.numViewsToShowOnScreen(numViewsToShowOnScreen)
    }

    override fun onBind(listener: OnModelBoundListener<CarouselSkusSnapModel, CarouselSkusSnap>): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.onBind(listener)
    }

    override fun onUnbind(listener: OnModelUnboundListener<CarouselSkusSnapModel, CarouselSkusSnap>): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.onUnbind(listener)
    }

    override fun onVisibilityChanged(listener: OnModelVisibilityChangedListener<CarouselSkusSnapModel, CarouselSkusSnap>): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.onVisibilityChanged(listener)
    }

    override fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<CarouselSkusSnapModel, CarouselSkusSnap>): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.onVisibilityStateChanged(listener)
    }

    override fun padding(padding: Carousel.Padding?): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.padding(padding)
    }

    override fun paddingDp(paddingDp: Int): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.paddingDp(paddingDp)
    }

    override fun paddingRes(paddingRes: Int): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.paddingRes(paddingRes)
    }

    override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.spanSizeOverride(spanSizeOverride)
    }

    override fun id(key1: Long, key2: Long): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.id(key1, key2)
    }

    override fun id(key1: CharSequence?): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.id(key1)
    }

    override fun id(key1: CharSequence?, key2: Long): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.id(key1, key2)
    }

    override fun id(key1: CharSequence?, vararg otherKeys: CharSequence?): CarouselSkusSnapModelBuilder {
        // The vararg key list is spread out again, so the model receives the keys in their
        // original order.
        return carouselSkusSnapModel.id(key1, *otherKeys)

    }

    /**
     * The number keys pass through in the same way, and null entries are kept as they are.
     */
    override fun id(vararg keys: Number?): CarouselSkusSnapModelBuilder {
        return carouselSkusSnapModel.id(*keys)
    }

}

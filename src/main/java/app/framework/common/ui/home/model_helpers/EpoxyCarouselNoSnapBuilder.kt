/*
 * Lets a no-snap carousel model be configured with a builder lambda that can also declare the
 * carousel's child models. Every builder setter forwards to the wrapped CarouselNoSnapModel and
 * returns whatever that model's setter returns. Because the class is also a ModelCollector, Epoxy
 * model calls made inside the lambda reach add, which collects each child. Calling add also pushes
 * the growing child list onto the carousel.
 */
package app.framework.common.ui.home.model_helpers

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.epoxy_models.CarouselNoSnap
import app.framework.common.ui.home.epoxy_models.CarouselNoSnapModel
import app.framework.common.ui.home.epoxy_models.CarouselNoSnapModelBuilder
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener

/**
 * The wrapped model is exposed internally so that carouselNoSnapBuilder can add it to the outer
 * collector after the lambda runs. The default argument gives each builder a fresh model.
 */
class EpoxyCarouselNoSnapBuilder(internal val  carouselNoSnapModel:CarouselNoSnapModel= CarouselNoSnapModel() )  : CarouselNoSnapModelBuilder, ModelCollector {

    /**
     * Children are kept in the order they were added. The list is never cleared, so it only grows
     * during the builder's lifetime.
     */
    private val models: MutableList<EpoxyModel<*>> = mutableListOf()

    override fun add(model: EpoxyModel<*>) {
        // The same list instance is passed to the model after every child is added. After three
        // add calls, the model holds all three children.
        models.add(model)
        carouselNoSnapModel.models(models)
    }

    override fun hasFixedSize(hasFixedSize: Boolean): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.hasFixedSize(hasFixedSize)
    }

    override fun id(id: Long): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.id(id)
    }

    override fun initialPrefetchItemCount(initialPrefetchItemCount: Int): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.initialPrefetchItemCount(initialPrefetchItemCount)
    }

    override fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.itemDecoration(itemDecoration)
    }

    /**
     * This replaces the carousel's children directly. A later add call sets them back to this
     * builder's own list: models(listOf(a)) followed by add(b) leaves only [b].
     */
    override fun models(models: List<EpoxyModel<*>>): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.models(models)
    }

    override fun numViewsToShowOnScreen(numViewsToShowOnScreen: Float): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.numViewsToShowOnScreen(numViewsToShowOnScreen)
    }

    override fun onBind(listener: OnModelBoundListener<CarouselNoSnapModel, CarouselNoSnap>): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.onBind(listener)
    }

    override fun onUnbind(listener: OnModelUnboundListener<CarouselNoSnapModel, CarouselNoSnap>): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.onUnbind(listener)
    }

    override fun onVisibilityChanged(listener: OnModelVisibilityChangedListener<CarouselNoSnapModel, CarouselNoSnap>): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.onVisibilityChanged(listener)
    }

    override fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<CarouselNoSnapModel, CarouselNoSnap>): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.onVisibilityStateChanged(listener)
    }

    override fun padding(padding: Carousel.Padding?): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.padding(padding)
    }

    override fun paddingDp(paddingDp: Int): CarouselNoSnapModelBuilder {
       return carouselNoSnapModel.paddingDp(paddingDp)
    }

    override fun paddingRes(paddingRes: Int): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.paddingRes(paddingRes)
    }

    override fun scrollTo0(scrollTo0: Boolean): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.scrollTo0(scrollTo0)
    }

    override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.spanSizeOverride(spanSizeOverride)
    }

    override fun id(key1: Long, key2: Long): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.id(key1, key2)
    }

    override fun id(key1: CharSequence?): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.id(key1)
    }

    override fun id(key1: CharSequence?, key2: Long): CarouselNoSnapModelBuilder {
        return carouselNoSnapModel.id(key1, key2)
    }

    /**
     * The vararg keys are spread out again, so the model receives the same key sequence it was
     * given.
     */
    override fun id(key1: CharSequence?, vararg otherKeys: CharSequence?): CarouselNoSnapModelBuilder {
     return carouselNoSnapModel.id(key1, *otherKeys)
    }

    /**
     * The number keys are forwarded in the same way, and null entries are passed through
     * unchanged.
     */
    override fun id(vararg keys: Number?): CarouselNoSnapModelBuilder {
     return carouselNoSnapModel.id(*keys)
    }

}

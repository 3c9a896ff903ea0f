/*
 * Uses the same decoration-tracking carousel model for CarouselSkusSnap. The model also implements
 * CarouselSkusSnapModelBuilder: the base model's setters return CarouselSkusSnapModel, which is a
 * builder, so those setters satisfy the interface.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Model of [CarouselSkusSnap].
 */
class CarouselSkusSnapModel : SnapCarouselModel<CarouselSkusSnapModel, CarouselSkusSnap>(), CarouselSkusSnapModelBuilder {
    override fun buildView(parent: ViewGroup): CarouselSkusSnap = CarouselSkusSnap(parent.context)

    override fun decorationOf(view: CarouselSkusSnap): RecyclerView.ItemDecoration? = view.itemDecoration

    override fun setDecoration(view: CarouselSkusSnap, decoration: RecyclerView.ItemDecoration?) {
        view.itemDecoration = decoration
    }
}

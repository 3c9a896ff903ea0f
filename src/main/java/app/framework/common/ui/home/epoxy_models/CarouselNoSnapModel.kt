/*
 * Ties the snapping carousel base to a CarouselNoSnap view built in code, and gives the base read
 * and write access to that view's itemDecoration.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Model of [CarouselNoSnap].
 */
class CarouselNoSnapModel : SnapCarouselModel<CarouselNoSnapModel, CarouselNoSnap>(), CarouselNoSnapModelBuilder {
    override fun buildView(parent: ViewGroup): CarouselNoSnap = CarouselNoSnap(parent.context)

    override fun decorationOf(view: CarouselNoSnap): RecyclerView.ItemDecoration? = view.itemDecoration

    override fun setDecoration(view: CarouselNoSnap, decoration: RecyclerView.ItemDecoration?) {
        view.itemDecoration = decoration
    }
}

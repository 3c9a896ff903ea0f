/*
 * Lets the shared SnapCarouselModel drive a CarouselPagerSnap: it builds the view from the
 * parent's context, and it reads and records the item decoration the view holds, so rebinding the
 * view swaps decorations instead of stacking them.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Model of [CarouselPagerSnap].
 */
class CarouselPagerSnapModel : SnapCarouselModel<CarouselPagerSnapModel, CarouselPagerSnap>() {
    override fun buildView(parent: ViewGroup): CarouselPagerSnap = CarouselPagerSnap(parent.context)

    override fun decorationOf(view: CarouselPagerSnap): RecyclerView.ItemDecoration? = view.itemDecoration

    override fun setDecoration(view: CarouselPagerSnap, decoration: RecyclerView.ItemDecoration?) {
        view.itemDecoration = decoration
    }
}

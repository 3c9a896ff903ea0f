/*
 * A horizontal Epoxy carousel that lays items out in a five-row grid and snaps to item starts,
 * using the GravityPagerSnapHelper built by the nested factory.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.airbnb.epoxy.Carousel
import snap.GravityPagerSnapHelper

class CarouselPagerSnap(context: Context) : Carousel(context) {

    var itemDecoration: RecyclerView.ItemDecoration? = null

    var spanCount: Int? = null

    /**
     * In a horizontal GridLayoutManager the span count is the number of rows, so items fill five
     * per column; for example, 12 items take three columns.
     */
    val manager = GridLayoutManager(context, 5, GridLayoutManager.HORIZONTAL, false)
    override fun createLayoutManager(): RecyclerView.LayoutManager = manager
    override fun getSnapHelperFactory(): Carousel.SnapHelperFactory = StartSnapHelperFactory()

    init {
        clipToPadding = false
        this.isNestedScrollingEnabled = false
    }

    class StartSnapHelperFactory : Carousel.SnapHelperFactory() {

        override fun buildSnapHelper(context: Context): SnapHelper = GravityPagerSnapHelper(Gravity.START, true, 4)
    }
}

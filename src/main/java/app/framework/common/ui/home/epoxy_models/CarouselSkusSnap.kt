/*
 * An Epoxy carousel laid out as a vertical grid of three columns with no snapping; for example,
 * seven items fill three rows, and the last row holds one.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel

class CarouselSkusSnap(context: Context) : Carousel(context) {
    var itemDecoration: RecyclerView.ItemDecoration? = null

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)

    override fun getSnapHelperFactory(): Nothing? = null
}

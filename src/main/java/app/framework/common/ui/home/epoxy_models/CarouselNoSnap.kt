/*
 * A horizontal Epoxy carousel that scrolls freely: the layout manager lays items out in one row,
 * and a null snap helper factory turns off snapping.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel

class CarouselNoSnap(context: Context) : Carousel(context) {

    var itemDecoration: RecyclerView.ItemDecoration? = null

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    override fun getSnapHelperFactory(): Nothing? = null

    init {
        // Lets items draw into the padding area while scrolling.
        clipToPadding = false
        this.isNestedScrollingEnabled = false
    }
}

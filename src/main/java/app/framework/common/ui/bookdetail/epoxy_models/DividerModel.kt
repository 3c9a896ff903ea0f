/*
 * Gives Epoxy a plain divider row created in code: an 8 dp grey band that spans the parent's width
 * and has no data to bind.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyModel
import com.fingerread.app.R
import util.dp

/**
 * A full-width grey band that separates the header rows from the book's introduction.
 */
class DividerModel : EpoxyModel<View>() {

    fun defaultId() = apply { id("detailDividerItem") }

    fun withSpanSize(callback: SpanSizeOverrideCallback) = apply { spanSizeOverride(callback) }

    override fun buildView(parent: ViewGroup): View = View(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8.dp)
        setBackgroundColor(ContextCompat.getColor(parent.context, R.color.color_F2F2F2))
    }

    /**
     * Epoxy needs a layout only to inflate a view or to work out a view type, and buildView and
     * getViewType here supply both.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0
}

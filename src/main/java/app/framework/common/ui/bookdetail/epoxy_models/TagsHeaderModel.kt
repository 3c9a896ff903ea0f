package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import util.dp

/**
 * The leading space of the horizontal tag row, so the first tag lines up with the page margin.
 */
class TagsHeaderModel : EpoxyModel<View>() {

    fun defaultId() = apply { id("detailTagsHeader") }

    override fun buildView(parent: ViewGroup): View = View(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(16.dp, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0
}

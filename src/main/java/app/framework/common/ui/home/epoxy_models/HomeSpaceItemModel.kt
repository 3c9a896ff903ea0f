/*
 * Adds a blank spacer 12dp tall that spans the row width. The view is built in code, so
 * getDefaultLayout returns 0 and nothing is bound.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import util.dpToPxTruncated

/**
 * Empty full-width gap that closes a store section.
 */
class HomeSpaceItemModel : EpoxyModel<View>() {
    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = View(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxTruncated(12))
    }
}

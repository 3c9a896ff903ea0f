/*
 * Builds the empty-ranking row in code, without a layout file: a full-width vertical column,
 * centred, with the empty-state picture above its text and 80 dp of room above and below.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.fingerread.app.R
import util.dpToPxTruncated

/**
 * Shown in place of the books when a ranking has none: the empty-list picture and text.
 */
class EmptyModel_ : EpoxyModel<View>() {
    override fun id(key: CharSequence?): EmptyModel_ {
        super.id(key)
        return this
    }

    /**
     * No layout resource is used. The row's view always comes from buildView below.
     */
    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The 80 dp is converted to whole pixels and applied as top and bottom padding only, so
        // the picture and text keep the column's full width.
        setPadding(0, dpToPxTruncated(80), 0, dpToPxTruncated(80))
        addView(ImageView(context).apply { setImageResource(R.drawable.img_list_empty_state) })
        addView(TextView(context).apply { setText(R.string.there_is_nothing) })
    }
}

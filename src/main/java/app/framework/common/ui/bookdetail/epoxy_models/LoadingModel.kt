/*
 * Gives Epoxy a loading row created in code: a frame as wide as the parent and 200 dp tall, with a
 * spinner in it. Nothing is bound, so every instance looks the same.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.airbnb.epoxy.EpoxyModel
import util.dp

/**
 * The loading row shown below the top books while the book reloads: a centred spinner.
 */
class LoadingModel : EpoxyModel<View>() {

    fun defaultId() = apply { id("detailLoadingItem") }

    fun withSpanSize(callback: SpanSizeOverrideCallback) = apply { spanSizeOverride(callback) }

    override fun buildView(parent: ViewGroup): View = FrameLayout(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200.dp)
        // The spinner keeps its natural size, and Gravity.CENTER in its FrameLayout params places
        // it in the middle of the 200 dp frame.
        addView(
            ProgressBar(parent.context),
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0
}

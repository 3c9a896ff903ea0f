package app.framework.common.ui.home.epoxy_models

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.airbnb.epoxy.EpoxyModel

/**
 * The footer shown while the next page loads: a spinner.
 * The view is built in code, so the model has its own view type instead of a layout.
 */
class LoadMoreItemModel : EpoxyModel<View>() {

    fun defaultId(): LoadMoreItemModel {
        id("LoadMore")
        return this
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    public override fun getViewType(): Int = LoadMoreItemModel::class.java.name.hashCode()

    override fun buildView(parent: ViewGroup): View =
        FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        }
}

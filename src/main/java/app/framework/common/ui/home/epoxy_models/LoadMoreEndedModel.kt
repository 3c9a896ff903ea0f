package app.framework.common.ui.home.epoxy_models

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.fingerread.app.R

/**
 * The footer shown when there are no more pages.
 * The view is built in code, so the model has its own view type instead of a layout.
 */
class LoadMoreEndedModel : EpoxyModel<View>() {

    fun defaultId(): LoadMoreEndedModel {
        id("LoadMoreEnded")
        return this
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    public override fun getViewType(): Int = LoadMoreEndedModel::class.java.name.hashCode()

    override fun buildView(parent: ViewGroup): View =
        TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            setText(R.string.there_is_nothing)
        }
}

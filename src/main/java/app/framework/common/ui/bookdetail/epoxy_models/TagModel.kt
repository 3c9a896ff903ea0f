/*
 * Supplies one tag chip to Epoxy. setTag and listener store the text and the click callback, and
 * bind hands both to a DetailTagItem that is sized to its content.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/**
 * One tag in the detail page's tag row, built in code as a DetailTagItem. The listener gets the
 * tag text.
 */
class TagModel : EpoxyModel<DetailTagItem>() {
    /**
     * The default is an empty string, so a model bound without setTag passes an empty tag to the
     * view.
     */
    private var tag: String = ""
    private var listener: ((String) -> Unit)? = null

    fun withId(id: String) = apply { id(id) }

    fun setTag(tag: String) = apply {
        onMutation()
        this.tag = tag
    }

    fun listener(listener: (String) -> Unit) = apply {
        onMutation()
        this.listener = listener
    }

    override fun buildView(parent: ViewGroup): View = DetailTagItem(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: DetailTagItem) {
        super.bind(view)
        view.bindTag(tag)
        view.listener = listener
        // initClickListener runs on every bind, after the current listener has been assigned.
        view.initClickListener()
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0
}

/*
 * Lets an Epoxy model work with a typed view binding. Bind and unbind cast the holder's binding to
 * T and call the subclass's extension functions on it, and unbind does nothing unless overridden.
 */
package app.framework.common.ui.home.model_helpers

import android.view.ViewParent
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * An Epoxy model whose item is bound through its view binding: subclasses write T.bind().
 */
abstract class ViewBindingEpoxyModelWithHolder<in T : ViewBinding> : EpoxyModelWithHolder<ViewBindingHolder>() {

    abstract fun T.bind()

    open fun T.unbind() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(holder: ViewBindingHolder) {
        (holder.viewBinding as T).bind()
    }

    @Suppress("UNCHECKED_CAST")
    override fun unbind(holder: ViewBindingHolder) {
        (holder.viewBinding as T).unbind()
    }

    /**
     * Passes the model's concrete runtime class, from whose generic supertype the holder resolves
     * T by reflection.
     */
    override fun createNewHolder(parent: ViewParent): ViewBindingHolder = ViewBindingHolder(this::class.java)
}

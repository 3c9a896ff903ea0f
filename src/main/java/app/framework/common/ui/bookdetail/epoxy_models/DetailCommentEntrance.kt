/*
 * Epoxy model for a hint row whose root click calls listener. A click before listener is assigned
 * throws, because listener is an unset lateinit property.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.HintBinding

abstract class DetailCommentEntrance() : ViewBindingEpoxyModelWithHolder<HintBinding>() {
    lateinit var listener: (() -> Unit)

    override fun HintBinding.bind() {
        root.setOnClickListener { listener.invoke() }
    }
}

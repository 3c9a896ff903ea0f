/*
 * A model whose bind step copies text, empty by default, into the binding's titleName view.
 */
package app.framework.common.ui.home.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.StoreItemBinding

abstract class TitleLikeItem : ViewBindingEpoxyModelWithHolder<StoreItemBinding>() {
    var text: String = ""
    override fun StoreItemBinding.bind() {
        titleName.text = text
    }
}

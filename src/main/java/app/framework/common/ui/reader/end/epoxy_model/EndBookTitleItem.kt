/*
 * An Epoxy row backed by a text view binding whose bind does nothing, so the view shows as
 * inflated.
 */
package app.framework.common.ui.reader.end.epoxy_model

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.TextViewBinding

abstract class EndBookTitleItem : ViewBindingEpoxyModelWithHolder<TextViewBinding>() {

    override fun TextViewBinding.bind() {
    }
}

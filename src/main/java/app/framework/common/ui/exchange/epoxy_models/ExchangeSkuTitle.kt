/*
 * Epoxy model with an empty bind, so the ConstraintRootBinding row shows only what its layout
 * already holds.
 */
package app.framework.common.ui.exchange.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.ConstraintRootBinding

abstract class ExchangeSkuTitle : ViewBindingEpoxyModelWithHolder<ConstraintRootBinding>() {

    override fun ConstraintRootBinding.bind() {

    }
}

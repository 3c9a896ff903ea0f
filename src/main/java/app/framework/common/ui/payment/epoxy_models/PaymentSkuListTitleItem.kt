/*
 * Epoxy model for the heading above the purchase option list; binding always sets its single text
 * view to the fixed title string resource.
 */
package app.framework.common.ui.payment.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.fingerread.app.R
import app.ui.binding.SingleTextBinding

@EpoxyModelClass
abstract class PaymentSkuListTitleItem : ViewBindingEpoxyModelWithHolder<SingleTextBinding>() {

    override fun SingleTextBinding.bind() {
        textView.text = textView.context.resources.getString(R.string.payment_sku_list_title)
    }

}

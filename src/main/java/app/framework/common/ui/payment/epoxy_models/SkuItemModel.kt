package app.framework.common.ui.payment.epoxy_models

import android.view.ViewGroup
import app.framework.common.ui.payment.SkuWrapper
import com.airbnb.epoxy.EpoxyModel

/**
 * The Epoxy model of PaymentSkuItem: the product with its store SKU and the click listener.
 * The view is built in code, so there is no layout.
 */
class SkuItemModel : EpoxyModel<PaymentSkuItem>() {
    private lateinit var skuWrapper: SkuWrapper
    private var listener: ((SkuWrapper) -> Unit)? = null

    fun id(id: String): SkuItemModel {
        super.id(id)
        return this
    }

    fun sku(sku: SkuWrapper): SkuItemModel {
        onMutation()
        skuWrapper = sku
        return this
    }

    fun listener(listener: (SkuWrapper) -> Unit): SkuItemModel {
        onMutation()
        this.listener = listener
        return this
    }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): PaymentSkuItem = PaymentSkuItem(parent.context)

    override fun bind(view: PaymentSkuItem) {
        view.product = skuWrapper
        view.listener = listener
        view.bind()
    }

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other) || other !is SkuItemModel) return false
        return skuWrapper == other.skuWrapper
    }

    override fun hashCode(): Int = super.hashCode() * 31 + skuWrapper.hashCode()
}

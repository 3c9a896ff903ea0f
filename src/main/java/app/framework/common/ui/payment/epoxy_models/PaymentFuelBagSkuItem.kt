/*
 * Shows a confirm-and-pay button for one SkuWrapper. Assign product, and optionally listener,
 * before calling bind; bind inflates the layout on first use, sets the button label and forwards
 * root clicks to listener.
 */
package app.framework.common.ui.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.payment.PaymentValues
import app.framework.common.ui.payment.SkuWrapper
import com.fingerread.app.R
import app.ui.binding.PurchaseBinding

class PaymentFuelBagSkuItem constructor(
    context: Context
) : FrameLayout(context, null, 0) {

    lateinit var product: SkuWrapper
    var listener: View.OnClickListener? = null

    private val binding by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.item_fuel_bag_sku, this, false).apply {
                this@PaymentFuelBagSkuItem.addView(this)
            }.let(PurchaseBinding::bind)
    }

    fun bind() {
        val sku = product.product
        val price = product.sku
        val priceText = PaymentValues.formatPrice(
            sku.priceValue.toFloat() / 100,
            sku.currencyCode
        )

        // A non-null price from product.sku wins over the formatted priceValue, which is divided
        // by 100 first, so 499 is formatted as 4.99.
        binding.startPurchase.text = context.getString(R.string.pay_dia_confirm_and_pay, price?.price ?: priceText)
        binding.root.setOnClickListener { listener?.onClick(it) }
    }


}

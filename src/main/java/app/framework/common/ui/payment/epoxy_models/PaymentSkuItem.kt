/*
 * Renders one purchasable option as a row with a title, an optional caption, a price and an
 * optional colored badge. Set product and listener before bind. The click handler reads product
 * when tapped, not when bound, so reassigning product without rebinding changes what listener
 * receives.
 */
package app.framework.common.ui.payment.epoxy_models

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.framework.common.ui.payment.PaymentValues
import app.framework.common.ui.payment.SkuWrapper
import com.fingerread.app.R
import app.ui.binding.GpSkuBinding

class PaymentSkuItem constructor(
    context: Context
) : FrameLayout(context, null, 0) {

    lateinit var product: SkuWrapper
    var listener: ((purchase: SkuWrapper) -> Unit)? = null

    private val binding by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.item_google_play_sku, this, false).apply {
                this@PaymentSkuItem.addView(this)
            }.let(GpSkuBinding::bind)
    }

    fun bind() {
        val sku = product.product
        val price = product.sku

        val priceText = PaymentValues.formatPrice(
            sku.priceValue.toFloat() / 100,
            sku.currencyCode
        )

        binding.skuTitle.text = sku.name.trim()

        val premium = sku.premium
        // A blank premium hides the caption, yet its text is still set from the format string.
        binding.gpSkuCaption.visibility = if (premium.isBlank()) View.GONE else View.VISIBLE
        binding.gpSkuCaption.text = context.getString(R.string.purchase_sku_caption, premium)

        binding.skuPrice.text = price?.price ?: priceText

        // Each branch below recolors this drawable, so a rebound view never keeps an earlier badge
        // color.
        val background = binding.itemProductBadge.background as GradientDrawable

        val badgeText = sku.badgeText
        if (badgeText.isNotEmpty()) {
            val colorCode = sku.badgeColor
            if (colorCode.isNotEmpty()) {
                background.setColor(Color.parseColor(colorCode))
            } else {
                // Without a color code, a two-stop gradient replaces any solid color set earlier.
                background.colors = intArrayOf(
                    Color.parseColor("#ffff6600"),
                    Color.parseColor("#ffff9000")
                )
            }

            binding.itemProductBadge.text = badgeText
            binding.itemProductBadge.isVisible = true
        } else {
            // With no badge text, the badge text is cleared and the badge hidden, so a reused view
            // shows nothing stale.
            background.setColor(ContextCompat.getColor(context, R.color.colorAccent))
            binding.itemProductBadge.text = ""
            binding.itemProductBadge.isGone = true
        }

        binding.root.setOnClickListener {
            listener?.invoke(product)
        }

    }
}

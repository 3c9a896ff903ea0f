/*
 * Plain FrameLayout that shows one purchasable product: bindProduct fills the title, badge,
 * current price and struck-through original price from product. product must be assigned before
 * bindProduct runs, since it is lateinit. In the first-month case the badge text and price come
 * from the first-month fields instead of the regular ones.
 */
package app.framework.common.ui.exchange.epoxy_models

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.model.UserVIPInfoDetail
import app.model.UserVIPRecharge as UserVipRecharge
import com.fingerread.app.R
import app.ui.binding.VipSkuItemBinding
import java.util.Locale

class ExchangeSkuItem @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null, 0) {

    /**
     * Inflated on first use with attachToRoot false and then added by hand, so the item layout
     * becomes a child of this frame.
     */
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_exchange_sku, this, false)
        addView(view)
        VipSkuItemBinding.bind(view)
    }

    lateinit var product: UserVipRecharge

    lateinit var userVipInfo: UserVIPInfoDetail

    var listener: ((UserVipRecharge) -> Unit)? = null

    fun bindProduct() {
        if (product.isFirstMonth) {
            binding.itemProductBadge.text = context.getString(R.string.first_time)
            binding.price.text =
                "$" + String.format(Locale.getDefault(), "%.2f", product.firstMonthPrice.toFloatOrNull() ?: 0f)
        } else {
            binding.itemProductBadge.text = product.badgeText.trim()
            binding.price.text =
                "$" + String.format(Locale.getDefault(), "%.2f", product.price.toFloatOrNull() ?: 0f)
            binding.itemProductBadge.isInvisible = product.badgeText.isBlank()
        }
        binding.title.text = product.title
        if (product.originPrice.isNotEmpty()) {
            binding.vipSkuOriginPrice.visibility = View.VISIBLE
            binding.vipSkuOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.vipSkuOriginPrice.text = "$" + String.format(Locale.getDefault(), "%.2f", product.originPrice.toFloatOrNull() ?: 0f)
        } else {
            // INVISIBLE rather than GONE keeps the original-price slot's space, so the layout does
            // not shift when it is empty.
            binding.vipSkuOriginPrice.visibility = View.INVISIBLE
        }
        binding.root.setOnClickListener(ActivityCenterClickListener(this, 3))
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

}

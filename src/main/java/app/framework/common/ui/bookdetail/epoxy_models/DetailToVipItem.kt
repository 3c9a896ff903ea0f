/*
 * Shows a VIP card whose text depends on whether a discount text is set, and sends card taps to a
 * callback. Callers set vipDiscountText and listener, then call bindView. The card layout is
 * inflated and added to this frame on first access to the binding.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.fingerread.app.R
import app.ui.binding.VipCardBinding

class DetailToVipItem @JvmOverloads constructor(context: Context) : FrameLayout(context, null, DEFAULT_STYLE) {

    var listener: (() -> Unit)? = null

    /**
     * Only emptiness is checked: null or empty picks the plain join message, and the string itself
     * is never displayed.
     */
    var vipDiscountText: String? = ""
    private val binding: VipCardBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.book_detail_item_vip_card, this, false).also { addView(it) }.let {
            VipCardBinding.bind(it)
        }
    }

    fun bindView() {
        // A non-empty discount text selects the discount message, with its keyword tinted red.
        binding.vipDesText.text = vipDiscountText?.takeIf { it.isNotEmpty() }?.let {
            val des = context.getString(R.string.detail_dialog_discount_join_vip_des)
            val keyText = context.getString(R.string.detail_discount_get_vouchers)
            val start = des.indexOf(keyText)
            // End is the keyword start plus its length, so a keyword found at 10 with length 4
            // spans characters 10 to 13.
            val end = keyText.length + des.indexOf(keyText)

            val ss = SpannableStringBuilder(des)
            ss.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ED3322)),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ss
        } ?: context.getString(R.string.detail_join_vip_des)
        // The listener is read at click time, so it can be assigned after bindView.
        binding.vipCardView.setOnClickListener { listener?.invoke() }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}

/*
 * Binds each PurchaseDetail to an item_payment_log row, showing the product name, the coin and
 * premium amounts with a plus sign, the price formatted with its currency, and the order time. The
 * adapter starts with an empty list and gets its rows through the base adapter.
 */
package app.framework.common.ui.payment.log

import app.framework.common.ui.payment.PaymentValues
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import app.model.PurchaseDetail

class PaymentOrderAdapter : BaseQuickAdapter<PurchaseDetail, BaseViewHolder>(
    R.layout.item_payment_log, ArrayList()
) {
    override fun convert(holder: BaseViewHolder, item: PurchaseDetail) {
        holder.itemView.context.run {
            // setGone takes a visible flag, so the coin views show only for a nonzero orderCoin
            // and the vouchers view only for a nonzero orderPremium.
            val coinVisibility = item.orderCoin != 0
            val vouchersVisibility = item.orderPremium != 0
            // orderModify is multiplied by 1000L to give the milliseconds Date expects, using Long
            // arithmetic so it cannot overflow Int. For example, 1700000000 becomes 1700000000000.
            // A new formatter is built for each row in the default locale.
            val orderTime = SimpleDateFormat(
                mContext.getString(R.string.datetime_format_seconds),
                Locale.getDefault()
            ).format(Date(item.orderModify * 1000L))

            holder.setGone(R.id.item_payment_coin, coinVisibility)
                .setGone(R.id.item_payment_coin_icon, coinVisibility)
                .setGone(R.id.payment_vouchers, vouchersVisibility)
                .setText(R.id.product_name, item.productName)
                .setText(R.id.item_payment_coin, "+ ${item.orderCoin}")
                .setText(R.id.item_payment_vouchers, "+ ${item.orderPremium}")
                .setText(
                    R.id.item_payment_cny,
                    PaymentValues.formatPrice(item.orderFee, item.currencyCode)
                )
                .setText(R.id.item_payment_time, orderTime)
        }

    }
}

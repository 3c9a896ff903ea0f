/*
 * Binds each CostDetail row into item_chapter_record. Each row gets its chapter title, its cost
 * time and a cost text built from coins and vouchers. A detail button is shown only for batch
 * rows, and its click is reported as a child click for the fragment to handle.
 */
package app.framework.common.ui.subscribe.chaptersub

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import app.model.CostDetail
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChapterSubscribeAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_chapter_record, ArrayList()) {

    override fun convert(
        helper: BaseViewHolder,
        item: Any
    ) {
        // The cast is unchecked, so every item in the adapter data must be a CostDetail, or
        // binding throws ClassCastException.
        val detail = item as CostDetail
        val coins = detail.coin
        val coinStr = buildString {
            if (coins > 0) {
                append("$coins ")
                append(mContext.getString(R.string.account_center_header_coins))
            }
        }
        val vouchers = detail.premium
        // For example, 5 coins and 3 vouchers give "5 " plus the coins label, followed by
        // payment_remark formatted with 3. With 0 coins and 3 vouchers the text is "3 " plus the
        // vouchers label, and with both at 0 the text is empty.
        val voucherStr = when {
            vouchers > 0 && coins > 0 -> {
                val paymentRemark = mContext.getString(R.string.payment_remark)
                paymentRemark.format(vouchers)
            }
            vouchers > 0 -> {
                "$vouchers ${mContext.getString(R.string.account_center_header_vouchers)}"
            }
            else -> ""
        }
        val costInfo = coinStr + voucherStr
        helper.setText(R.id.item_chapter_record_title, detail.chapterTitle)
        val timeFormat = mContext.getString(R.string.datetime_format_seconds)
        // costTime is in seconds. Multiplying by the Long 1000L gives milliseconds and keeps the
        // product from overflowing Int.
        val timeStr = SimpleDateFormat(timeFormat, Locale.getDefault()).format(Date(detail.costTime * 1000L))
        helper.setText(R.id.item_subscribe_unlocked_chapter_time, timeStr)
        helper.setText(R.id.item_chapter_record_count, costInfo)
        // setGone shows the button when batch is true and removes it from layout otherwise.
        helper.setGone(R.id.item_chapter_record_detail, detail.batch)
            .addOnClickListener(R.id.item_chapter_record_detail)
    }
}

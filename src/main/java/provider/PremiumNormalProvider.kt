/*
 * Binds one premium record to its row: the coin amount, the amount left, the book name, and a
 * start–end date range. PremiumHighlightProvider reuses this binding through super.convert, so
 * changes here also reach type 2 rows.
 */
package provider

import android.text.format.DateFormat
import app.model.PremiumDetail
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.fingerread.app.R

/** A premium record without a description (PremiumListAdapter view type 1): amount, what is left, and its dates. */
open class PremiumNormalProvider : BaseItemProvider<PremiumDetail, BaseViewHolder>() {
    /**
     * Must match the view type the list adapter gives these records.
     */
    override fun viewType(): Int = 1

    override fun layout(): Int = R.layout.item_premium_normal

    override fun convert(helper: BaseViewHolder, data: PremiumDetail, position: Int) {
        // The date pattern is read from resources, so each locale can set its own.
        val format = mContext.getString(R.string.date_format)
        // The times are in seconds and DateFormat takes milliseconds: createTime 60 becomes 60000.
        helper.setText(R.id.premium_coin, data.coin.toString())
            .setText(R.id.premium_remain, data.remain.toString())
            .setText(R.id.premium_book_name, data.bookName)
            .setText(R.id.premium_time, "${DateFormat.format(format, data.createTime * 1000)} - ${DateFormat.format(format, data.endTime * 1000)}")
    }
}

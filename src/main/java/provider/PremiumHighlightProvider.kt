package provider

import android.text.format.DateFormat
import app.model.PremiumDetail
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.fingerread.app.R

/** A premium record with a description (PremiumListAdapter view type 2): the normal row plus its text and button. */
class PremiumHighlightProvider : BaseItemProvider<PremiumDetail, BaseViewHolder>() {
    override fun viewType(): Int = 2

    override fun layout(): Int = R.layout.item_premium_highlight

    override fun convert(helper: BaseViewHolder, data: PremiumDetail, position: Int) {
        val format = mContext.getString(R.string.date_format)
        helper.setText(R.id.premium_coin, data.coin.toString())
            .setText(R.id.premium_remain, data.remain.toString())
            .setText(R.id.premium_book_name, data.bookName)
            .setText(R.id.premium_time, "${DateFormat.format(format, data.createTime * 1000)} - ${DateFormat.format(format, data.endTime * 1000)}")
            .setText(R.id.premium_desc, data.desc)
            .setText(R.id.premium_button, data.buttonText)
            .addOnClickListener(R.id.premium_button)
    }
}

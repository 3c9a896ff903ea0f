package provider

import app.model.PremiumDetail
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R

/** A premium record with a description (PremiumListAdapter view type 2): the normal row plus its text and button. */
class PremiumHighlightProvider : PremiumNormalProvider() {
    override fun viewType(): Int = 2

    override fun layout(): Int = R.layout.item_premium_highlight

    override fun convert(helper: BaseViewHolder, data: PremiumDetail, position: Int) {
        super.convert(helper, data, position)
        helper.setText(R.id.premium_desc, data.desc)
            .setText(R.id.premium_button, data.buttonText)
            .addOnClickListener(R.id.premium_button)
    }
}

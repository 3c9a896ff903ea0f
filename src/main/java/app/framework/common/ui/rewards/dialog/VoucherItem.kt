/*
 * Epoxy model that shows the voucher icon and the amount with a plus sign, so amount 20 shows "+
 * 20".
 */
package app.framework.common.ui.rewards.dialog

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.PrizeItemBinding
import com.fingerread.app.R

abstract class VoucherItem : ViewBindingEpoxyModelWithHolder<PrizeItemBinding>() {
    var amount: Int = 0

    override fun PrizeItemBinding.bind() {
        prizeIcon.setImageResource(R.drawable.ic_mine_voucher)
        prizeNum.text = "+ $amount"
    }
}

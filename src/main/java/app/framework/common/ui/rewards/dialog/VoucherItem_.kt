package app.framework.common.ui.rewards.dialog

import com.airbnb.epoxy.ModelCollector
import com.fingerread.app.R

/**
 * Model of the check-in voucher card: the prize_item layout showing the voucher amount.
 */
class VoucherItem_ : VoucherItem() {

    fun amount(amount: Int): VoucherItem_ {
        onMutation()
        this.amount = amount
        return this
    }

    override fun getDefaultLayout(): Int = R.layout.prize_item

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoucherItem_) return false
        return super.equals(other) && amount == other.amount
    }

    override fun hashCode(): Int = 31 * super.hashCode() + amount
}

/** Adds a voucher card, set up by [init]. */
inline fun ModelCollector.voucherItem(init: VoucherItem_.() -> Unit) {
    add(VoucherItem_().apply(init))
}

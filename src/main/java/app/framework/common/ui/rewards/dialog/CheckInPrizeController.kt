/*
 * Builds the Epoxy list for check-in prizes. setData stores the premium amount and the prize list,
 * then asks for a rebuild, which here makes one voucher model.
 */
package app.framework.common.ui.rewards.dialog

import app.model.PrizeItem
import com.airbnb.epoxy.EpoxyController

class CheckInPrizeController : EpoxyController() {
    private var premium: Int = 0
    private var data: List<PrizeItem>? = null

    override fun buildModels() {
        voucherItem {
            id("voucher")
            amount(premium)
        }
    }

    fun setData(premium: Int, data: List<PrizeItem>) {
        this.premium = premium
        this.data = data
        requestModelBuild()
    }
}

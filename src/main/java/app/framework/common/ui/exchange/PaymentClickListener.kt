/*
 * Opens a payment dialog when a VIP recharge item in the exchange list is clicked. Only click type
 * 11 carrying UserVipRecharge data does anything; all other clicks are ignored.
 */
package app.framework.common.ui.exchange

import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.model.UserVIPRecharge as UserVipRecharge

class PaymentClickListener(
    val fragment: ExchangeFragment) : EpoxyOnItemClickListener {

    override fun onClick(type: Int, data: Any?, extra: String?, itemSensorData: ItemSensorData?) {
        //付费弹窗
        when (type) {
            11 -> {
                if (data is UserVipRecharge) {
                    // The price is firstMonthPrice while isFirstMonth holds and the regular price
                    // otherwise, and orderType is always 4; the dialog goes on the fragment's
                    // child manager under the tag PaymentDialogFragment.
                    PaymentDialogFragment.create(
                        skuId = data.id,
                        orderType = 4,
                        price = if (data.isFirstMonth) data.firstMonthPrice else data.price,
                        currencyCode = data.currency
                    ).show(fragment.childFragmentManager, "PaymentDialogFragment")
                }
            }
        }
    }
}

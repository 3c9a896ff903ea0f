/*
 * Fills the subscribe dialog's views from its subscribeInfo and the given user's balances, and
 * does nothing when no subscribeInfo is set. It shows the title, balances and price, and switches
 * between the whole-book and per-chapter unlock layouts. It then compares the combined balance
 * with the real price. When the balance is short, it shows a recharge offer if a payment manager
 * exists, or else turns the unlock button into a get-coins button. Otherwise it shows the normal
 * action group.
 */
package app.framework.common.ui.reader

import android.view.View
import android.widget.LinearLayout
import com.fingerread.app.R
import app.model.User
import util.dpToPxTruncated

internal class SubscribeInfoBinder(private val dialog: SubscribeDialog) : (User) -> Unit {

  override fun invoke(ui: User) {
    val subscribe = dialog.subscribeInfo ?: return
    val binding = dialog.mBinding
    binding.chapterTitle.text = subscribe.title
    binding.chapterDesc.text = subscribe.content
    // The dedicated row and its text appear only for a positive dedicated count; a count of zero
    // or below hides the row.
    with(subscribe.dedicatedPremium){
      binding.dedicatedContainer.visibility = if (this > 0) View.VISIBLE else View.GONE
      if (this > 0) {
        binding.dedicatedAvailable.text = dialog.context!!.getString(R.string.subscribe_dedicated_available, toString())
      }
    }
    binding.coinValue.text = ui.coin.toString()
    binding.voucherValue.text = ui.premium.toString()
    binding.gemsValue.text = subscribe.dedicatedPremium.toString()
    (binding.buttonUnlock.layoutParams as LinearLayout.LayoutParams).apply {
      // type 4 is unlocked as a whole book
      if (subscribe.type == 4) {
        binding.autoUnlock.visibility = View.GONE
        binding.buttonUnlockBulk.visibility = View.GONE
        binding.buttonUnlock.setText(R.string.subscribe_button_unlock_book)
        setMargins(dpToPxTruncated(48), 0, dpToPxTruncated(48), dpToPxTruncated(50))
      } else {
        binding.autoUnlock.visibility = View.VISIBLE
        binding.buttonUnlockBulk.visibility = View.VISIBLE
        binding.buttonUnlock.setText(R.string.subscribe_button_unlock_chapter)
        setMargins(dpToPxTruncated(48), 0, dpToPxTruncated(48), dpToPxTruncated(0))
      }
    }
    binding.discountPrice.text = subscribe.realPrice.toString()
    // For example, coin 30, premium 10 and dedicated 5 add up to 45, so a realPrice of 50 takes
    // the shortfall branch.
    val totalValue = ui.premium + ui.coin + subscribe.dedicatedPremium
    if (totalValue < subscribe.realPrice) {
      dialog.paymentManager?.also { manager ->
        binding.rechargeGroup.visibility = View.VISIBLE
        binding.actionGroup.visibility = View.GONE
        // A product named 100 with premium 20 reads "GET 100+20"; a blank premium drops the plus
        // part.
        binding.rechargeCoin.text = StringBuilder().apply {
          append("GET ")
          append(manager.product.name)
          if (!manager.product.premium.isBlank()) {
            append("+")
            append(manager.product.premium)
          }
        }.toString()
        binding.rechargePrice.text = manager.sku?.price
      }
      // With no payment manager, the unlock button becomes a get-coins button, the extra controls
      // are hidden and its tag is set to false.
      if (dialog.paymentManager == null) {
        binding.rechargeGroup.visibility = View.GONE
        binding.actionGroup.visibility = View.VISIBLE
        binding.autoUnlock.visibility = View.GONE
        binding.buttonUnlockBulk.visibility = View.GONE
        (binding.buttonUnlock.layoutParams as LinearLayout.LayoutParams).setMargins(dpToPxTruncated(48), 0, dpToPxTruncated(48), dpToPxTruncated(50))
        binding.buttonUnlock.setText(R.string.subscribe_button_get_coins)
        binding.buttonUnlock.tag = false
      }
    } else {
      binding.rechargeGroup.visibility = View.GONE
      binding.actionGroup.visibility = View.VISIBLE
      // The tag is set to true only when no payment manager exists; otherwise it keeps its
      // previous value.
      if (dialog.paymentManager == null) {
        binding.buttonUnlock.tag = true
      }
    }
  }
}

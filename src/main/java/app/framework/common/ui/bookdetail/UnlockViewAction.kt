/*
 * Builds the unlock dialog for the current book and shows it on the child fragment manager with
 * the tag "UnlockBookDialog". Its callbacks open the exchange screen or hide the fragment's unlock
 * widgets.
 */
package app.framework.common.ui.bookdetail

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isGone
import app.framework.common.ui.exchange.ExchangeActivity

internal class UnlockViewAction(
  private val fragment: BookDetailFragment
) : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    UnlockBookDialog().apply {
      arguments = Bundle().apply {
        // Requires a numeric book id, because `toInt` throws otherwise. The cover and title are
        // null until the book has loaded.
        putInt("book_id", fragment.bookId.toInt())
        putString("book_cover", fragment.book?.cover?.vert)
        putString("book_title", fragment.book?.name)
        // Prices are not passed; the dialog requests them from the server.
        // Coin and premium values are always passed as 0 here.
        putInt("user_coin", 0)
        putInt("user_premium", 0)
        putInt("book_dedicated_premium", 0)
      }
      // The dismiss callback starts the exchange screen from a context taken with
      // `requireContext`.
      onDismissCallback = {
        val context = requireContext()
        context.startActivity(Intent(context, ExchangeActivity::class.java))
      }
      // After a successful unlock, the fragment's unlock view and discount text are hidden.
      onUnlockedCallback = {
        fragment.mBinding.unlockView.isGone = true
        fragment.mBinding.discountText.isGone = true
      }
    }.show(fragment.childFragmentManager, "UnlockBookDialog")
  }
}

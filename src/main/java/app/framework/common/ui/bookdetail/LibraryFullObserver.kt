/*
 * Handles the result of adding a book: true switches the icon to in-library, sets initialized and
 * toasts success, while false leaves icon and flag unchanged and toasts that the library is full.
 */
package app.framework.common.ui.bookdetail

import com.fingerread.app.R
import device.ToastUtil

internal class LibraryFullObserver(private val fragment: BookDetailFragment) : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    if (value) {
      fragment.mBinding.addButton.setImageResource(R.drawable.ic_book_detail_in_library)
      fragment.initialized = true
      ToastUtil.showToast(fragment.context, fragment.getString(R.string.added_to_library))
    } else {
      ToastUtil.showToast(fragment.requireContext(), fragment.getString(R.string.library_book_full))
    }
  }
}

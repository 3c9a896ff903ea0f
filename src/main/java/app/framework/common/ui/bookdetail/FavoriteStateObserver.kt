/*
 * Keeps the add button icon and the fragment's initialized flag in step with whether the book is
 * in the library.
 */
package app.framework.common.ui.bookdetail

import com.fingerread.app.R

internal class FavoriteStateObserver(private val fragment: BookDetailFragment) :
    (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) {
            fragment.mBinding.addButton.setImageResource(R.drawable.ic_book_detail_in_library)
            // initialized mirrors value in both branches.
            fragment.initialized = true
        } else {
            fragment.mBinding.addButton.setImageResource(R.drawable.ic_book_detail_add_to_library)
            fragment.initialized = false
        }
    }
}

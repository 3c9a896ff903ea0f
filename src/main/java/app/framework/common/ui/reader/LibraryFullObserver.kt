/*
 * Reacts to the add-to-library result. On success it hides the add button and shows the added
 * toast; on failure it keeps the button visible and shows the library-full toast.
 */
package app.framework.common.ui.reader

import androidx.core.view.isVisible
import com.fingerread.app.R
import device.ToastUtil

/**
 * 书架加入成功或满的观察者
 */
internal class LibraryFullObserver(
    private val fragment: ReaderFragment
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        fragment.mBinding.readerAddToLibrary.isVisible = !success
        if (success) {
            ToastUtil.show(fragment.context, fragment.getString(R.string.added_to_library))
        } else {
            ToastUtil.show(fragment.requireContext(), fragment.getString(R.string.library_book_full))
        }
    }
}

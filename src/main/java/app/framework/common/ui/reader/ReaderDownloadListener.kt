package app.framework.common.ui.reader

import com.fingerread.app.R
import device.ToastUtil

/**
 * Shows the state of the book's download work in the reader: the loading indicator while it runs,
 * a toast naming the book when it fails.
 */
class ReaderDownloadListener(private val fragment: ReaderFragment) {
    fun onProgress() {
        fragment.showProgress(true)
    }

    fun onFailed() {
        fragment.showProgress(false)
        val bookName = fragment.binding.readerBookName.text
        ToastUtil.show(fragment.requireContext(), fragment.getString(R.string.download_occurs_failure, bookName))
    }
}

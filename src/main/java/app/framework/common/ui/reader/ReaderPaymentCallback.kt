/*
 * Answers a subscribe dialog's events for one chapter on behalf of the reader fragment. Confirm
 * and select both open the payment dialog for the chosen sku, with the book id as source. Cancel
 * stops loading and opens chapter download for this chapter. The check change updates the
 * auto-subscribe state and then either subscribes or reloads.
 */
package app.framework.common.ui.reader

import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.model.ChapterSubscribeInfo
import payment.SkuItem

class ReaderPaymentCallback(
    private val readerFragment: ReaderFragment,
    private val chapterInfo: ChapterSubscribeInfo,
) : SubscribeDialog.SubscribeDialogListener {

    override fun onConfirm(sku: SkuItem?) = with(readerFragment) {
        PaymentDialogFragment
            .create(skuId = sku?.id, source = "$bookId")
            .show(childFragmentManager, "PaymentDialogFragment")
    }

    override fun onSelect(sku: SkuItem?) = with(readerFragment) {
        PaymentDialogFragment
            .create(skuId = sku?.id, source = "$bookId")
            .show(childFragmentManager, "PaymentDialogFragment")
    }

    /**
     * checked is pushed and stored either way, and isChecked picks the path: true records this
     * chapter and starts auto-subscribe, whose completion action runs on the view model, while
     * false just reloads the chapter.
     */
    override fun onCheckedChange(checked: Boolean, isChecked: Boolean): Unit = with(readerFragment) {
        val currentChapter = chapterInfo
        viewModel.autoSubscribeSubject.onNext(checked)
        autoSubscribeChecked = checked
        hasSubscribeChange = true
        if (isChecked) {
            chapterIdToSubscribe = currentChapter.id
            setLoading(true)
            val model = viewModel
            val disposable = model.bookRepository.autoSubscribe(model.bookId)
                .doOnComplete(ReaderViewModelAction(model, 1))
                .subscribe()
            model.disposables.add(disposable)
        } else {
            loadChapter(currentChapter.id)
        }
    }

    override fun onCancel() = with(readerFragment) {
        setLoading(false)
        ChapterDownloadActivity.start(
            requireContext(),
            bookId,
            chapterInfo.id,
            binding.readerBookName.text.toString()
        )
    }
}

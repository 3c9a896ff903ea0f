/*
 * Routes the page view's action callbacks to the reader fragment. Exchange and download open
 * screens through the fragment's launchers, login goes to openLogin, and recharge shows a payment
 * dialog. Unlock stores the auto-unlock choice and reloads the chapter, while refresh refetches
 * the book detail. Several callbacks record state on the fragment, such as pendingChapterIndex,
 * pendingLoad and autoUnlock, before starting their work.
 */
package app.framework.common.ui.reader

import android.content.Intent
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.exchange.ExchangeActivity
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.ui.binding.ReaderLayoutBinding
import group.deny.app.reader.BookPageView2
import io.reactivex.internal.functions.Functions

class ReaderPageActionsListener(
    private val fragment: ReaderFragment
) : BookPageView2.PageActionListener {

    override fun onExchangeClick() {
        val intent = Intent(fragment.requireContext(), ExchangeActivity::class.java)
        fragment.exchangeLauncher.launch(intent)
    }

    override fun onUnlockChapter(chapterIndex: Int, checked: Boolean) {
        // The choice goes both to the view model subject and to the fragment's own flag, and
        // pendingLoad is set before loadChapter runs.
        fragment.viewModel.autoSubscribeSubject.onNext(checked)
        fragment.autoUnlock = checked
        fragment.pendingLoad = true
        fragment.loadChapter(chapterIndex)
    }

    override fun onChapterRefresh(chapterIndex: Int) {
        fragment.pendingChapterIndex = chapterIndex
        fragment.setLoading(true)
        val model = fragment.viewModel
        // Fetches the book detail with the flag true and drops the value, keeping only completion
        // or error.
        val completable = model.bookRepository.getBookDetail(model.bookId, true).ignoreElement()
        // ReaderViewModelAction(model, 1) runs as the completion action only; the error consumer
        // is empty, so a failure triggers nothing from here.
        val disposable = io.reactivex.internal.operators.completable.CompletablePeek(
            completable,
            Functions.emptyConsumer(), Functions.emptyConsumer(),
            ReaderViewModelAction(model, 1), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
        ).subscribe()
        // The subscription is held in the view model's disposables, so it is disposed along with
        // them.
        model.disposables.add(disposable)
    }

    override fun onRechargeClick() {
        PaymentDialogFragment.create(
            source = "reader"
        ).show(fragment.childFragmentManager, "PaymentDialogFragment")
    }

    override fun onDownloadClick(chapterId: Int) {
        // Loading is turned off before leaving for the download screen.
        fragment.setLoading(false)
        fragment.pendingChapterIndex = chapterId
        val context = fragment.requireContext()
        val bookId = fragment.bookId
        val bookName = (fragment.binding!! as ReaderLayoutBinding).readerBookName.text.toString()
        val intent = Intent(context, ChapterDownloadActivity::class.java)
        // The extras carry the book id, the chapter id to begin from, and the book name shown in
        // the reader header.
        intent.putExtra("book_id", bookId)
        intent.putExtra("begin_chapter_id", chapterId)
        intent.putExtra("book_name", bookName)
        fragment.downloadLauncher.launch(intent)
    }

    override fun onLoginClick() {
        fragment.openLogin()
    }
}

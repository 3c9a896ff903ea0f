/*
 * Takes one book out of its folder: the book is re-added off the main thread, the open folder list
 * drops it at once, and a folder left empty is hidden and deleted in the background; both jobs are
 * held in the view model's disposables.
 */
package app.framework.common.ui.library

import android.view.View
import app.model.ExtendBookShelf
import group.deny.app.analytics.ExternalEventTracker
import io.reactivex.internal.functions.Functions
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletablePeek
import rx.RxSchedulers

internal class BookInfoMoveOutWork(
    private val shelfBook: ExtendBookShelf,
    private val fragment: LibraryFragment
) : () -> Unit {
    override fun invoke() {
        //从文件夹移除
        //如果为空则删除文件夹
        val groupId = shelfBook.bookShelf.folderName
        val model = fragment.mViewModel
        val bookIds = setOf(shelfBook.bookShelf.bookId)
        // The move runs on RxSchedulers.io. LibraryResetTask is handed to the same chain.
        val subscribeOn = CompletableFromAction(LibraryAddBooksTask(model, bookIds, false))
            .subscribeOn(RxSchedulers.io)
        // The fourth argument is the onComplete hook, so LibraryResetTask runs only after
        // LibraryAddBooksTask finishes without error; the other hooks do nothing.
        val subscribe = CompletablePeek(subscribeOn, Functions.emptyConsumer(), Functions.emptyConsumer(), LibraryResetTask(model), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe()
        model.disposables.add(subscribe)
        // The list changes on the calling thread straight away, without waiting for the background
        // add.
        fragment.mFolderBooksAdapter.data.remove(shelfBook)
        fragment.mFolderBooksAdapter.notifyDataSetChanged()
        if (fragment.mFolderBooksAdapter.data.isEmpty()) {
            fragment.mBinding.bgFolderView.visibility = View.GONE
            fragment.mFolderName = ""
            val folderModel = fragment.mViewModel
            // This runs as a separate subscription, so nothing orders it against the add task
            // above.
            val deleteFolder = CompletableFromAction(LibraryDeleteFolderTask(folderModel, groupId))
                .subscribeOn(RxSchedulers.io)
                .subscribe()
            folderModel.disposables.add(deleteFolder)
        }
        ExternalEventTracker.mFbLogger.logEvent("lib_dia_menu_move_out", null)
        ExternalEventTracker.mAnalytics.libDiaMenuMoveOut()
    }
}

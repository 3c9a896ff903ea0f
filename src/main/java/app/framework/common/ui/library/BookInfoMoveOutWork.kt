package app.framework.common.ui.library

import android.view.View
import app.model.ExtendBookShelf
import group.deny.app.analytics.ExternalEventTracker
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.completable.d_2
import io.reactivex.internal.operators.completable.g_2
import rx.RxSchedulers

internal class BookInfoMoveOutWork(
    private val it: ExtendBookShelf,
    private val fragment: LibraryFragment
) : () -> Unit {
    override fun invoke() {
        //从文件夹移除
        //如果为空则删除文件夹
        val groupId = it.bookShelf.folderName
        val model = fragment.viewModel
        val bookIds = setOf(it.bookShelf.bookId)
        // The move runs on RxSchedulers.io. LibraryRefreshAction is handed to the same chain.
        val subscribeOn = d_2(MoveBooksToFolderAction(model, bookIds, false))
            .subscribeOn(RxSchedulers.io)
        val subscribe = g_2(subscribeOn, Functions.d, LibraryRefreshAction(model)).subscribe()
        model.disposables.add(subscribe)
        fragment.folderAdapter.notifyDataSetChanged()
        // An empty folder list hides the folder view, clears folderName and deletes the folder
        // named by groupId.
        if (fragment.folderAdapter.data.isEmpty()) {
            fragment.mBinding.bgFolderView.visibility = View.GONE
            fragment.folderName = ""
            val folderModel = fragment.viewModel
            val deleteFolder = d_2(DeleteFolderAction(folderModel, groupId))
                .subscribeOn(RxSchedulers.io)
                .subscribe()
            folderModel.disposables.add(deleteFolder)
        }
        ExternalEventTracker.mFbLogger.a(null, "lib_dia_menu_move_out")
        ExternalEventTracker.mAnalytics.libDiaMenuMoveOut()
    }
}

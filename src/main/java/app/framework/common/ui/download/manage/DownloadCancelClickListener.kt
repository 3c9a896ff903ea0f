/*
 * Handles taps on a download row's cancel button. A book whose downloadState is 2 sets the shared
 * worker status flag, and any other book has its chapter progress reset off the main thread.
 */
package app.framework.common.ui.download.manage

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.fingerread.app.R
import group.deny.app.data.worker.DownloadChaptersWorkerNovelCat
import rx.RxSchedulers

class DownloadCancelClickListener(
    val fragment: ChapterDownloadManageFragment,
) : OnItemChildClickListener() {
    final override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (view?.id == R.id.download_item_cancel) {
            if (fragment.adapter.data[position].downloadState == 2) {
                DownloadChaptersWorkerNovelCat.downloadStatus = 2
            } else {
                val viewModel = fragment.viewModel
                val bookId = fragment.adapter.data[position].bookId
                // The reset runs on the io scheduler, and the view model keeps its disposable
                // among its own disposables.
                val disposable = io.reactivex.internal.operators.completable.CompletableFromAction(DeleteChapterTask(viewModel, bookId)).subscribeOn(RxSchedulers.io).subscribe()
                viewModel.disposables.add(disposable)
            }
        }
    }
}

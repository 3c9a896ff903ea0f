/*
 * Runs the history dialog's confirmation for HistoryFragment when a selection exists. It deletes
 * the selected books off the main thread, then signals deleteStateSubject and queues a history
 * push; the subscription dies with the view model's disposables.
 */
package app.framework.common.ui.history

import group.deny.app.data.worker.WorkScheduler
import io.reactivex.Completable
import rx.RxSchedulers

class DeleteConfirmListener(private val fragment: HistoryFragment) :
    HistoryDeleteDialog.ConfirmListener {
    override fun onConfirm(isChecked: Boolean) {
        if (fragment.adapter.selectedIds.isNotEmpty()) {
            val viewModel = fragment.viewModel
            // toHashSet copies the ids, so changing the selection while the task runs does not
            // alter what gets deleted.
            Completable.fromAction(DeleteBooksTask(fragment.adapter.selectedIds.toHashSet(), viewModel, isChecked))
                .subscribeOn(RxSchedulers.io)
                .doOnComplete {
                    viewModel.deleteStateSubject.onNext(true)
                    // The deletes stored as history operations go to the cloud log.
                    WorkScheduler.enqueueBookHistoryPush()
                }
                .subscribe()
                .let { viewModel.disposables.add(it) }
        }
    }
}

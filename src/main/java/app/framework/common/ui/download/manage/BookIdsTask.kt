/*
 * An Rx Action whose kind picks one of two jobs, and first and second change type with the branch.
 */
package app.framework.common.ui.download.manage

import app.framework.common.ui.reader.SubscribeViewModel
import io.reactivex.functions.Action

class BookIdsTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Action {
    /**
     * Kind 0 deletes each downloaded book id in turn; any other kind pushes the int array to
     * idsSubject.
     */
    override fun run() { when (kind) { 0 -> { val bookIds = first as Set<Number>; val viewModel = second as DownloadManageViewModel; for (i in bookIds) { val bookId = i.toInt(); viewModel.repository.deleteDownloadBook(bookId) } } else -> { val viewModel = first as SubscribeViewModel; val ids = second as IntArray; viewModel.idsSubject.onNext(ids) } } }
}

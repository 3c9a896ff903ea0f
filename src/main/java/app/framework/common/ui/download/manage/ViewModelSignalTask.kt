/*
 * An Rx Action that signals one view model's subject: kind 0 emits checked, kind 1 emits the
 * history delete state, and any other kind emits a user request.
 */
package app.framework.common.ui.download.manage

import androidx.lifecycle.ViewModel
import app.framework.common.ui.history.HistoryViewModel
import app.framework.common.ui.profile.ProfileViewModel
import io.reactivex.functions.Action

class ViewModelSignalTask(
    val owner: ViewModel,
    val kind: Int,
) : Action {
    override fun run() { when (kind) { 0 -> (owner as DownloadManageViewModel).checkedSubject.onNext(true) 1 -> (owner as HistoryViewModel).deleteStateSubject.onNext(true) else -> (owner as ProfileViewModel).userRequestSubject.onNext(Any()) } }
}

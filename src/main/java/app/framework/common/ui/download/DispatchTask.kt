/*
 * Runs one of two effects: kind 0 emits true on a DownloadViewModel's resultSubject, and any other
 * kind refreshes an AccountSettingViewModel's bound accounts; a target of the other type fails its
 * cast.
 */
package app.framework.common.ui.download

import androidx.lifecycle.ViewModel
import app.framework.common.ui.settings.account.AccountSettingViewModel
import io.reactivex.functions.Action

// kind selects which view model the task acts on
class DispatchTask(private val target: ViewModel, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0 -> { val model = target as DownloadViewModel
                model.resultSubject.onNext(true) }
            else -> { val model = target as AccountSettingViewModel
                model.refreshBindAccounts(true)
            }}
    }
}

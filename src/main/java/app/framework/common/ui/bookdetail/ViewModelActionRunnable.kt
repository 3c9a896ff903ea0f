/*
 * Wraps one of four view-model refresh actions as an RxJava Action, with kind choosing the type
 * the held ViewModel is cast to. Kinds 0 and 1 push true into a subject, kind 2 calls refresh, and
 * every other kind refreshes bound accounts with false. A mismatched view model fails its cast
 * when run is called.
 */
package app.framework.common.ui.bookdetail

import androidx.lifecycle.ViewModel
import app.framework.common.ui.library.LibraryViewModel
import app.framework.common.ui.search.hint.SearchHintViewModel
import app.framework.common.ui.settings.account.AccountSettingViewModel
import io.reactivex.functions.Action

/** Runs one of several view-model actions; [kind] selects which one. */
class ViewModelActionRunnable(val viewModel: ViewModel, val kind: Int) :
    Action {
    override fun run() {
        when (kind) {
            0 -> {
                (viewModel as BookDetailViewModel).subscribeResultSubject.onNext(true)
            }
            1 -> {
                (viewModel as LibraryViewModel).refreshSubject.onNext(true)
            }
            2 -> {
                (viewModel as SearchHintViewModel).refresh()
            }
            else -> {
                (viewModel as AccountSettingViewModel).refreshBindAccounts(false)
            }
        }
    }
}

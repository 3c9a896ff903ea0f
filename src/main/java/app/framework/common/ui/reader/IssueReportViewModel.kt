/*
 * Holds the reader's issue-report state: a repository exposed as ChapterApi, a disposable bag
 * emptied in onCleared, and a subject of Int pairs. The nested Factory builds it over the shared
 * store.
 */
package app.framework.common.ui.reader

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.service.ChapterApi
import com.elritix.data.IssueReportDataRepository
import kotlin.Pair

class IssueReportViewModel(
    repo: IssueReportDataRepository
) : ViewModel() {

    val repository: ChapterApi = repo
    val disposables = io.reactivex.disposables.CompositeDisposable()
    val positionSubject: io.reactivex.subjects.BehaviorSubject<Pair<Int, Int>> = c0_2.f("create<Pair<Int, Int>>()")

    override fun onCleared() {
        // Disposes every subscription added to disposables once the ViewModel is cleared, so none
        // of them call back into it afterwards.
        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        /**
         * Builds the ViewModel over a new IssueReportDataRepository wrapping
         * RepositoryProvider.store; modelClass is not consulted.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return IssueReportViewModel(IssueReportDataRepository(RepositoryProvider.store)) as T

        }
    }
}

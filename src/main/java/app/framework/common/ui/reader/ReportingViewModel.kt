/*
 * Keeps the book repository and a pipeline that turns each Int pushed into updateSubject into a
 * ReportingReportLoader request, and each result goes to ReportingResourceConsumer. reportSubject
 * is a BehaviorSubject, so a new subscriber first gets the last Resource put into it.
 */
package app.framework.common.ui.reader

import androidx.lifecycle.ViewModel
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.model.FinishNotice
import resource.Resource

class ReportingViewModel : ViewModel() {
    val repository: BookDataRepository = RepositoryProvider.getBookRepository()
    val reportSubject: io.reactivex.subjects.BehaviorSubject<Resource<FinishNotice>> =
        io.reactivex.subjects.BehaviorSubject.create<Resource<FinishNotice>>()
    val disposables = CompositeDisposable()
    val updateSubject = PublishSubject.create<Int>()

    init {
        disposables.add(
            updateSubject
                .filter { RepositoryProvider.getUserCount() > 0 }
                .flatMapSingle { ReportingReportLoader(this)(it) }
                .doOnNext { ReportingResourceConsumer(this)(it) }
                .subscribe()
        )
    }

    override fun onCleared() {
        // Disposes the subscription made in init, so values pushed into updateSubject after this
        // are no longer processed.
        disposables.clear()
    }
}

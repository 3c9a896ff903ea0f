package app.framework.common.ui.reader

import androidx.lifecycle.ViewModel
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import model.ReadingReport
import resource.ComponentResource

class ReportingViewModel : ViewModel() {
    val repository: BookDataRepository = RepositoryProvider.getBookRepository()
    val reportSubject: io.reactivex.subjects.BehaviorSubject<ComponentResource<ReadingReport>> =
        io.reactivex.subjects.BehaviorSubject.create<ComponentResource<ReadingReport>>()
    val disposables = CompositeDisposable()
    val updateSubject = PublishSubject.create<Int>()

    init {
        // Values come from ReportingUpdateRunnable as server-time seconds; they are dropped while
        // getUserCount is 0 or less.
        disposables.add(
            updateSubject
                .filter { RepositoryProvider.getUserCount() > 0 }
                .flatMapSingle {
                    repository.getReadingReport(it)
                        .toComponentResource()
                }
                .doOnNext { reportSubject.onNext(it) }
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}

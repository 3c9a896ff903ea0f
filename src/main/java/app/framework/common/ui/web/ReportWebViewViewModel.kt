/*
 * Sends a web error report through IssueReportDataRepository and publishes the outcome on
 * reportSubject. reportChapterIssues turns the repository's result into a ComponentResource:
 * Success with the returned Message, or Error with null data. Its subscription is held in
 * disposables and cleared in onCleared, so a pending request is dropped once the ViewModel is
 * cleared.
 */
package app.framework.common.ui.web

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.IssueReportDataRepository
import io.reactivex.disposables.CompositeDisposable
import app.model.Message
import resource.ComponentResource
import resource.ResourceState
import java.io.File

class ReportWebViewViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    private val repository = IssueReportDataRepository(RepositoryProvider.store)

    // Emits the outcome of each submitted report
    val reportSubject: io.reactivex.subjects.BehaviorSubject<ComponentResource<Message>> =
        c0_2.f("create<ComponentResource<Message>>()")

    override fun onCleared() {
        disposables.clear()
    }

    fun reportChapterIssues(
        content: String,
        errorDescription: String?,
        screenshot: File?
    ) {
        // onErrorReturn turns a failure into a value, so both outcomes reach reportSubject through
        // doOnSuccess and subscribe never sees an error. As a BehaviorSubject, it replays the
        // latest outcome to observers that subscribe later.
        disposables.add(
            repository.reportWebError(
                content, errorDescription,
                screenshot
            ).map {
                ComponentResource(
                    ResourceState.Success,
                    it
                )
            }.onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
                .doOnSuccess(reportSubject::onNext).subscribe()
        )
    }

    class ViewModelFactory() : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a new ReportWebViewViewModel whatever modelClass is requested.
            return ReportWebViewViewModel() as T
        }
    }
}

package app.framework.common.ui.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.SchedulerTaskHandler
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookReportDataRepository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import mapper.ValueMapper
import app.model.ComplaintChapter
import app.model.Message
import resource.ComponentResource
import resource.ResourceState
import app.service.SearchApi

/**
 * Report Book View Model
 */
class ReportBookViewModel(repo: BookReportDataRepository) : ViewModel() {

    /**
     * The repository is used only through its SearchApi methods.
     */
    private val repository: SearchApi = repo

    private val disposables = CompositeDisposable()

    /**
     * Pushed to from outside only by this class; observers see them through hide().
     */
    private val chapterIssuesSubject =
        BehaviorSubject.create<ComponentResource<Message>>()

    private val commentReportSubject =
        BehaviorSubject.create<ComponentResource<ComplaintChapter>>()


    private val blockUserSubject =
        BehaviorSubject.create<ComponentResource<Triple<Int, Int, Message>>>()


    /**
     * Disposes pending requests so results do not arrive after the model is cleared.
     */
    override fun onCleared() {
        disposables.clear()
    }


    fun blockUser(position: Int, commentId: Int, blockUserId: String) {
        disposables.add(
            repository.getSearchHints(blockUserId)
                .map {
                    // Carries position and commentId alongside the result so the observer can find
                    // which comment row to update.
                    ComponentResource(ResourceState.Success, Triple(position, commentId, it))
                }
                .onErrorReturn(SchedulerTaskHandler(1))
                .doOnSuccess(blockUserSubject::onNext)
                .subscribe()
        )

    }

    /**
     * hide() keeps callers from pushing values into the subject.
     */
    fun observeBlockUser(): Observable<ComponentResource<Triple<Int, Int, Message>>> =
        blockUserSubject.hide()

    fun reportChapterIssues(i: Int, type: String) {
        disposables.add(
            repository.searchBooks(i, type)
                .map {
                    ComponentResource(ResourceState.Success, it)
                }
                .onErrorReturn(ValueMapper(2))
                .doOnSuccess(chapterIssuesSubject::onNext)
                .subscribe()
        )
    }

    @Suppress("UNCHECKED_CAST")
    class ReportBookViewModelFactory : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds ReportBookViewModel, so the cast is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ReportBookViewModel(RepositoryProvider.bookReportRepository) as T
        }
    }
}

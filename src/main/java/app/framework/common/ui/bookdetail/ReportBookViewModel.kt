/*
 * Sends block-user, book-report and comment-report requests through the repository and publishes
 * each outcome as a ComponentResource on its own BehaviorSubject. Each request turns a failure
 * into an Error resource with null data, so observers receive both outcomes as values rather than
 * as stream errors. All requests live in one CompositeDisposable that is cleared when the
 * ViewModel is cleared. The nested factory supplies the repository from RepositoryProvider.
 */
package app.framework.common.ui.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookReportDataRepository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.model.ComplaintChapter
import app.model.Message
import resource.ComponentResource
import resource.ResourceState

/**
 * Report Book View Model
 */
class ReportBookViewModel(repo: BookReportDataRepository) : ViewModel() {

    /**
     * The repository that sends the block and report requests.
     */
    private val repository: BookReportDataRepository = repo

    /**
     * Holds every in-flight request so onCleared can dispose them all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * BehaviorSubject replays its latest result, so an observer that subscribes after a request
     * finishes still receives it.
     */
    val chapterIssuesSubject =
        BehaviorSubject.create<ComponentResource<Message>>()

    val commentReportSubject =
        BehaviorSubject.create<ComponentResource<ComplaintChapter>>()


    private val blockUserSubject =
        BehaviorSubject.create<ComponentResource<Triple<Int, Int, Message>>>()


    override fun onCleared() {
        disposables.clear()
    }


    /**
     * Carries position and commentId through unchanged beside the server's Message, so the
     * observer can locate the affected comment; for example, blocking from row 3 on comment 42
     * emits Triple(3, 42, message).
     */
    fun blockUser(position: Int, commentId: Int, blockUserId: String) {
        disposables.add(
            repository.blockUser(blockUserId)
                .map {
                    ComponentResource(ResourceState.Success, Triple(position, commentId, it))
                }
                .onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
                .doOnSuccess(blockUserSubject::onNext)
                .subscribe()
        )

    }

    fun observeBlockUser(): Observable<ComponentResource<Triple<Int, Int, Message>>> =
        blockUserSubject.hide()

    fun reportChapterIssues(bookId: Int, type: String) {
        disposables.add(
            repository.reportBook(bookId, type)
                .map {
                    ComponentResource(ResourceState.Success, it)
                }
                .onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
                .doOnSuccess(chapterIssuesSubject::onNext)
                .subscribe()
        )
    }

    fun reportComment(commentId: Int, type: Int) {
        disposables.add(
            repository.reportComment(commentId, type)
                .map {
                    ComponentResource(ResourceState.Success, it)
                }
                .onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
                .doOnSuccess(commentReportSubject::onNext)
                .subscribe()
        )
    }

    @Suppress("UNCHECKED_CAST")
    class ReportBookViewModelFactory : ViewModelProvider.Factory {
        /**
         * Returns a ReportBookViewModel whatever modelClass is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ReportBookViewModel(RepositoryProvider.getBookReportRepository()) as T
        }
    }
}

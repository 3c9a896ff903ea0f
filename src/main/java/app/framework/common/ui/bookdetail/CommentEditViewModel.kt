/*
 * Posts a comment through the comment repository and turns the outcome into a success or error
 * resource pushed onto resultSubject, which the screen observes. The request's subscription is
 * kept in a CompositeDisposable that onCleared clears. Factory is the only shown way to build it,
 * with the repository taken from RepositoryProvider.
 */
package app.framework.common.ui.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.comment.CommentDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import resource.ComponentResource
import app.model.PostCommentResult

class CommentEditViewModel(
    private val commentRepo: CommentDataRepository,
) : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject does not replay, so an observer that subscribes after the result is emitted
     * never sees it.
     */
    val resultSubject = PublishSubject.create<ComponentResource<PostCommentResult>>()

    public override fun onCleared() {
        disposables.clear()
    }

    fun submitComment(
        bookId: Int,
        text: String,
        chapterId: Int,
        type: Int,
        index: Int
    ) {
        // The arguments are passed in a different order from the parameters: chapterId, text,
        // type, bookId, index.
        val dispose = commentRepo.searchBooks(chapterId, text, type, bookId, index)
            .doOnSuccess { resultSubject.onNext(ComponentResource.success(it)) }
            .doOnError { resultSubject.onNext(ComponentResource.error(it)) }
            .subscribe()
        // Holding the subscription lets onCleared drop a request still running when the view model
        // goes away.
        disposables.add(dispose)
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(CommentEditViewModel::class.java)) {
                return CommentEditViewModel(
                    RepositoryProvider.getCommentRepository()
                ) as T
            }
            // Any class other than CommentEditViewModel or its supertypes fails here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

/*
 * Holds the state of one book's comment screen and exposes it to the view through Rx subjects.
 * Construction starts three flows: it loads the book into bookSubject, requests the first comment
 * page, and routes vote clicks through a 400 ms throttle. Each comment request wraps its outcome
 * as a Success or Error ComponentResource and hands it to a subscriber object that receives this
 * view model. Every subscription joins one CompositeDisposable, which onCleared disposes.
 * getAllComments reads page and sortType when it is called, so callers must set them first.
 */
package app.framework.common.ui.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookDataRepository
import com.elritix.data.BookReportDataRepository
import com.elritix.data.comment.CommentDataRepository
import app.model.Comment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import app.model.Book
import app.model.ComplaintChapter
import app.model.Message
import app.model.Pagination
import resource.ComponentResource
import resource.ResourceState

class CommentViewModel(
    private val bookId: Int,
    commentRepo: CommentDataRepository,
    bookRepo: BookDataRepository,
    repo: BookReportDataRepository
) : ViewModel() {

    /**
     * Sent as the third argument to fetchBooks on every getAllComments call.
     */
    var sortType = 1
    /**
     * For example, -1 skips the repository entirely and commentsSubject receives
     * ResourceState.Empty with null data.
     */
    var page: Int = 0 // negative => empty

    val commentRepo: CommentDataRepository = commentRepo

    val repo: BookReportDataRepository = repo

    val disposables = CompositeDisposable()

    /**
     * Being a BehaviorSubject, it replays the latest page resource to any observer that subscribes
     * later.
     */
    val commentsSubject: BehaviorSubject<ComponentResource<Pagination<Comment>>> = BehaviorSubject.create()

    val bookSubject: BehaviorSubject<Book> = BehaviorSubject.create()

    /**
     * The UI pushes an Int and Comment pair here; only the first pair in each 400 ms window
     * reaches VoteCommentSubscriber.
     */
    val _clickVoteComment = PublishSubject.create<Pair<Int, Comment>>()

    val voteCommentResultSubject = PublishSubject.create<ComponentResource<Pair<Int, Comment>>>()

    val complaintSubject = BehaviorSubject.create<ComponentResource<ComplaintChapter>>()

    val reportResultSubject = PublishSubject.create<ComponentResource<Triple<Int, Int, Message>>>()

    init {
        val disposable = bookRepo.getBookBase(bookId, false)
            .doOnSuccess { book ->
                bookSubject.onNext(book)
            }
            .subscribe()
        disposables.add(disposable)

        // Because this runs in init, commentsSubject gets a value without any call from the view,
        // for page 0.
        getAllComments()

        val voteDisposable = _clickVoteComment.hide()
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .doOnNext { pair ->
                VoteCommentSubscriber(this)(pair)
            }
            .subscribe()
        disposables.add(voteDisposable)
    }

    override fun onCleared() {
        // This cancels any book, comment, delete or report request still in flight, and the vote
        // stream.
        disposables.dispose()
    }

    fun getAllComments() {
        if (page < 0) {
            commentsSubject.onNext(ComponentResource(ResourceState.Empty, null))
        } else {
            val disposable = commentRepo.fetchBooks(bookId, page, sortType, 1, null, null)
                .map { t ->
                    ComponentResource(ResourceState.Success, t)
                }
                .onErrorReturn {
                    ComponentResource(ResourceState.Error(it), null)
                }.doOnSuccess(GetAllCommentsSubscriber(this))
                .subscribe()
            disposables.add(disposable)
        }
    }

    /**
     * The result goes to reportResultSubject with the list position and comment id beside it.
     */
    fun deleteComment(position: Int, commentId: Int) {
        disposables.add(
            commentRepo.fetchChapters(commentId)
                .map(DeleteCommentMapper(position, commentId))
                .onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
                .doOnSuccess(DeleteCommentSubscriber(this))
                .subscribe()
        )
    }

    /**
     * The result goes to complaintSubject.
     */
    fun reportComment(commentId: Int, reason: Int) {
        disposables.add(
            repo.reportComment(commentId, reason)
                .map(ReportCommentMapper)
                .onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
                .doOnSuccess(ReportCommentSubscriber(this))
                .subscribe()
        )
    }

    class Factory(
        private val bookId: Int
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts ViewModel or any other supertype of CommentViewModel.
            if (modelClass.isAssignableFrom(CommentViewModel::class.java)) {
                return CommentViewModel(
                    bookId,
                    RepositoryProvider.getCommentRepository(),
                    RepositoryProvider.getBookRepository(),
                    RepositoryProvider.getBookReportRepository()
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}

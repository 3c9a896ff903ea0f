/*
 * Loads paged comments for the book, chapter and paragraph in RequestCommentModel, and runs
 * delete, report and vote requests for them, publishing each outcome as a Resource on its own
 * subject for the UI to observe. Every request is fired and its subscription goes into one
 * CompositeDisposable that onCleared disposes. Votes arrive as (position, comment) pairs pushed
 * into clickVoteCommentSubject and are handled by a throttled pipeline built in init. The paging
 * cursor in page carries state from one getAllComments call to the next.
 */
package app.framework.common.ui.reader.dialog.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.model.ComplaintChapter
import app.model.Message
import app.model.Pagination
import com.elritix.common.transform.ResolvedErrors
import com.elritix.data.BookReportDataRepository
import com.elritix.data.comment.CommentDataRepository
import repository.BookReportRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import resource.Resource
import resource.ResourceState
import app.data.remote.BookRepository
import app.model.Comment

class CommentsViewModel(
    val requestCommentModel: RequestCommentModel,
    repo: CommentDataRepository,
    reportBookDialogRepository: BookReportDataRepository
) : ViewModel() {
    val commentRepository: BookRepository = repo
    val reportRepository: BookReportRepository = reportBookDialogRepository
    val disposables = CompositeDisposable()
    /**
     * A BehaviorSubject, so an observer that subscribes late still gets the latest page state; the
     * PublishSubjects below drop events sent before anyone subscribes.
     */
    val commentsSubject = BehaviorSubject.create<Resource<Pagination<Comment>>>()
    /**
     * Input rather than output: the UI pushes (adapter position, comment) here on each vote click.
     */
    val clickVoteCommentSubject = PublishSubject.create<Pair<Int, Comment>>()
    val voteCommentResultSubject = PublishSubject.create<Resource<Pair<Int, Comment>>>()
    val reportResultSubject = BehaviorSubject.create<Resource<ComplaintChapter>>()
    val deleteCommentResultSubject =
        PublishSubject.create<Resource<Triple<Int, Int, Message>>>()

    fun getAllComments() {
        // Page 0 is the first page; a negative page means there is nothing more to load.
        when {
            // Only a first-page load emits IdleState before the request; later pages emit nothing
            // until their result.
            page == 0 -> commentsSubject.onNext(
                Resource(
                    ResourceState.IdleState,
                    null
                )
            )
            page < 0 -> {
                commentsSubject.onNext(Resource(ResourceState.Empty, null))
                return
            }
        }
        // The first page's result is held back 400 ms before it is emitted; later pages pass
        // straight through.
        commentRepository.fetchBooks(
            requestCommentModel.bookId,
            page,
            1,
            requestCommentModel.type,
            requestCommentModel.chapterId,
            requestCommentModel.indexOfParagraph
        )
            .map {
                // A zero total becomes EmptyStatus with no data, distinct from the Empty state
                // sent when paging has run out.
                if (it.total == 0) Resource<Pagination<Comment>>(
                    ResourceState.EmptyStatus,
                    null
                ) else Resource(
                    ResourceState.Success,
                    it
                )
            }
            .onErrorReturn { Resource(ResourceState.Error(), null) }
            .delay(if (page == 0) 400L else 0L, TimeUnit.MILLISECONDS)
            .doOnSuccess {
                commentsSubject.onNext(it)
                // An error or EmptyStatus result has null data, so page falls back to 0 and the
                // next call restarts at page 0, IdleState included; a response with next = 3 makes
                // the following call fetch page 3.
                page = it.data?.next ?: 0
            }
            .subscribe()
            .apply { disposables.add(this) }
    }


    fun reportComment(id: Int, type: Int) {
        // Failures emit IdleState with null data rather than an error state, so observers get no
        // error code.
        reportRepository.reportComment(id, type)
            .map {
                Resource(ResourceState.Success, it)
            }
            .onErrorReturn { Resource(ResourceState.IdleState, null) }
            .doOnSuccess { reportResultSubject.onNext(it) }
            .subscribe().apply { disposables.add(this) }
    }


    fun deleteComment(position: Int, id: Int) {
        // The response message is emitted with position and id so observers can find the affected
        // row; failures emit IdleState with null data.
        commentRepository.fetchChapters(id).map {
            Resource(ResourceState.Success, Triple(position, id, it))
        }
            .onErrorReturn { Resource<Triple<Int, Int, Message>>(ResourceState.IdleState, null) }
            .doOnSuccess { deleteCommentResultSubject.onNext(it) }
            .subscribe().apply { disposables.add(this) }
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this runs before page's
     * initializer below and the first getAllComments call reads page as the JVM default 0.
     */
    init {
        getAllComments()
        // Ignore repeated vote clicks within the throttle window.
        clickVoteCommentSubject.hide().throttleFirst(400, TimeUnit.MILLISECONDS)
            .doOnNext { (position, comment) ->
                val isCancel = comment.isLiked()
                // isCancel is true for an already liked comment, so the request asks for the
                // opposite of the current like state.
                commentRepository.fetchBookDetail(comment.commentId, !isCancel)
                    .doOnSuccess {
                        comment.voting = false
                        // The same comment object is changed in place: a liked comment becomes
                        // isVote 0 with one vote fewer, an unliked one isVote 1 with one more, so
                        // voteNum 5 on an unliked comment becomes 6.
                        if (comment.isLiked()) {
                            comment.isVote = 0
                            --comment.voteNum
                        } else {
                            comment.isVote = 1
                            ++comment.voteNum
                        }
                        voteCommentResultSubject.onNext(
                            Resource(
                                ResourceState.Success,
                                Pair(position, comment)
                            )
                        )
                    }
                    .doOnError {
                        comment.voting = false
                        // On failure the unchanged comment is sent first as Success with voting
                        // reset, then a separate Error carries the resolved code and description.
                        voteCommentResultSubject.onNext(
                            Resource(
                                ResourceState.Success,
                                Pair(position, comment)
                            )
                        )
                        voteCommentResultSubject.onNext(
                            Resource(
                                ResourceState.Error(
                                    ResolvedErrors.code(it),
                                    ResolvedErrors.desc(it)
                                ), null
                            )
                        )
                    }
                    .subscribe()
                    .apply { disposables.add(this) }
            }
            .subscribe()
            .apply { disposables.add(this) }
    }

    /**
     * Next page to request, set from each response's next and read by getAllComments.
     */
    var page: Int = 0

    override fun onCleared() {
        // Disposes every request and the vote pipeline together; a disposed CompositeDisposable
        // also disposes anything added to it later.
        disposables.dispose()
        super.onCleared()
    }

    class CommentsViewModelFactory(
        val requestCommentModel: RequestCommentModel
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            // The check passes for CommentsViewModel or any supertype of it; any other class
            // reaches the ClassCastException.
            if (modelClass.isAssignableFrom(CommentsViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return CommentsViewModel(
                    requestCommentModel,
                    RepositoryProvider.getCommentRepository(),
                    RepositoryProvider.getBookReportRepository()
                ) as T
            }
            throw ClassCastException("not CommentsViewModel")
        }
    }
}

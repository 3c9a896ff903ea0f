/*
 * Loads and holds the data for one book's detail screen and exposes it through Rx subjects that
 * the view subscribes to. BehaviorSubjects such as bookSubject and commentsSubject replay their
 * latest value to late subscribers, while PublishSubjects such as bookStateSubject and
 * voteCommentResultSubject carry only events emitted after subscription. loadBook runs from init,
 * and again whenever the shown book changes; it cancels everything in the shared
 * CompositeDisposable and restarts every request for the current bookId. User actions (voting,
 * deleting comments, library changes) add their subscriptions to the same composite, so onCleared
 * or the next loadBook cancels them as well.
 */
package app.framework.common.ui.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.common.transform.ResolvedErrors
import com.elritix.data.BookDataRepository
import com.elritix.data.BookShelfDataRepository
import com.elritix.data.ProfileDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.comment.CommentDataRepository
import com.elritix.data.search.SearchDataRepository
import app.model.Comment
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlin.Triple
import app.model.Book
import app.model.ChapterDiscount
import app.model.BookTopic
import app.model.Message
import app.model.NewBook
import app.model.Pagination
import app.model.Recommend
import app.model.RewardTopThree
import app.model.SameAuthorBooks
import app.model.ShareInfo2
import app.model.TortBookInfo
import app.data.remote.BookRepository
import app.service.RankApi
import repository.RecommendRepository
import app.service.OfflineApi
import resource.ComponentResource
import resource.ResourceState

/**
 * Needed for the unchecked casts to T in the factory and to ConsumerSingleObserver in
 * requestRewardTopThree.
 */
@Suppress("UNCHECKED_CAST")
class BookDetailViewModel(
    var bookId: Int,
    bookRepo: BookDataRepository,
    userRepo: UserDataRepository,
    recommendRepo: RecommendDataRepository,
    commentRepo: CommentDataRepository,
    searchRepo: SearchDataRepository,
    profileRepo: ProfileDataRepository
) : ViewModel() {

    /**
     * Each constructor repository is kept under a narrower interface type, so each assignment
     * compiles only while the repository class implements that interface.
     */
    val bookDataSource: BookDataRepository = bookRepo
    private val userDataSource: OfflineApi = userRepo
    private val recommendDataSource: RecommendRepository = recommendRepo
    private val commentDataSource: BookRepository = commentRepo
    val profileDataSource: RankApi = profileRepo

    private val subscribeIdsSubject: PublishSubject<ComponentResource<ChapterDiscount>> = PublishSubject.create()

    val disposables = CompositeDisposable()

    /**
     * Library and shelf operations go through this provider-supplied repository rather than a
     * constructor argument.
     */
    val bookDataRepository: BookShelfDataRepository = RepositoryProvider.getGenreRepository()

    val bookSubject: BehaviorSubject<Book> = BehaviorSubject.create()

    val sameAuthorBooksSubject: BehaviorSubject<SameAuthorBooks> = BehaviorSubject.create()

    val commentsSubject: BehaviorSubject<Pagination<Comment>> = BehaviorSubject.create()

    val recommendSubject: BehaviorSubject<Recommend> = BehaviorSubject.create()

    private val bookTopicsSubject: BehaviorSubject<List<BookTopic>> = BehaviorSubject.create()

    val newBookSubject: BehaviorSubject<NewBook> = BehaviorSubject.create()

    private val voteLikeSubject: PublishSubject<ComponentResource<Boolean>> = PublishSubject.create()

    private val anySubject: BehaviorSubject<Any> = BehaviorSubject.create()

    val bookStateSubject: PublishSubject<ComponentResource<Any>> = PublishSubject.create()

    val clickVoteCommentSubject: PublishSubject<Pair<Int, Comment>> = PublishSubject.create()

    val voteCommentResultSubject: PublishSubject<ComponentResource<Pair<Int, Comment>>> = PublishSubject.create()

    val rewardTopThreeSubject: BehaviorSubject<RewardTopThree> =
        BehaviorSubject.create()

    val reportInfoSubject: PublishSubject<ComponentResource<List<TortBookInfo>>> = PublishSubject.create()

    val deleteCommentSubject =
        PublishSubject.create<ComponentResource<Triple<Int, Int, Message>>>()

    val bookFavoriteSubject = BehaviorSubject.create<Boolean>()

    val shareInfoSubject: PublishSubject<ComponentResource<ShareInfo2>> =
        PublishSubject.create()

    val addToLibrarySubject: PublishSubject<Boolean> =
        PublishSubject.create()

    val subscribeResultSubject: PublishSubject<Boolean> =
        PublishSubject.create()

    /**
     * Remembers the latest reward request so that a repeat call can cancel it before starting
     * another.
     */
    var rewardObserver: ConsumerSingleObserver<RewardTopThree>? = null

    init {
        // Fetching starts as soon as the factory builds the model, so the view finds data without
        // calling anything first.
        loadBook(bookId.toString())
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun loadComments() {
        // A failed fetch is replaced by an empty page, so commentsSubject still gets a value and
        // the list can leave its loading state.
        val disposable = commentDataSource.fetchRecommendations(bookId, 5, 1, 1)
            .onErrorReturn { Pagination(emptyList(), 0, null, null) }
            .doOnSuccess { commentsSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    fun loadBook(bookId1: String?) {
        // A null id becomes 0; a non-numeric string such as "abc" makes toInt throw, while "42"
        // sets bookId to 42.
        bookId = bookId1?.toInt() ?: 0
        // Cancels every earlier subscription, including the vote click listener and pending
        // actions, so results for a previous book cannot reach the subjects after the switch.
        disposables.clear()
        val loading = ComponentResource<Any>(ResourceState.Loading, null)
        // Loading goes out before any request starts, so the view can show progress until Success
        // or Error follows.
        bookStateSubject.onNext(loading)

        // Recommendations are requested only after the base book loads, because flatMapSingle runs
        // on the single success item; a failure emits Error and skips them.
        val disposable = bookDataSource.getBookBase(
            bookId,
            false
        )
            .doOnError {
                val code = ResolvedErrors.code(it)
                val desc = ResolvedErrors.desc(it)
                bookStateSubject.onNext(ComponentResource(ResourceState.Error(code, desc), null))
            }
            .doOnSuccess {
                bookStateSubject.onNext(ComponentResource(ResourceState.Success, it))
                bookSubject.onNext(it)
            }
            .toFlowable()
            .flatMapSingle { getRecommend() }
            .subscribe()
        disposables.add(disposable)

        // Keeps emitting while subscribed, so the favourite flag follows later library changes; a
        // non-empty result means the book is in the library.
        val favoriteDisposable = bookDataRepository.observeLibraryBook(bookId)
            .doOnNext {
                bookFavoriteSubject.onNext(it.isNotEmpty())
            }
            .subscribe()
        disposables.add(favoriteDisposable)

        loadComments()

        // Re-subscribed on every loadBook because the clear above removed it. With throttleFirst,
        // taps at 0, 150 and 450 ms send only the 0 and 450 ms taps to voteComment.
        disposables.add(
            clickVoteCommentSubject.hide()
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .doOnNext {
                    voteComment(it)
                }
                .subscribe()
        )

        // A second base fetch that only feeds bookSubject and emits no state events.
        val bookDisposable = bookDataSource.getBookBase(
            bookId,
            false
        ).doOnSuccess {
            bookSubject.onNext(it)
        }.ignoreElement().subscribe()
        disposables.add(bookDisposable)

        requestRewardTopThree()

        disposables.add(
            bookDataSource.getBookExtension(bookId)
                .doOnSuccess {
                    newBookSubject.onNext(it)
                }
                .subscribe()
        )
    }

    private fun getRecommend(): Single<Recommend> {
        return recommendDataSource.getBookHotList(bookId, null)
            .doOnSuccess {
                recommendSubject.onNext(it)
            }
    }

    /**
     * The request direction comes from the comment's state before the call: a liked comment sends
     * false to unlike it. The comment object is changed in place, so the view holding the same
     * instance sees the new count.
     */
    private fun voteComment(result: Pair<Int, Comment>) {
        val comment = result.second
        val observable = commentDataSource.fetchBookDetail(comment.commentId, !comment.isLiked())
                .doOnSuccess {
                    comment.voting = false
                    // isLiked still reflects the old state here: a liked comment with voteNum 10
                    // ends with isVote 0 and voteNum 9.
                    if (comment.isLiked()) {
                        comment.isVote = 0
                        comment.voteNum--
                    } else {
                        comment.isVote = 1
                        comment.voteNum++
                    }
                    voteCommentResultSubject.onNext(ComponentResource(ResourceState.Success, result))
                }.doOnError {
                    comment.voting = false
                    voteCommentResultSubject.onNext(ComponentResource(ResourceState.Success, result))
                    val code = ResolvedErrors.code(it)
                    val desc = ResolvedErrors.desc(it)
                    voteCommentResultSubject.onNext(ComponentResource(ResourceState.Error(code, desc), null))
                }
                .subscribe()
        disposables.add(observable)
    }

    /**
     * The result goes to deleteCommentSubject with the list position and comment id beside it.
     */
    fun deleteComment(position: Int, commentId: Int) {
        // The error is mapped into an Error resource, so deleteCommentSubject receives exactly one
        // item per call whether the delete succeeds or fails.
        disposables.add(
            commentDataSource.fetchChapters(commentId)
                .map { ComponentResource(ResourceState.Success, Triple(position, commentId, it)) }
                .onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
                .doOnSuccess { deleteCommentSubject.onNext(it) }
                .subscribe()
        )
    }

    /**
     * A completed add emits true on addToLibrarySubject; error code -3 (library full) emits false,
     * other failures emit nothing.
     */
    fun addToLibrary() {
        disposables.add(
            bookDataRepository.addToDefaultLibrary(bookId)
                .doOnComplete(BookDetailViewModelTask(this, 0))
                .doOnError {
                    if (ResolvedErrors.code(it) == -3) {
                        addToLibrarySubject.onNext(false)
                    }
                }
                .subscribe()
        )
    }

    /**
     * Takes the book out of the library; once done, subscribeResultSubject asks for a bookshelf
     * push.
     */
    fun importWishlist() {
        // fromAction with subscribeOn(io) runs removeBook off the caller's thread, and the
        // completion step runs only after the removal returns.
        disposables.add(
            Completable.fromAction { bookDataRepository.removeBook(bookId) }
                .subscribeOn(Schedulers.io())
                .doOnComplete(ViewModelActionRunnable(this, 0))
                .subscribe()
        )
    }

    fun requestRewardTopThree() {
        // CompositeDisposable.remove disposes what it removes, so an unfinished earlier reward
        // request is cancelled and cannot emit after the new one.
        rewardObserver?.let { disposables.remove(it) }
        val disposable = bookDataSource.rewardTopThree(bookId)
            .doOnSuccess {
                rewardTopThreeSubject.onNext(it)
            }
            .subscribe()
        // The cast holds because a Single subscribed with no arguments returns RxJava 2's
        // ConsumerSingleObserver.
        rewardObserver = disposable as ConsumerSingleObserver<RewardTopThree>
        disposables.add(disposable)
    }

    class ViewModelFactory(private val bookId: Int) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only BookDetailViewModel or a supertype of it can be requested; the repositories
            // come from RepositoryProvider, and the book id is the one given to the factory.
            if (modelClass.isAssignableFrom(BookDetailViewModel::class.java)) {
                return BookDetailViewModel(
                    bookId,
                    RepositoryProvider.getBookRepository(),
                    RepositoryProvider.getUserRepository(),
                    RepositoryProvider.getFeedbackRepository(),
                    RepositoryProvider.getCommentRepository(),
                    RepositoryProvider.getSearchRepository(),
                    RepositoryProvider.getProfileRepository()
                ) as T
            }
            // Any other requested class ends here with an exception instead of a model.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

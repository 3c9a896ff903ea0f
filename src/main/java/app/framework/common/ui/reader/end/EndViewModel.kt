/*
 * Loads end-of-book data for one book id into Rx subjects that the screen subscribes to, and
 * offers one-shot actions (follow author, claim coupon prize, fetch share info) that report their
 * results on their own subjects. Construction calls fetchEndPage, which starts the book, last-page
 * info and coupon requests. It then pages through recommended books one request at a time, and
 * once paging completes the collected items are published as a single list. Every subscription is
 * added to one CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package app.framework.common.ui.reader.end

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.code
import app.framework.common.desc
import app.model.Book
import app.model.DedicatedData
import app.model.EndPageBook
import app.model.LastPageBookInfo
import app.model.ShareInfo2
import resource.Resource
import resource.ResourceState
import app.service.BookApi
import repository.RecommendRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.RecommendDataRepository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList

class EndViewModel(
    private val bookId: Int,
    bookRepo: BookDataRepository,
    recommendRepository: RecommendDataRepository
) : ViewModel() {

    /**
     * Takes its repositories from RepositoryProvider, so callers supply only the book id; the
     * unchecked cast assumes the requested class is EndViewModel.
     */
    class ViewModelFactory(private val bookId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EndViewModel(
                bookId,
                RepositoryProvider.getBookRepository(),
                RepositoryProvider.getFeedbackRepository()
            ) as T
        }
    }

    private val bookRepository: BookApi = bookRepo

    private val recommendRepository: RecommendRepository = recommendRepository

    private val profileRepository = RepositoryProvider.getProfileRepository()

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private val bookSubject = BehaviorSubject.create<Book>()

    fun subscribeBook(): Observable<Book> = bookSubject

    /**
     * Errors are only printed, so after a failure bookSubject emits nothing.
     */
    private fun fetchBook() {
        val disposable = bookRepository.getBookBase(bookId, false)
            .subscribe({ bookSubject.onNext(it) }, Throwable::printStackTrace)
        disposables.add(disposable)
    }

    fun fetchEndPage() {
        fetchBook()
        disposables.add(
            bookRepository.getLasePageBookInfo(bookId)
                .doOnSuccess { lastPageBookInfoSubject.onNext(it) }
                .subscribe()
        )
        disposables.add(
            bookRepository.getDedicatedCouponInfo(bookId)
                .doOnSuccess { dedicatedDataSubject.onNext(it) }
                .subscribe()
        )
        // Each index pushed into pageIndexSubject triggers one getEndPageBooks call, and a
        // successful page pushes the next index, so requests run strictly one after another. With
        // totalRows 3 the limit is 2, so offsets 0, 1 and 2 are requested and the third completes
        // the stream. With totalRows 10 the limit is capped at 4, giving five requests.
        disposables.add(
            pageIndexSubject.flatMapSingle { offset ->
                recommendRepository
                    .getEndPageBooks(bookId, offset, 5, 1)
                    .doOnError {
                        // A failed page publishes an Error resource to the page-books stream
                        // instead of a list.
                        pageBooksSubject.onNext(
                            Resource(ResourceState.Error(it.code(), it.desc()), null)
                        )
                    }
                    .doOnSuccess {
                        endPageBookSubject.onNext(it)
                        // Request the next page until the last one, at most five pages in total
                        if (offset < minOf(it.totalRows - 1, 4)) {
                            pageIndexSubject.onNext(offset + 1)
                        } else {
                            endPageBookSubject.onComplete()
                        }
                    }
            }.subscribe()
        )
        // Collects every emitted item; on completion, ActionRunnable id 0 publishes the list, as
        // Empty if nothing arrived.
        val list = ArrayList<EndPageBook>()
        disposables.add(
            endPageBookSubject
                .doOnNext { list.add(it) }
                .doOnComplete(ActionRunnable(0, this, list))
                .subscribe()
        )
        // Emitted last because both subjects are PublishSubjects that do not replay: the paging
        // and collecting subscriptions above must already exist when index 0 starts the chain.
        pageIndexSubject.onNext(0)
    }

    /**
     * Public so ActionRunnable can emit into it; as a BehaviorSubject it replays the latest result
     * to a subscriber that attaches after loading has finished.
     */
    val pageBooksSubject = BehaviorSubject.create<Resource<List<EndPageBook>>>()

    fun subscribePageBooks(): Observable<Resource<List<EndPageBook>>> = pageBooksSubject

    private val endPageBookSubject = PublishSubject.create<EndPageBook>()

    private val pageIndexSubject = PublishSubject.create<Int>()

    /**
     * Also carries follow failures, so one observer covers both.
     */
    private val voteLikeSubject = PublishSubject.create<Resource<Boolean>>()

    fun subscribeVoteLikeResult(): Observable<Resource<Boolean>> = voteLikeSubject

    /** Follows (isFollow) or unfollows the author; 1 asks the server to follow, 0 to unfollow. */
    fun follow(userId: Int, isFollow: Boolean) {
        disposables.add(
            profileRepository.followAuthor(userId, if (isFollow) 1 else 0)
                .subscribe({
                    // The follow button is already switched by the caller; only a failure is
                    // reported, on the same stream the fragment toasts from.
                }, {
                    voteLikeSubject.onNext(Resource(ResourceState.Error(it.code(), it.desc()), null))
                })
        )
    }

    private val dedicatedCouponPrizeSubject = PublishSubject.create<Resource<Boolean>>()

    fun subscribeDedicatedCouponPrizeResult(): Observable<Resource<Boolean>> =
        dedicatedCouponPrizeSubject

    /**
     * Success emits true and carries nothing from the response.
     */
    fun getDedicatedCouponPrize(eventId: Int, prizeId: Int) {
        disposables.add(
            bookRepository.getDedicatedCouponPrize(eventId, prizeId)
                .subscribe({
                    dedicatedCouponPrizeSubject.onNext(Resource(ResourceState.Success, true))
                }, {
                    dedicatedCouponPrizeSubject.onNext(
                        Resource(ResourceState.Error(it.code(), it.desc()), null)
                    )
                })
        )
    }

    private val shareInfoSubject = PublishSubject.create<Resource<ShareInfo2>>()

    fun subscribeShareInfoResult(): Observable<Resource<ShareInfo2>> = shareInfoSubject

    /**
     * The 1 is passed unchanged to getShareInfo alongside this book's id.
     */
    fun getShareInfo() {
        disposables.add(
            profileRepository.getShareInfo(1, bookId)
                .subscribe({
                    shareInfoSubject.onNext(Resource(ResourceState.Success, it))
                }, {
                    shareInfoSubject.onNext(Resource(ResourceState.Error(it.code(), it.desc()), null))
                })
        )
    }

    /**
     * These BehaviorSubjects keep the last value, so the screen still receives the info if it
     * subscribes after the request has returned.
     */
    private val dedicatedDataSubject = BehaviorSubject.create<DedicatedData>()

    fun subscribeDedicatedData(): Observable<DedicatedData> = dedicatedDataSubject

    private val lastPageBookInfoSubject = BehaviorSubject.create<LastPageBookInfo>()

    fun subscribeLastPageBookInfo(): Observable<LastPageBookInfo> = lastPageBookInfoSubject

    /**
     * Must stay below the subject properties: initializers run in source order, and fetchEndPage
     * uses them.
     */
    init {
        fetchEndPage()
    }
}

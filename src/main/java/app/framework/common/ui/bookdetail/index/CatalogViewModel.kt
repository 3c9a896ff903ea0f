/*
 * Loads a book's header, chapter list, cached chapter ids and current user for the catalog screen,
 * and publishes each as the latest value of a BehaviorSubject so late subscribers still get the
 * most recent data. Loading starts in the constructor; observerBook fetches the book and then its
 * chapter list, and chapter list failures are pushed to errorSubject as error resources. Every
 * subscription goes into one CompositeDisposable, which is disposed when the ViewModel is cleared.
 */
package app.framework.common.ui.bookdetail.index

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.model.Book
import app.model.ChapterDiscount
import app.model.Chapter
import app.model.User
import com.elritix.common.transform.ResolvedErrors
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import app.data.remote.BookRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import resource.ComponentResource
import resource.ResourceState

class CatalogViewModel(
    val bookId: Int,
    userRepo: UserDataRepository,
    bookRepo: BookDataRepository
) : ViewModel() {

    private val userRepository: UserDataRepository = userRepo
    val bookRepository: BookDataRepository = bookRepo

    val disposables = CompositeDisposable()

    init {
        RepositoryProvider
    }

    // Data flows
    val bookSubject: BehaviorSubject<Book> = BehaviorSubject.create<Book>()
    val chapterListSubject: BehaviorSubject<List<Chapter>> = BehaviorSubject.create<List<Chapter>>()
    val cachedChapterIdsSubject: BehaviorSubject<Set<String>> = BehaviorSubject.create<Set<String>>()
    val subscriptionSubject: BehaviorSubject<ChapterDiscount> = BehaviorSubject.create<ChapterDiscount>()
    val userSubject: BehaviorSubject<User> = BehaviorSubject.create<User>()

    val errorSubject: PublishSubject<ComponentResource<Boolean>> =
        PublishSubject.create<ComponentResource<Boolean>>()

    /**
     * This block must stay below the subject declarations: Kotlin runs initializers in order, and
     * a repository that emits at once would otherwise reach subjects that are still null.
     */
    init {
        val userDisposable = userRepo.rxUser()
            .doOnNext {
                userSubject.onNext(it)
            }
            .doOnNext { }
            .subscribe()
        disposables.add(userDisposable)

        observerBook(false)

        // Ids are turned into strings before publishing; a failure ends the stream with an empty
        // set, which is not published because doOnNext runs before it.
        val cachedDisposable = bookRepo
            .getCachedChapterIds(bookId).map { ids -> ids.map { it.toString() }.toSet() }
            .doOnNext {
                cachedChapterIdsSubject.onNext(it)
            }
            .onErrorReturnItem(emptySet())
            .subscribe()
        disposables.add(cachedDisposable)
    }

    override fun onCleared() = disposables.dispose()

    /**
     * Passing true sends a refresh request to both repository calls. The chapter list is fetched
     * inside the book's success handler, so it waits for the book; for example, updateTime 100 and
     * latestChapterUpdate 90 make changed true even when refresh is false.
     */
    fun observerBook(refresh: Boolean) {
        val disposable = bookRepository.getBookBase(bookId, refresh)
            .doOnSuccess {
                bookSubject.onNext(it)
                // Refresh chapter list if needed
                val changed = it.updateTime != it.latestChapterUpdate || refresh

                val catalogDisposable = bookRepository.getBookDetail(bookId, changed)
                    .doOnSuccess { chapterList ->
                        chapterListSubject.onNext(chapterList)
                    }
                    .doOnError { e ->
                        // Report the failure as an error resource
                        val code = ResolvedErrors.code(e)
                        val desc = ResolvedErrors.desc(e)
                        errorSubject.onNext(
                            ComponentResource<Boolean>(ResourceState.Error(code, desc), null)
                        )
                    }
                    .subscribe()
                disposables.add(catalogDisposable)
            }
            .subscribe()
        disposables.add(disposable)
    }

    class Factory(private val bookId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds a CatalogViewModel for the stored bookId with repositories from
            // RepositoryProvider; a request for any other class throws.
            if (modelClass.isAssignableFrom(CatalogViewModel::class.java)) {
                return CatalogViewModel(
                    bookId,
                    RepositoryProvider.getUserRepository(),
                    RepositoryProvider.getBookRepository()
                ) as T
            }

            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

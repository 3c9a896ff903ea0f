/*
 * Holds the tag search state: the page cursor, optional category and sort filters, and three
 * subjects that carry ComponentResource values. requestSearchResult publishes first and refreshed
 * pages on searchBookSubject, and TagLoadMoreListener publishes later pages on
 * searchMoreBookSubject. Filter options load once, at construction, onto searchFilterSubject. Each
 * subscription is collected in disposables, which onCleared clears.
 */
package app.framework.common.ui.home.tag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.search.SearchDataRepository
import repository.SearchRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model.Pagination
import resource.ComponentResource
import resource.ResourceState
import search.SearchBook
import search.SearchFilter

class TagSearchViewModel(
    repository: SearchDataRepository,
    val tag: String,
    val query: String?
) : ViewModel() {

    /**
     * Cursor for the next request. A value of 0 means the first page, and after that it is set
     * from each response's next value.
     */
    var page = 0
    /**
     * Only the Int of each pair is sent to the repository, as the filter id.
     */
    var categoryFilter: Pair<Int, String>? = null
    var sortFilter: Pair<Int, String>? = null

    val repository: SearchRepository = repository
    val disposables = CompositeDisposable()
    /**
     * Both BehaviorSubjects replay their latest value to a new subscriber, so a recreated view
     * sees the last result. The load-more PublishSubject does not replay.
     */
    val searchBookSubject = BehaviorSubject.create<ComponentResource<Pagination<SearchBook>>>()
    val searchMoreBookSubject = PublishSubject.create<ComponentResource<Pagination<SearchBook>>>()
    val searchFilterSubject = BehaviorSubject.create<ComponentResource<SearchFilter>>()

    init {
        // The first search starts during construction with page 0, so IdleState is emitted before
        // any result.
        requestSearchResult()
        val searchBook = repository.getSearchFilter(page, true, tag, null, query)
            .map<ComponentResource<SearchFilter>> { ComponentResource(ResourceState.Success, it) }
            .onErrorReturn {
                ComponentResource(ResourceState.Error(it), null)
            }
            .doOnSuccess { searchFilterSubject.onNext(it) }
            .subscribe()
        disposables.add(searchBook)
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun requestSearchResult() {
        if (page == 0) {
            searchBookSubject.onNext(ComponentResource(ResourceState.IdleState, null))
        }
        val searchBook = repository.searchBooks("", page, null, query, true, tag, categoryFilter?.first, sortFilter?.first)
            .map<ComponentResource<Pagination<SearchBook>>> {
                val next = it.next
                when {
                    // Order matters here. A total of 0 gives EmptyStatus before the
                    // negative-cursor check can give Empty.
                    it.total == 0 -> ComponentResource(ResourceState.EmptyStatus, null)
                    next != null && next < 0 -> ComponentResource(ResourceState.Empty, null)
                    else -> ComponentResource(ResourceState.Success, it)
                }
            }
            .onErrorReturn {
                ComponentResource(ResourceState.Error(it), null)
            }
            .doOnSuccess {
                searchBookSubject.onNext(it)
                page = it.data?.next ?: 0
            }
            .subscribe()
        disposables.add(searchBook)
    }

    /**
     * Builds the model with the search repository from RepositoryProvider, and throws for any
     * other requested class.
     */
    class Factory(val tag: String, val query: String?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TagSearchViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return TagSearchViewModel(RepositoryProvider.getSearchRepository(), tag, query) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

/*
 * Loads the books of one group and publishes them as Resource values through Rx subjects. Creating
 * the model requests the first page and also makes a one-time filter request, whose result goes to
 * searchFilterResults. requestGenreList restarts at offset 0, while requestMoreResult reads the
 * shared offset that each finished page replaces with its next value. So further pages only follow
 * from a completed earlier page. Every subscription is held in one CompositeDisposable, which is
 * cleared with the model.
 */
package app.framework.common.ui.genre.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.model.Pagination
import com.elritix.data.search.SearchDataRepository
import search.SearchBook
import search.SearchFilter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import resource.Resource
import resource.ResourceState

class GenreMoreViewModel(
    val groupId: String
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val searchRepository: SearchDataRepository = RepositoryProvider.getSearchRepository()

    var offset: Int = 0
    var selectedGenre: Pair<Int, String>? = null
    var selectedSort: Pair<Int, String>? = null
    /**
     * A BehaviorSubject replays its latest value, so an observer that subscribes late still gets
     * the current list or filter state.
     */
    val genreListResults = BehaviorSubject.create<Resource<Pagination<SearchBook>>>()
    val searchFilterResults = BehaviorSubject.create<Resource<SearchFilter>>()
    /**
     * A PublishSubject sends further pages only to observers already subscribed and does not
     * replay them.
     */
    val moreResults = PublishSubject.create<Resource<Pagination<SearchBook>>>()

    init {
        requestGenreList()
        val source = searchRepository.getSearchFilter(
            0, false, null, groupId, null
        ).map {
            Resource(ResourceState.Success, it)
        }.onErrorReturn {
            Resource(ResourceState.Error(), null)
        }.doOnSuccess {
            searchFilterResults.onNext(it)
        }
        disposables.add(source.subscribe())
    }

    override fun onCleared() = disposables.clear()

    fun requestGenreList() {
        offset = 0
        // The IdleState is published before the request starts, so observers see the reload begin.
        genreListResults.onNext(Resource(ResourceState.IdleState, null))

        val source = searchRepository.searchBooks(
            "",
            offset,
            groupId,
            null, null, null,
            selectedGenre?.first,
            selectedSort?.first
        )
            .map<Resource<Pagination<SearchBook>>> {
                when {
                    // A total of 0 gives EmptyStatus with null data, which then sets the offset
                    // back to 0.
                    it.total == 0 -> Resource(ResourceState.EmptyStatus, null)
                    // Any other page is shown, also the last one, whose negative next marks the end.
                    else -> Resource(ResourceState.Success, it)
                }
            }
            .onErrorReturn {
                Resource(ResourceState.Error(), null)
            }
            .doOnSuccess {
                genreListResults.onNext(it)
                // The page's next value becomes the start of the following requestMoreResult. For
                // example, a page with next 20 makes that call fetch from 20.
                offset = it.data?.next ?: 0
            }
        disposables.add(source.subscribe())
    }

    /**
     * Requests the page after the loaded ones; MoreResultMapper turns it into a resource and
     * MoreResultObserver publishes it to moreResults and moves the offset on.
     */
    fun requestMoreResult() {
        val source = searchRepository.searchBooks(
            "",
            offset,
            groupId,
            null, null, null,
            selectedGenre?.first,
            selectedSort?.first
        )
            .map { it() }
            .onErrorReturn {
                Resource(ResourceState.Error(), null)
            }
            .doOnSuccess { MoreResultObserver(this)(it) }
        disposables.add(source.subscribe())
    }

    class Factory(
        private val groupId: String
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only GenreMoreViewModel or one of its supertypes can be built here; any other class
            // throws.
            if (modelClass.isAssignableFrom(GenreMoreViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return GenreMoreViewModel(groupId) as T
            }

            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

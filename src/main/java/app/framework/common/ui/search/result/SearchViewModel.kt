/*
 * Holds the state of a search screen and exposes it through Rx subjects. On construction it
 * fetches the "search_hint" recommendation into recommendSubject and starts a keyword pipeline in
 * which text pushed to keywordSubject is trimmed, sampled at most once per second and handed to
 * SearchBookNameHandler. requestSearchResult starts a first-page search using the current sort,
 * category and status options and pushes Loading, then a result or an empty Error page, into
 * resultSubject. All subscriptions share one CompositeDisposable, which onCleared disposes, so
 * work should not be started after clearing.
 */
package app.framework.common.ui.search.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.model.Pagination
import app.model.Recommend
import com.elritix.data.RecommendDataRepository
import com.elritix.data.search.SearchDataRepository
import repository.SearchRepository
import search.SearchBook
import search.SearchFilter
import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.util.LocaleUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.Pair
import resource.Resource
import resource.ResourceState

class SearchViewModel(
    repository: SearchDataRepository,
    recommendRepository: RecommendDataRepository
) : ViewModel() {

    /**
     * Filter choices sent with the next search: the sort passes its String half, while category
     * and status pass their Int half; a null option sends null for that filter.
     */
    internal var sortOption: Pair<Int, String>? = null
    internal var categoryOption: Pair<Int, String>? = null
    internal var statusOption: Pair<Int, String>? = null
    /**
     * Reset to 0 by each requestSearchResult, so every search asks for the first page.
     */
    internal var pageIndex = 0
    var hintObserver: ConsumerSingleObserver<*>? = null

    val repository: SearchRepository = repository
    val disposables = CompositeDisposable()
    val resultSubject: BehaviorSubject<Resource<Pagination<SearchBook>>> =
        BehaviorSubject.create()
    val suggestionSubject: PublishSubject<Pair<String, List<SearchBook>>> =
        PublishSubject.create()
    val bookResultSubject: PublishSubject<Resource<Pagination<SearchBook>>> =
        PublishSubject.create()
    val filterSubject: PublishSubject<Resource<SearchFilter>> = PublishSubject.create()
    val recommendSubject = BehaviorSubject.create<Recommend>()
    val keywordSubject: PublishSubject<String> = PublishSubject.create()
    var keyword = ""

    init {
        BehaviorSubject.create<String>()
        disposables.add(
            recommendRepository.getRecommend("search_hint", null, null)
                .doOnSuccess {
                    recommendSubject.onNext(it)
                }
                .subscribe()
        )
        // sample emits only the latest value in each 1000 ms window, so typing "ab" then "abc"
        // within one window delivers just "abc", and a window with no input emits nothing.
        disposables.add(
            keywordSubject
                .map { it.trim() }
                .sample(1000, TimeUnit.MILLISECONDS)
                .doOnNext(SearchBookNameHandler(this))
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun requestSearchResult(keyword: String) {
        pageIndex = 0
        // Loading is pushed before the request starts; since resultSubject is a BehaviorSubject, a
        // screen that subscribes later still sees the current state.
        resultSubject.onNext(Resource(ResourceState.Loading, null))
        disposables.add(
            repository.searchBooks(
                keyword,
                pageIndex,
                null,
                LocaleUtils.buildLanguageIds(),
                true,
                sortOption?.second,
                categoryOption?.first,
                statusOption?.first
            )
                .doOnSuccess(SearchResultKeywordHandler(this, keyword))
                .map(SearchResultMapper)
                .onErrorReturn {
                    // A failure becomes an Error resource holding an empty page with total 0, so
                    // SearchResultHandler runs for failed searches as well as successful ones.
                    Resource(ResourceState.Error(), Pagination(emptyList(), 0, null, null))
                }
                .doOnSuccess(SearchResultHandler(this))
                .subscribe()
        )
        // Tracked as soon as the request is started, whatever its outcome.
        ExternalEventTracker.trackSearch()
    }


    /**
     * Builds SearchViewModel from RepositoryProvider; any other requested class throws
     * IllegalArgumentException.
     */
    class Factory : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
                return SearchViewModel(RepositoryProvider.getSearchRepository(), RepositoryProvider.getFeedbackRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}

/*
 * Loads ranking tabs and pages of ranked books from the repository and publishes them as
 * ComponentResource values on Rx subjects. requestRankingTabList resolves the section, emits Idle,
 * and then emits Success, EmptyStatus or Error on the behaviour subject. requestRankingList
 * fetches books PAGE_SIZE at a time and hands the mapping and publishing to RankingListSubscribe1
 * and RankingListSubscribe3, which read page and rankBooks back from this view model. The section
 * set by the tab request is reused by every later book request. A book request made before any tab
 * request therefore passes a null section.
 */
package app.framework.common.ui.ranking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.model.RankBook
import com.elritix.data.RankDataRepository
import com.elritix.domain.model.RankingTab
import app.service.CommentApi
import app.model.RankingBookList
import app.model.RankingTabList
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import resource.ComponentResource
import resource.ResourceState

class RankingViewModel(repository: RankDataRepository) : ViewModel() {

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(RankingViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return RankingViewModel(RankDataRepository(RepositoryProvider.store)) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * The RankDataRepository is stored with the CommentApi type, which is why each result is cast
     * to a concrete Rx type below.
     */
    private val repository: CommentApi = repository

    val rankBooks = arrayListOf<RankBook>()

    private val disposables = CompositeDisposable()

    /**
     * Holds only the most recent book request, so that a new page 1 can cancel one still running.
     */
    private var rankingRequest: Disposable? = null

    private var sectionId: Int? = null

    /**
     * RankingListSubscribe1 reads this to tell an empty first page from an empty later page.
     */
    var page = 1

    val rankingTabsSubject = BehaviorSubject.create<ComponentResource<List<RankingTab>>>()
    val rankBooksSubject = PublishSubject.create<ComponentResource<List<RankBook>>>()
    /** Told when a tab click scrolled the tab list. */
    val tabScrolled = PublishSubject.create<Boolean>()

    override fun onCleared() {
        disposables.clear()
    }

    fun requestRankingTabList(section: String) {
        // A blank section falls back to the cached section. A non-numeric section makes toInt
        // throw NumberFormatException.
        sectionId = if (section.isNotBlank()) section.toInt() else RepositoryProvider.store.cacheStore.getSection()
        rankingTabsSubject.onNext(ComponentResource(ResourceState.IdleState, null))
        @Suppress("UNCHECKED_CAST")
        val tabs = repository.listRankingTabWithCache(sectionId) as Flowable<RankingTabList>
        // onErrorReturn turns a failure into a final Error item, so the subject receives a result
        // instead of an error.
        val disposable = tabs
                .map { RankingTabListSubscribe1(it) }
                .onErrorReturn { RankingTabListSubscribe2(it) }
                .doOnNext { rankingTabsSubject.onNext(it) }
                .subscribe()
        disposables.add(disposable)
    }

    /**
     * Loads one page of the books of [rankId] (rank type [rankTypeId]). Page 1 starts the list
     * over and is announced with Idle; each result goes to rankBooksSubject.
     */
    fun requestRankingList(rankId: Int, rankTypeId: Int, page: Int) {
        this.page = page
        // Starting over at page 1 cancels the previous request, so a late reply for an older
        // ranking cannot add to the fresh list.
        if (page == 1) {
            rankingRequest?.dispose()
            rankBooks.clear()
            rankBooksSubject.onNext(ComponentResource(ResourceState.IdleState, null))
        }
        @Suppress("UNCHECKED_CAST")
        val books = repository.listRankingBook(rankId.toString(), PAGE_SIZE, rankTypeId, (page - 1) * PAGE_SIZE, sectionId)
            as Single<RankingBookList>
        val disposable = books
            .map { RankingListSubscribe1(this)(it) }
            .onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
            .subscribe { result -> RankingListSubscribe3(this, PAGE_SIZE)(result) }
        rankingRequest = disposable
        disposables.add(disposable)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}

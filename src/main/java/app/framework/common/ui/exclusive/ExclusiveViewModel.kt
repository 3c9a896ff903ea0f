/*
 * Holds the data for one channel's exclusive feed and publishes it through two subjects that the
 * UI subscribes to. The home list goes to homeDataSubject, a BehaviorSubject, so a subscriber that
 * arrives after loading still receives the latest result; next pages go to recommendSubject, a
 * PublishSubject, which reaches only current subscribers. Each request's subscription is kept in
 * disposables, and clearing them cancels pending loads. No scheduler is set here, so results
 * arrive on whatever thread the repository's sources use.
 */
package app.framework.common.ui.exclusive

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.model.StoreRecommend
import app.model.UpdateBookList
import com.elritix.common.transform.ResolvedErrors
import com.elritix.data.StoreDataRepository
import app.service.RecommendApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import resource.ComponentResource
import resource.ResourceState

class ExclusiveViewModel(storeRepository: StoreDataRepository,
                         val channelId: String) : ViewModel() {

    val homeDataSubject: BehaviorSubject<ComponentResource<List<StoreRecommend>>> =
        c0_2.f("create<ComponentResource<List<StoreRecommend>>>()")

    val recommendSubject = PublishSubject.create<ComponentResource<UpdateBookList>>()

    val disposables = CompositeDisposable()

    val repository: RecommendApi = storeRepository

    init {
        // Loading starts as soon as the model is built, without forcing a refresh.
        requestHomeData(false)
    }

    public override fun onCleared() {
        // clear rather than dispose keeps the composite usable, so requests added after a
        // pull-to-refresh are still tracked.
        disposables.clear()
    }

    fun requestHomeData(refresh: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val data = (repository.getRecommendByKeyword(channelId, null, refresh) as io.reactivex.Flowable<List<StoreRecommend>>)
            .map {
                ComponentResource(ResourceState.Success,
                    it)
            }.onErrorReturn {
                ComponentResource(
                    ResourceState.Error(
                        ResolvedErrors.code(it),
                        ResolvedErrors.desc(it)
                    ), null
                )
            }.doOnNext {
                homeDataSubject.onNext(it)
            }.subscribe()

        disposables.add(data)
    }

    /**
     * Loads the next page of the channel's book list, starting after the [offset] books shown.
     */
    fun requestMoreRecommends(offset: Int) {
        @Suppress("UNCHECKED_CAST")
        val page = repository.getRecommendPage(offset, null, channelId, null) as io.reactivex.Single<UpdateBookList>
        val disposable = page.map { RecommendRequestMapper(it) }
            .onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
            .subscribe { result -> RecommendResultObserver(this)(result) }
        disposables.add(disposable)
    }

    class Factory(val channelId: String) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(ExclusiveViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            return ExclusiveViewModel(RepositoryProvider.getStoreRepository(), channelId) as T
        }
    }

}

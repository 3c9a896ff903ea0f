/*
 * Loads the discounted books for one discount id from the recommend API and publishes each result
 * on discountList as a Resource. The first request starts in the constructor. offset holds the
 * position of the next page and is shared with LoadMoreListener, which reads it and updates it for
 * later pages that it publishes on moreDiscountList. Subscriptions are collected in disposables
 * and cleared when the view model is cleared.
 */
package app.framework.common.ui.home.discount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import com.elritix.data.StoreDataRepository

import app.service.RecommendApi

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import app.model.StoreRecommend

import resource.Resource
import resource.ResourceState

class DiscountViewModel(
    val discountId: Int,
    repository: StoreDataRepository
) : ViewModel() {
    /**
     * The injected store repository is held as a RecommendApi, so it must implement that
     * interface.
     */
    val repository: RecommendApi = repository

    val disposables = CompositeDisposable()

    val discountList = BehaviorSubject.create<Resource<StoreRecommend>>()
    val moreDiscountList = BehaviorSubject.create<Resource<StoreRecommend>>()

    // Position of the next page, taken from the last response
    var offset = 0

    init {
        requestDiscountList()
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun requestDiscountList() {
        @Suppress("UNCHECKED_CAST")
        val disposable = (repository.getRecommendCount(discountId, offset) as io.reactivex.Single<StoreRecommend>)
            .map { Resource(ResourceState.Success, it) }
            .onErrorReturn { Resource(ResourceState.Error(-1, it.message ?: ""), null) }
            .doOnSuccess {
                // Unlike the load-more path, this resets offset on error. For example, nextId 20
                // gives offset 20, while an error (no data) gives 0, so a retry starts from the
                // first page.
                offset = it.data?.nextId ?: 0
                discountList.onNext(it)
            }
            .subscribe()
        disposables.add(disposable)
    }

    class DiscountViewModelFactory(private val discountId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only DiscountViewModel or its supertypes are accepted; any other class throws.
            if (modelClass.isAssignableFrom(DiscountViewModel::class.java)) {
                return DiscountViewModel(discountId, RepositoryProvider.getStoreRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

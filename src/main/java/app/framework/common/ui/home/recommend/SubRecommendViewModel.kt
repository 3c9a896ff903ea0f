/*
 * Loads the recommended books for one section and pushes each outcome, success or error, into
 * resultSubject as a ComponentResource. A load starts at construction and again on each
 * requestSubRecommend call, and Factory supplies the section id and store repository.
 */
package app.framework.common.ui.home.recommend

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.StoreDataRepository
import app.service.RecommendApi
import io.reactivex.disposables.CompositeDisposable
import app.model.SubRecommend
import resource.ComponentResource
import resource.ResourceState

class SubRecommendViewModel(val sectionId: Int, repository: StoreDataRepository) : ViewModel() {

    /**
     * Holds the injected StoreDataRepository under its RecommendApi type, through which
     * getRecommendBooks is called.
     */
    val repository: RecommendApi = repository

    val disposables = CompositeDisposable()
    val resultSubject = c0_2.f<ComponentResource<SubRecommend>>("create<ComponentResource<SubRecommend>>()")

    init {
        requestSubRecommend()
    }

    override fun onCleared() {
        // Disposes in-flight requests so that no result is emitted after the ViewModel is cleared.
        disposables.clear()
    }

    fun requestSubRecommend() {
        // onErrorReturn turns a failure into an Error resource, so errors reach resultSubject
        // through doOnSuccess rather than the empty subscribe; the cast assumes getRecommendBooks
        // returns a Single of SubRecommend.
        @Suppress("UNCHECKED_CAST")
        disposables.add((repository.getRecommendBooks(sectionId, null) as io.reactivex.Single<SubRecommend>)
            .map { ComponentResource(ResourceState.Success, it) }
            .onErrorReturn { ComponentResource(state = ResourceState.Error()) }
            .doOnSuccess(resultSubject::onNext)
            .subscribe())
    }

    class Factory(val sectionId: Int) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SubRecommendViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return SubRecommendViewModel(sectionId, RepositoryProvider.getStoreRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

/*
 * Holds the state of a channel recommendation screen. It requests the channel's recommendation
 * block on construction and loads more pages of books on demand. Every result is wrapped in a
 * ComponentResource and pushed to a subject. The first block goes to a BehaviorSubject, so a late
 * subscriber still gets the latest value. Later pages go to a PublishSubject, which reaches only
 * current subscribers. All subscriptions share one CompositeDisposable that is cleared in
 * onCleared.
 */
package app.framework.common.ui.home.channel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import app.model.Book
import app.model.SubRecommend

import com.elritix.data.StoreDataRepository

import app.service.RecommendApi
import io.reactivex.Single

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import resource.ComponentResource
import resource.ResourceState

class ChannelRecommendViewModel(
    repository: StoreDataRepository,
    val channelId: String
) : ViewModel() {
    /**
     * The store repository is used only through its RecommendApi interface.
     */
    val repository: RecommendApi = repository
    val disposables = CompositeDisposable()

    val recommendSubject: BehaviorSubject<ComponentResource<SubRecommend>> = BehaviorSubject.create<ComponentResource<SubRecommend>>()
    val moreRecommendSubject: PublishSubject<ComponentResource<List<Book>>> = PublishSubject.create()

    init {
        // The request starts during construction, so the channel id has to be known before the
        // view model exists.
        requestChannelRecommend()
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun requestChannelRecommend() {
        // Errors become an Error resource instead of ending the stream, so recommendSubject
        // receives a value whether the request succeeds or fails.
        @Suppress("UNCHECKED_CAST")
        val disposable = (repository.getRecommendByAuthor(channelId, null) as Single<SubRecommend>)
            .map { ComponentResource(ResourceState.Success, it) }
            .onErrorReturn { ComponentResource(ResourceState.Error(it)) }
            .doOnSuccess { recommendSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Loads the next page of the channel's book list, starting after the [offset] books shown.
     */
    fun requestMoreRecommends(offset: Int) {
        @Suppress("UNCHECKED_CAST")
        val page = repository.getRecommendPage(offset, null, channelId, null) as Single<app.model.UpdateBookList>
        // An empty page maps to Empty and a failure maps to Error with null data, and every
        // outcome is forwarded to moreRecommendSubject.
        val disposable = page.map { MoreRecommendsMapper(it.list) }
            .onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
            .subscribe { result -> MoreRecommendsSubscriber(this)(result) }
        disposables.add(disposable)
    }

    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory(
        val recommendId: String
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this view model class can be built, and the factory's recommendId becomes its
            // channelId.
            return if (modelClass.isAssignableFrom(ChannelRecommendViewModel::class.java)) {
                ChannelRecommendViewModel(
                    RepositoryProvider.getStoreRepository(),
                    recommendId
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}

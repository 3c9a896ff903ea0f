/*
 * Loads one recommendation group's books from the repository and publishes each outcome to a
 * BehaviorSubject that the fragment observes: success with the data, or an error with no data.
 * Loading starts in init and runs again on every requestMoreList call. Each request goes into a
 * CompositeDisposable that is cleared when the view model is destroyed. The nested factory builds
 * the view model with a given id.
 */
package app.framework.common.ui.home.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.RecommendDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.model.StoreRecommend
import repository.RecommendRepository
import resource.ComponentResource
import resource.ResourceState

class HomeMoreViewModel(
    repo: RecommendDataRepository,
    private val id: String
) : ViewModel() {

    private val repo: RecommendRepository = repo
    private val disposables = CompositeDisposable()
    /**
     * Holds only the latest result and replays it to each new subscriber.
     */
    val mMoreList =
        BehaviorSubject.create<ComponentResource<StoreRecommend>>()

    init {
        requestMoreList()
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun requestMoreList() {
        repo.getBookStoreMore(id, null)
            .map { ComponentResource(ResourceState.Success, it) }
            .onErrorReturn {
                when (it) {
                    else -> {
                        ComponentResource(ResourceState.Error(), null)
                    }
                }
            }
            .doOnSuccess { mMoreList.onNext(it) }
            .subscribe()
            .let(disposables::add)
    }

    @Suppress("UNCHECKED_CAST")
    class IdViewModelFactory(private val id: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Rejects any requested class that HomeMoreViewModel cannot be assigned to.
            if (!modelClass.isAssignableFrom(HomeMoreViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            return HomeMoreViewModel(RepositoryProvider.getFeedbackRepository(), id) as T
        }
    }
}

/*
 * Loads the new genre list when the ViewModel is created and publishes each outcome, success or
 * error, as a ComponentResource on resultSubject. Consumers read results from that subject rather
 * than from a return value. requestGenreList can be called again to push a fresh result. Each
 * subscription is held in disposables and released in onCleared.
 */
package app.framework.common.ui.genre

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.common.transform.ResolvedErrors
import com.elritix.data.RecommendDataRepository
import io.reactivex.disposables.CompositeDisposable
import app.model.NewGenreList
import repository.RecommendRepository
import resource.ComponentResource
import resource.ResourceState

class GenreViewModel(
    recommendRepository: RecommendDataRepository
) : ViewModel() {
    val repository: RecommendRepository = recommendRepository
    val disposables = CompositeDisposable()
    val resultSubject: io.reactivex.subjects.BehaviorSubject<ComponentResource<NewGenreList>> =
        c0_2.f("create<ComponentResource<NewGenreList>>()")

    init {
        requestGenreList()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun requestGenreList() {
        repository.getNewGenre(null)
            .map<ComponentResource<NewGenreList>> { ComponentResource(ResourceState.Success, it) }
            .onErrorReturn {
                ComponentResource(
                    ResourceState.Error(
                        ResolvedErrors.code(it),
                        ResolvedErrors.desc(it)
                    ),
                    null
                )
            }
            .doOnNext {
                resultSubject.onNext(it)
            }
            .subscribe().also {
                disposables.add(it)
            }
    }

    /**
     * The factory builds only GenreViewModel, passing it the repository from
     * RepositoryProvider.getFeedbackRepository(). Any other class throws IllegalArgumentException.
     */
    class GenreViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(GenreViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return GenreViewModel(
                    RepositoryProvider.getFeedbackRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

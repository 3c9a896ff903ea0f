/*
 * Loads the user's reading preferences from the preference repository and publishes each step as a
 * ComponentResource. A load starts when the ViewModel is built and again on each retry, and every
 * load emits IdleState first and then exactly one of EmptyStatus, Success or Error. Subscriptions
 * are collected and disposed when the ViewModel is cleared.
 */
package app.framework.common.ui.reading_preference

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.UserDataRepository
import com.elritix.data.preference.PreferenceDataRepository
import entity.Prefer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import resource.ComponentResource
import resource.ResourceState

class ReadingPreferenceViewModel(repo: PreferenceDataRepository) : ViewModel() {

    private val repository: PreferenceDataRepository = repo
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val userRepository: UserDataRepository = RepositoryProvider.getUserRepository()

    /**
     * A BehaviorSubject replays the latest state to each new subscriber, so a view that subscribes
     * late still sees it.
     */
    val readingPrefers =
        BehaviorSubject.create<ComponentResource<List<Prefer>>>()

    init {
        loadReadingPreferences()
    }


    /**
     * Earlier loads are not cancelled, so with overlapping retries the one that finishes last sets
     * the final state.
     */
    fun loadReadingPreferences() {
        readingPrefers.onNext(ComponentResource(ResourceState.IdleState, null))
        val disposable = repository.getUserReadingPrefers(userRepository.getCacheSize())
            .doOnSuccess {
                if (it.prefers.isEmpty()) {
                    readingPrefers.onNext(ComponentResource(ResourceState.EmptyStatus, null))
                } else {
                    readingPrefers.onNext(ComponentResource(ResourceState.Success, it.prefers))
                }
            }
            .doOnError {
                readingPrefers.onNext(
                    ComponentResource(
                        ResourceState.Error(
                            -1,
                            it.message.orEmpty()
                        ), null
                    )
                )
            }
            .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Only builds this ViewModel with the shared preference repository; any other class requested
     * throws IllegalArgumentException.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ReadingPreferenceViewModel::class.java)) {
                return ReadingPreferenceViewModel(RepositoryProvider.getPreferenceRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

/*
 * Loads premium records from the account repository and publishes each outcome as a Resource on a
 * BehaviorSubject that the list screen observes. An empty list becomes Empty, a non-empty one
 * Success and a failure Error, so the subject never receives an error and keeps working across
 * requests. The first page is requested on construction, and the subject replays the latest result
 * to a subscriber that arrives later.
 */
package app.framework.common.ui.payment.premium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.AccountDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import app.model.PremiumDetail
import app.service.OfflineApi
import app.service.ReaderApi
import resource.Resource
import resource.ResourceState

class PremiumViewModel(
    userRepository: UserDataRepository,
    repository: AccountDataRepository
) : ViewModel() {

    /**
     * The constructor's repositories are kept only as the OfflineApi and ReaderApi interfaces.
     */
    private val userRepository: OfflineApi = userRepository
    private val repository: ReaderApi = repository

    val disposables = CompositeDisposable()
    private val mPremiumList = io.reactivex.subjects.BehaviorSubject.create<Resource<List<PremiumDetail>>>()
    val premiumList
        get() = mPremiumList.hide()

    init {
        disposables.clear()
        requestPremiumList(0)
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun requestPremiumList(page: Int) {
        val disposable = repository.listPremiumLog(page)
            .map {
                when {
                    it.isEmpty() -> Resource<List<PremiumDetail>>(ResourceState.Empty, null)
                    else -> Resource(ResourceState.Success, it)
                }
            }
            .onErrorReturn { Resource(ResourceState.Error(it), null) }
            .doOnSuccess { mPremiumList.onNext(it) }
            .subscribe()
        // Collected here so that onCleared, or a caller clearing disposables, can cancel a pending
        // request.
        disposables.add(disposable)
    }

    class PremiumViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
            modelClass.isAssignableFrom(PremiumViewModel::class.java) -> PremiumViewModel(
                userRepository = RepositoryProvider.getUserRepository(),
                repository = RepositoryProvider.getSessionRepository()
            ) as T
            else -> throw IllegalArgumentException("No such ViewModel.")
        }
    }
}

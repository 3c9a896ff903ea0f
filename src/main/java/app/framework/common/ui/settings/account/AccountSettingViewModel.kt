/*
 * Holds the state of the account-binding screen. At construction it reads the bound accounts and
 * the user from the repository, and bind and unbind results reach the UI as resources sent through
 * Rx subjects. Every subscription goes into one CompositeDisposable, which is cleared when the
 * ViewModel is cleared. A bind emits Loading and, once the call completes, refetches the list
 * through refreshBindAccounts(true). An unbind refetches through refreshBindAccounts(false), and
 * UnbindAccountErrorHandler reports its failure.
 */
package app.framework.common.ui.settings.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model.AccountList
import app.model.User
import resource.ComponentResource
import resource.ResourceState

class AccountSettingViewModel(
        repository: UserDataRepository
) : ViewModel() {
    /**
     * Builds the ViewModel with the user repository from RepositoryProvider; any other requested
     * class throws IllegalArgumentException.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(AccountSettingViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return AccountSettingViewModel(RepositoryProvider.getUserRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    private val repository: UserDataRepository = repository
    private val disposables = CompositeDisposable()
    /**
     * Publish subjects keep no value, so a result emitted before the UI subscribes is lost; the
     * behavior subject below replays the latest user to each new subscriber.
     */
    val bindResultSubject = PublishSubject.create<ComponentResource<List<AccountList>>>()
    val unbindResultSubject = PublishSubject.create<ComponentResource<String>>()
    val bindAccountListSubject = PublishSubject.create<List<AccountList>>()
    val userInfoSubject = BehaviorSubject.create<User>()
    /**
     * Starts empty and changes only after an unbind refresh; it becomes null when that refresh
     * fails, because the Error resource carries no data.
     */
    var bindAccounts: List<AccountList>? = emptyList()

    init {
        disposables.add(repository.bindAccount()
                .doOnSuccess { bindAccountListSubject.onNext(it.accounts) }
                .subscribe())
        disposables.add(repository.rxUser()
                .doOnNext { userInfoSubject.onNext(it) }
                .subscribe())
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun doBindAccount(token: String, platform: String) {
        // Loading is sent before the request so the UI can show progress; no Success is sent here,
        // since the refreshed list delivers it.
        bindResultSubject.onNext(ComponentResource(ResourceState.Loading, null))
        disposables.add(repository.bindUserSns(token, platform)
                .doOnError {
                    bindResultSubject.onNext(ComponentResource(ResourceState.Error(it), null))
                }
                .doOnComplete { refreshBindAccounts(true) }
                .subscribe())
    }

    /** Unbinds the platform; on success the list is refreshed and the unbind reported. */
    fun unbindPlatform(platform: String) {
        disposables.add(repository.unbindUserSns(platform)
                .subscribe({ refreshBindAccounts(false) }, { UnbindAccountErrorHandler(this).invoke(it) }))
    }

    // With [bind] set the result goes to the bind stream; otherwise the list is kept and unbind success is reported.
    fun refreshBindAccounts(bind: Boolean) {
        disposables.add(repository.bindAccount()
                .map { ComponentResource(ResourceState.Success, it.accounts) }
                .onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
                .doOnSuccess {
                    if (bind) {
                        bindResultSubject.onNext(it)
                    } else {
                        bindAccounts = it.data
                        unbindResultSubject.onNext(ComponentResource(ResourceState.Success, ""))
                    }
                }
                .subscribe())
    }
}

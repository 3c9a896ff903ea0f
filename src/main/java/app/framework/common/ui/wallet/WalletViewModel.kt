/*
 * Keeps three Rx streams for a user: the repository's user stream is forwarded into
 * userInfoSubject, values pushed into balanceActionSubject trigger a user-info fetch, and the
 * history stream feeds historySubject. Every subscription is made once in init and held in one
 * CompositeDisposable, which onCleared empties, so no subscription outlives the ViewModel.
 */
package app.framework.common.ui.wallet

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import app.model.User

import com.elritix.data.UserDataRepository

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class WalletViewModel(private val repository: UserDataRepository) : ViewModel() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    val userInfoSubject: io.reactivex.subjects.BehaviorSubject<User> = c0_2.f("create<User>()")
    val balanceActionSubject: PublishSubject<Int> = PublishSubject.create()
    private val historySubject: io.reactivex.subjects.BehaviorSubject<List<User>> = c0_2.f("create<List<User>>()")

    init {
        disposables.add(repository.rxUser()
                .subscribe(userInfoSubject::onNext))

        // Balance actions are throttled and only reach the repository while the count is above zero
        disposables.add(balanceActionSubject.filter { RepositoryProvider.getUserCount() > 0 }
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .flatMapCompletable {
                    // Errors from the fetch are turned into completion, so one failed request does
                    // not end the action stream and later actions still reach the repository.
                    repository.getUserInfo().ignoreElement().onErrorComplete()
                }
                .subscribe())

        disposables.add(repository.listUserHistory().subscribe { historySubject.onNext(it) })
    }

    override fun onCleared() {
        // clear disposes every held subscription, so the repository streams stop pushing into the
        // subjects.
        disposables.clear()
    }

    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only WalletViewModel or one of its supertypes passes this check; any other requested
            // class falls through to the exception.
            if (modelClass.isAssignableFrom(WalletViewModel::class.java)) {
                return WalletViewModel(RepositoryProvider.getUserRepository()) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}

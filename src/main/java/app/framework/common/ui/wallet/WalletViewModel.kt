package app.framework.common.ui.wallet

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import app.model.UserInfo

import rx.SubjectFactory

import com.elritix.data.UserDataRepository

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class WalletViewModel(private val repository: UserDataRepository) : ViewModel() {

    private val disposables = io.reactivex.disposables.a_2()
    private val userInfoSubject: io.reactivex.subjects.a_2<UserInfo> = c0_2.f("create<User>()")
    private val balanceActionSubject: PublishSubject<Int> = SubjectFactory.createSubject("create<Int>()")
    private val historySubject: io.reactivex.subjects.a_2<List<UserInfo>> = c0_2.f("create<List<User>>()")

    init {
        disposables.b(repository.offlineUserInfo
                .subscribe(userInfoSubject::onNext))

        // Balance actions are throttled and only reach the repository while the count is above zero
        disposables.b(balanceActionSubject.filter { RepositoryProvider.getUserCount() > 0 }
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .flatMapCompletable {
                    repository.clearOfflineData().ignoreElement().onErrorComplete()
                }
                .subscribe())

        disposables.b(repository.offlineQueue.subscribe { historySubject.onNext(it) })
    }

    override fun onCleared() {
        disposables.e()
    }

    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(WalletViewModel::class.java)) {
                return WalletViewModel(RepositoryProvider.getUserRepository()) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}

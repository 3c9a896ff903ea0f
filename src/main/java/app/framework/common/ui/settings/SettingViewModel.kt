/*
 * Serves the settings screen: it holds the data sources and exposes update info, cache size and
 * logout events through BehaviorSubjects. These subjects replay their latest value to new
 * subscribers. The logout subscription is kept in a CompositeDisposable that onCleared disposes.
 */
package app.framework.common.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.model.AppVersionNew
import com.elritix.data.AuthDataRepository
import com.elritix.data.SystemLocalDataSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import resource.Resource

class SettingViewModel(
    repo: SystemLocalDataSource,
    repository1: AuthDataRepository,
) : ViewModel() {
    val repository: SystemLocalDataSource = repo
    private val authRepository: AuthDataRepository = repository1
    val updateSubject = BehaviorSubject.create<Resource<AppVersionNew>>()
    val cacheSizeSubject = BehaviorSubject.create<String>()
    val logOutSubject = BehaviorSubject.create<Any>()

    val disposables = CompositeDisposable()

    /**
     * Logs out; success and failure both signal logOutSubject.
     */
    fun logout() {
        // The subscription is stored so that clearing the ViewModel disposes a logout request that
        // is still running.
        disposables.add(authRepository.logout().subscribe({ logOutSubject.onNext(Any()) }, LogOutErrorHandler(this)::invoke))
    }

    override fun onCleared() {
        disposables.dispose()
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SettingViewModel::class.java)) {
                // Builds SettingViewModel from RepositoryProvider; any other requested class
                // throws IllegalArgumentException.
                return SettingViewModel(RepositoryProvider.getRankRepository(), RepositoryProvider.getAuthRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

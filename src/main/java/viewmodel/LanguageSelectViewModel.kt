package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.ProfileDataRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the profile repository and the language report requests of LanguageSelectDialog; the
 * requests are dropped when the activity's view model store is cleared.
 */
class LanguageSelectViewModel(val repository: ProfileDataRepository) : ViewModel() {
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }

    class LanguageSelectViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            LanguageSelectViewModel(RepositoryProvider.getProfileRepository()) as T
    }
}

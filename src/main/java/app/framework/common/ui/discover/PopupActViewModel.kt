package app.framework.common.ui.discover

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.service.ActionHandler
import app.model.PopupAct
import repository.ActionRepository

class PopupActViewModel(
    repository: ActionHandler
) : ViewModel() {

    val repository: ActionRepository = repository

    val popupActs: io.reactivex.subjects.a_2<PopupAct> = c0_2.f("create<PopupAct>()")
    val disposables = io.reactivex.disposables.a_2()



    init {
        RepositoryProvider.getRankRepository()
    }

    /**
     * Runs e() on disposables when the view model is cleared.
     */
    override fun onCleared() {
        disposables.e()
    }

    /**
     * Supplies the device repository, since PopupActViewModel has no no-argument constructor.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(
            modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PopupActViewModel(
                repository = RepositoryProvider.getDeviceRepository()
            ) as T
        }
    }
}

/*
 * Turns the stored popup acts for a target into a stream of single acts on popupActs, keeping only
 * the ones the filter accepts. The subscriptions live in disposables and end in onCleared.
 */
package app.framework.common.ui.discover

import androidx.appcompat.app.c0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.service.ActionHandler
import app.model.PopupAct

class PopupActViewModel(
    repository: ActionHandler
) : ViewModel() {

    val repository: ActionHandler = repository

    /**
     * New subscribers receive the latest act first.
     */
    val popupActs: io.reactivex.subjects.BehaviorSubject<PopupAct> = c0_2.f("create<PopupAct>()")
    val disposables = io.reactivex.disposables.CompositeDisposable()



    init {
        RepositoryProvider.getRankRepository()
    }

    /**
     * Publishes the acts stored for [target] that are running now and were not shown lately.
     */
    fun addActsObserver(target: Int) {
        @Suppress("UNCHECKED_CAST")
        val acts = repository.getActivities(target) as io.reactivex.Flowable<List<PopupAct>>
        // Each call adds one more subscription, so calling it twice for one target pushes matching
        // acts twice. For example, an act shown 1 hour ago is dropped, while one shown 3 hours ago
        // passes if the current time lies between its start and end.
        disposables.add(
            acts.flatMapIterable { PopupActViewModelAddActsObserverDisposable1(it) }
                .filter { PopupActViewModelAddActsObserverDisposable2(it) }
                .subscribe { PopupActViewModelAddActsObserverDisposable3(this)(it) }
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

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

/*
 * Sends each IntArray pushed into positionSubject to RewardsAddActionLoader and hands every
 * resulting Resource to RewardsResourceConsumer. The nested factory builds the view model with the
 * benefits repository from RepositoryProvider.
 */
package app.framework.common.ui.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BenefitsDataRepository
import repository.BenefitsRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.model.Message
import resource.Resource

class RewardsViewModel(repo: BenefitsDataRepository) : ViewModel() {
    /**
     * The BenefitsDataRepository is kept under the BenefitsRepository type.
     */
    val repository: BenefitsRepository = repo
    val disposables = CompositeDisposable()
    val positionSubject = PublishSubject.create<IntArray>()
    /**
     * As a PublishSubject, it gives subscribers only the values emitted after they subscribe.
     */
    val resourceSubject = PublishSubject.create<Resource<Message>>()

    init {
        disposables.add(
            positionSubject
                // Each id array claims those rewards in one request (see RewardsAddActionLoader).
                .flatMapSingle { RewardsAddActionLoader(this)(it) }
                .doOnNext { RewardsResourceConsumer(this)(it) }
                .subscribe()
        )
    }

    override fun onCleared() {
        // Disposes the subscription made in init, so later id arrays are ignored.
        disposables.clear()
    }

    class RewardsViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast to T is unchecked, so asking this factory for any other ViewModel class
            // still returns a RewardsViewModel, which fails with a ClassCastException where it is
            // used as the requested class.
            return RewardsViewModel(RepositoryProvider.getBenefitsRepository()) as T
        }
    }
}

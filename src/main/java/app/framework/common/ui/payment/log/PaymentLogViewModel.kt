/*
 * Loads purchase records of a given type from the repository and publishes Loading, then Success
 * or Error, through a BehaviorSubject. Construction starts a load of type 0 at once. Each
 * request's subscription goes into disposables, which onCleared clears so no result is pushed
 * after the model is gone.
 */
package app.framework.common.ui.payment.log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.Function1Dispatcher
import app.service.ReaderApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.model.PurchaseDetail
import resource.ComponentResource
import resource.ResourceState

class PaymentLogViewModel(private val repository: ReaderApi) : ViewModel() {
    val disposables = CompositeDisposable()
    /**
     * A BehaviorSubject replays its latest value, so a screen that subscribes after a load
     * finishes still receives the current list or error.
     */
    val paymentListSubject = BehaviorSubject.create<ComponentResource<List<PurchaseDetail>>>()

    init {
        requestPaymentList(0)
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun requestPaymentList(type: Int) {
        paymentListSubject.onNext(ComponentResource(ResourceState.Loading, null))
        val disposable = repository.listPurchaseDetail(type)
            .map { ComponentResource(ResourceState.Success, it) }
            .onErrorReturn { ComponentResource(ResourceState.Error(it), null) }
            .doOnSuccess { paymentListSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    @Suppress("UNCHECKED_CAST")
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any requested class assignable from PaymentLogViewModel is built on the session
            // repository; every other class throws.
            if (modelClass.isAssignableFrom(PaymentLogViewModel::class.java)) return PaymentLogViewModel(
                RepositoryProvider.getSessionRepository()
            ) as T
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}

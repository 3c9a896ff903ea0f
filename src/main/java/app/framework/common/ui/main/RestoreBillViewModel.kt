package app.framework.common.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.payment.CompleteOrder
import group.deny.platform_api.payment.IPaymentClient
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Restores the purchases the store clients still hold and completes each restored order with the
 * server; a completed purchase is then consumed through the client of its channel.
 */
class RestoreBillViewModel(private val paymentClients: Map<String, IPaymentClient>) : ViewModel() {
    private val repository = RepositoryProvider.getMessageRepository()
    private val disposables = CompositeDisposable()

    val completeOrderSubject: PublishSubject<CompleteOrder> = PublishSubject.create()

    init {
        // A failed completion is dropped, so the subscription keeps handling later orders.
        disposables.add(
            completeOrderSubject.flatMapMaybe { order ->
                if (order.channel.contains("huawei")) {
                    repository.completeHuaWei(order.packageName, order.sku, order.purchaseToken, order.orderId, null, order.channel)
                } else {
                    repository.completeGooglePlay(order.packageName, order.sku, order.purchaseToken, order.orderId, null)
                }.map { order to it }.toMaybe().onErrorComplete()
            }.subscribe { (order, _) ->
                paymentClients[order.channel]?.consumePurchase(order.purchaseToken, order.sku)
            }
        )
    }

    /**
     * Each client restores its purchases whenever its connection becomes ready.
     */
    fun restoreBills() {
        for ((_, client) in paymentClients) {
            disposables.add(client.readyObservable.doOnNext { client.restorePurchases() }.subscribe())
        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory(private val paymentClients: Map<String, IPaymentClient>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(RestoreBillViewModel::class.java)) {
                throw IllegalArgumentException("No such ViewModel.")
            }
            @Suppress("UNCHECKED_CAST")
            return RestoreBillViewModel(paymentClients) as T
        }
    }
}

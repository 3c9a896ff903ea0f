/*
 * Drives the payment screen: it loads the available payment channels, loads the product list for
 * the chosen channel, creates orders and reports the verified result of completed purchases. Each
 * result is published on an RxJava subject that the UI observes, wrapped in ComponentResource with
 * a Loading, Success, Empty or Error status. Construction immediately requests channels, and the
 * first channel that survives filtering is selected, which in turn loads its products. Purchases
 * enter through purchaseSubject and completeOrderSubject, and the subscriptions are held in
 * disposables so onCleared can cancel them.
 */
package app.framework.common.ui.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import com.elritix.common.transform.ResolvedErrors
import payment.PurchaseInfo

import com.elritix.data.BenefitsDataRepository
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.UserDataRepository

import group.deny.platform_api.payment.IPaymentClient

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import app.model.ActOperationList
import app.model.PaymentChannel
import app.model.PaymentOrder
import app.model.PaymentResult

import resource.ComponentResource
import resource.ResourceState as ComponentStatus

/**
 * paymentClients is keyed by channel code such as "googleplay" or "huawei", which selectChannel
 * uses to find the store client; platforms decides which store channels are shown.
 */
class PaymentViewModel(
    val paymentClients: MutableMap<String, IPaymentClient>,
    val platforms: List<String>,
    val appId: String?
) : ViewModel() {

    /**
     * Most recent order passed to completeOrderSubject; it is set before its verification request
     * starts, so with several completions in flight it holds the latest, not necessarily the one
     * whose result arrives.
     */
    var currentOrder: CompleteOrder? = null

    /**
     * Subscription of the current product load, kept so a new selectChannel can cancel it;
     * CompositeDisposable.remove also disposes it, so a slower earlier load cannot overwrite the
     * new channel's list.
     */
    var productDisposable: Disposable? = null

    /**
     * Same role for the channel request, replaced on each requestPaymentChannels call.
     */
    var channelSubscriber: Disposable? = null

    /**
     * Channels left after platform filtering; null until the first channel response arrives.
     */
    var channels: List<PaymentChannel>? = null

    val disposables = CompositeDisposable()

    val purchaseRepository: PurchaseDataRepository = RepositoryProvider.getMessageRepository()

    val userRepository: UserDataRepository = RepositoryProvider.getUserRepository()

    /**
     * Behavior subjects replay their latest value to a late subscriber, so the screen sees the
     * current product list, order, result and operations after re-subscribing; the Publish
     * subjects deliver only events emitted while observed.
     */
    val productListSubject: BehaviorSubject<ComponentResource<List<SkuWrapper>>> = BehaviorSubject.create()

    val createOrderSubject: BehaviorSubject<ComponentResource<PaymentOrder>> = BehaviorSubject.create()

    val purchaseSubject: PublishSubject<List<PurchaseInfo>> = PublishSubject.create()

    val completeOrderSubject: PublishSubject<CompleteOrder> = PublishSubject.create()

    val paymentResultSubject: BehaviorSubject<ComponentResource<PaymentResult>> = BehaviorSubject.create()

    val pendingOrdersSubject: PublishSubject<List<PaymentOrder>> = PublishSubject.create()

    val actOperationSubject: BehaviorSubject<ActOperationList> = BehaviorSubject.create()

    val channelSubject: PublishSubject<List<PaymentChannel>> = PublishSubject.create()

    val channelNameSubject: PublishSubject<ComponentResource<Pair<String, String>>> = PublishSubject.create()

    /**
     * Runs after all property initializers above, since Kotlin initializes in declaration order;
     * requestPaymentChannels emits on productListSubject at once, so the subjects must exist
     * before this block.
     */
    init {
        requestPaymentChannels()

        // Each batch of purchases is saved locally one by one on the io scheduler, then the full
        // local list is published as pending orders; saving first means the new purchases are
        // already in that list.
        disposables.add(
            purchaseSubject.observeOn(Schedulers.io())
                .doOnNext { list ->
                    for (purchase in list) {
                        purchaseRepository.savePurchaseData(purchase.skuId, purchase.purchaseToken, purchase.channel, null)
                    }
                }
                .doOnNext { pendingOrdersSubject.onNext(purchaseRepository.getLocalProducts()) }
                .subscribe()
        )

        // onErrorReturn inside flatMapSingle turns a failed verification into an Error resource,
        // so the outer stream keeps running and later completions are still handled; an error
        // reaching the outer chain would end it.
        disposables.add(
            completeOrderSubject.flatMapSingle { order ->
                currentOrder = order
                // The channel match ignores case, so "Huawei" or "HUAWEI" use the Huawei check;
                // every other channel, including unknown ones, goes to the Google Play check,
                // which takes no channel argument.
                if (order.channel.equals("huawei", true)) {
                    purchaseRepository.completeHuaWei(
                        order.packageName, order.sku, order.purchaseToken, order.orderId, appId, order.channel
                    )
                        .map {
                            // The order's channel is copied onto the result so observers of
                            // paymentResultSubject know which store it came from.
                            it.channel = order.channel
                            ComponentResource(ComponentStatus.Success, it)
                        }
                        .onErrorReturn {
                            ComponentResource(
                                ComponentStatus.Error(
                                    ResolvedErrors.code(it),
                                    ResolvedErrors.desc(it)
                                ),
                                null
                            )
                        }
                } else {
                    purchaseRepository.completeGooglePlay(
                        order.packageName, order.sku, order.purchaseToken, order.orderId, appId
                    )
                        .map {
                            it.channel = order.channel
                            ComponentResource(ComponentStatus.Success, it)
                        }
                        .onErrorReturn {
                            ComponentResource(
                                ComponentStatus.Error(
                                    ResolvedErrors.code(it),
                                    ResolvedErrors.desc(it)
                                ),
                                null
                            )
                        }
                }
            }
                .doOnNext { paymentResultSubject.onNext(it) }
                .subscribe()
        )

        // Errors are only printed, so on failure actOperationSubject emits nothing.
        val benefitsRepository: BenefitsDataRepository = RepositoryProvider.getBenefitsRepository()
        disposables.add(
            benefitsRepository.requestActOperation(23)
                .subscribe({ actOperationSubject.onNext(it) }, Throwable::printStackTrace)
        )
    }

    override fun onCleared() {
        // This is the same map instance given to Factory, so the caller's map is emptied as well;
        // clear() on disposables cancels every request still held there.
        paymentClients.clear()
        disposables.clear()
    }

    /**
     * isRefresh only controls whether a Loading status goes to channelNameSubject first;
     * requestPaymentChannels passes false.
     */
    fun selectChannel(channelCode: String, channelName: String, isRefresh: Boolean) {
        productDisposable?.let { disposables.remove(it) }
        if (isRefresh) {
            channelNameSubject.onNext(ComponentResource(ComponentStatus.Loading, null))
        }

        // Any code other than the two stores is loaded from the server alone, with no store
        // details, so each SkuWrapper gets null as its second value.
        if (channelCode != "googleplay" && channelCode != "huawei") {
            val disposable = purchaseRepository.getProductList(channelCode, "app")
                .map { products -> products.map { SkuWrapper(it, null) } }
                .map { ComponentResource(ComponentStatus.Success, it) }
                .doOnError {
                    productListSubject.onNext(
                        ComponentResource(
                            ComponentStatus.Error(
                                ResolvedErrors.code(it),
                                ResolvedErrors.desc(it)
                            ),
                            null
                        )
                    )
                    // The channel name is reported on failure too, so the selected channel updates
                    // even when its products could not be loaded.
                    channelNameSubject.onNext(ComponentResource(ComponentStatus.Success, Pair(channelCode, channelName)))
                }
                .doOnSuccess {
                    productListSubject.onNext(it)
                    channelNameSubject.onNext(ComponentResource(ComponentStatus.Success, Pair(channelCode, channelName)))
                }
                .subscribe()
            productDisposable = disposable
            disposables.add(disposable)
        } else {
            paymentClients[channelCode].toString()
            // For a store code with no client in the map, nothing is loaded and no status is
            // emitted.
            val client = paymentClients[channelCode]
            if (client != null) {
                disposables.add(
                    client.readyObservable
                        .doOnNext {
                            // A new product load starts on every readiness emission of the client,
                            // each one replacing productDisposable.
                            val disposable = purchaseRepository.getProductList(client.platformName, "app")
                                .flatMapObservable { products ->
                                    client.querySkuDetails(0, ArrayList(products.map { it.id }))
                                        .map { skuItems ->
                                            val skuMap = skuItems.map { it.id to it }.toMap()
                                            // Store details are matched to server products by id:
                                            // for server ids [a, b] and store items [a], the
                                            // wrappers are (a, details of a) and (b, null). If the
                                            // store returns an id twice, toMap keeps the last.
                                            products.map { SkuWrapper(it, skuMap[it.id]) }
                                        }
                                }
                                .map { ComponentResource(ComponentStatus.Success, it) }
                                .onErrorReturn {
                                    ComponentResource(
                                        ComponentStatus.Error(
                                            ResolvedErrors.code(it),
                                            ResolvedErrors.desc(it)
                                        ),
                                        null
                                    )
                                }
                                .doOnNext {
                                    productListSubject.onNext(it)
                                    // Reports the client's platformName rather than the channel
                                    // code passed in.
                                    channelNameSubject.onNext(
                                        ComponentResource(
                                            ComponentStatus.Success,
                                            Pair(client.platformName, channelName)
                                        )
                                    )
                                }
                                .subscribe()
                            productDisposable = disposable
                            disposables.add(disposable)
                        }
                        .subscribe()
                )
            }
        }
    }

    /**
     * The repository result is mapped to Success or Error, so createOrderSubject receives one
     * resource per call.
     */
    fun createOrder(productId: String, channel: String, paymentType: String, countryCode: String) {
        disposables.add(
            purchaseRepository.createOrder(productId, channel, 1, appId, paymentType, countryCode, null, null)
                .map { ComponentResource(ComponentStatus.Success, it) }
                .onErrorReturn {
                    ComponentResource(
                        ComponentStatus.Error(
                            ResolvedErrors.code(it),
                            ResolvedErrors.desc(it)
                        ),
                        null
                    )
                }
                .subscribe { order -> createOrderSubject.onNext(order) }
        )
    }

    fun uploadPaymentData(skuId: String, channel: String) {
        Completable.fromAction(PaymentSkuRunnable(this, skuId, channel))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Loading is shown on the product list first, and any previous channel request is cancelled
     * before a new one starts.
     */
    fun requestPaymentChannels() {
        productListSubject.onNext(ComponentResource(ComponentStatus.Loading, null))

        channelSubscriber?.let { disposables.remove(it) }

        // Results are handled on the main thread, so selectChannel below also starts from it.
        val disposable = purchaseRepository.getPaymentChannels("google", true)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { channelsResult ->
                // With a single store platform, the other store's channel is hidden.
                channels = channelsResult.channels.filter { channel ->
                    var keep = true
                    // With zero platforms or two or more, no channel is dropped; with a single
                    // platform that is neither store, all are kept as well.
                    if (platforms.size == 1) {
                        if (platforms.contains("googleplay")) {
                            keep = "huawei" != channel.channelCode
                        } else if (platforms.contains("huawei")) {
                            keep = "googleplay" != channel.channelCode
                        }
                    }
                    keep
                }

                val list = channels
                if (list != null) {
                    if (list.isNotEmpty()) {
                        channelSubject.onNext(list)
                        // The first remaining channel is selected without a Loading status on
                        // channelNameSubject.
                        selectChannel(list[0].channelCode, list[0].channelName, false)
                    } else {
                        // An empty filtered list shows Empty rather than an error.
                        productListSubject.onNext(ComponentResource(ComponentStatus.Empty, null))
                    }
                }
            }
            .doOnError {
                productListSubject.onNext(
                    ComponentResource(
                        ComponentStatus.Error(
                            ResolvedErrors.code(it),
                            ResolvedErrors.desc(it)
                        ),
                        null
                    )
                )
            }
            .subscribe()
        channelSubscriber = disposable
        disposables.add(disposable)
    }

    fun restoreBills() {
        // Each client restores its purchases once it signals readiness, and again on each later
        // readiness emission.
        for ((_, client) in paymentClients) {
            disposables.add(
                client.readyObservable
                    .doOnNext { client.restorePurchases() }
                    .subscribe()
            )
        }
    }

    class Factory(
        val paymentClients: MutableMap<String, IPaymentClient>,
        val platforms: List<String>,
        val appId: String?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class that PaymentViewModel cannot be assigned to is rejected, so the unchecked
            // cast below is only reached for types PaymentViewModel fits.
            if (!modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
                throw IllegalArgumentException("No such ViewModel.")
            }
            @Suppress("UNCHECKED_CAST")
            return PaymentViewModel(paymentClients, platforms, appId) as T
        }
    }
}

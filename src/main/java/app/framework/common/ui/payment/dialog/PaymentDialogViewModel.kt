/*
 * Holds the state of a payment dialog and publishes every stage to the UI through Rx subjects.
 * Construction starts the flow: payment channels are fetched and filtered by the given platforms,
 * channel and type, and the first remaining channel's products are loaded into skuListSubject. For
 * the googleplay and huawei channels, server products are joined with store SKU details from the
 * matching IPaymentClient. Other channels use server products alone. Purchases pushed into
 * purchaseInfoSubject are saved locally, and orders pushed into completeOrderSubject are confirmed
 * with the server. Most failures are wrapped as Error resources, so the subjects keep emitting.
 */
package app.framework.common.ui.payment.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.payment.CompleteOrder
import app.framework.common.ui.payment.SkuWrapper
import com.elritix.common.transform.ResolvedErrors
import com.elritix.domain.model.PurchaseProduct
import resource.ComponentResource
import resource.ResourceState as ComponentStatus
import group.deny.platform_api.payment.IPaymentClient
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference
import app.model.PaymentChannel
import app.model.PaymentOrder
import app.model.PaymentResult
import payment.PurchaseInfo

class PaymentDialogViewModel(
  private val paymentClients: Map<String, IPaymentClient>,
  private val userId: String?,
  val platforms: List<String>,
  val skuId: String,
  private val paymentChannel: String,
  private val paymentType: String,
  val channelType: Int,
  private val price: String,
  private val currencyCode: String
) : ViewModel() {
  /**
   * Set to each order taken from completeOrderSubject before its server completion call starts.
   */
  var lastOrder: CompleteOrder? = null

  val disposables = CompositeDisposable()
  val repository = RepositoryProvider.getMessageRepository()

  val userRepository = RepositoryProvider.getUserRepository()

  //payment
  val skuListSubject: BehaviorSubject<ComponentResource<List<SkuWrapper>>> = BehaviorSubject.create()
  val orderSubject: BehaviorSubject<ComponentResource<PaymentOrder>> = BehaviorSubject.create()
  val purchaseInfoSubject: PublishSubject<List<PurchaseInfo>> = PublishSubject.create()
  val completeOrderSubject: PublishSubject<CompleteOrder> = PublishSubject.create()
  val completeOrderResultSubject: BehaviorSubject<ComponentResource<PaymentResult>> =
    BehaviorSubject.create()
  val paymentOrderSubject = PublishSubject.create<List<PaymentOrder>>()
  val paymentChannelSubject = PublishSubject.create<List<PaymentChannel>>()
  val selectedChannelSubject = PublishSubject.create<ComponentResource<Pair<String, String>>>()

  /**
   * Subscription of the latest channel request, kept so the next requestPaymentChannels can take
   * it out of disposables first.
   */
  internal var channelSubscriber: LambdaSubscriber<*>? = null

  /**
   * Subscription of the latest product-list request, kept so getProductList can remove it from
   * disposables, which also disposes it, before starting another.
   */
  private var channelDisposable: AtomicReference<*>? = null

  private var paymentChannels: List<PaymentChannel>? = null

  /**
   * The order is created with quantity 1. A failure becomes an Error resource, so orderSubject
   * gets a value either way.
   */
  fun createOrder(productId: String, channel: String, paymentType: String, countryCode: String) {
    disposables.add(
      repository.createOrder(productId, channel, 1, userId, paymentType, countryCode, null, null)
        .map { ComponentResource(ComponentStatus.Success, it) }
        .onErrorReturn {
          ComponentResource(
            ComponentStatus.Error(
              ResolvedErrors.code(it),
              ResolvedErrors.desc(it)
            ), null
          )
        }
        .doOnSuccess { orderResource ->
          orderSubject.onNext(orderResource)
        }
        .subscribe()
    )
  }

  override fun onCleared() {
    disposables.dispose()
  }

  /**
   * When clearStatus is true, selectedChannelSubject shows Loading until the products arrive.
   */
  fun getProductList(channelCode: String, channelName: String, clearStatus: Boolean) {
    (channelDisposable as? Disposable)?.let { disposables.remove(it) }
    if (clearStatus) {
      selectedChannelSubject.onNext(ComponentResource(ComponentStatus.Loading, null))
    }
    // Only the two store channels need SKU details from a payment client. Every other channel is
    // served from the repository alone.
    if (channelCode != "googleplay" && channelCode != "huawei") {
      // A blank skuId asks for the "dialog" product class. Otherwise it asks for "app".
      val pmClass = if (skuId.isBlank()) "dialog" else "app"
      disposables.add(
        repository.getProductList(channelCode, pmClass)
          .map { products ->
            // Fuel bag: a single product built from the given price
            if (channelType == 4) {
              // A fuel bag ignores the server products and builds one product from the price
              // string in hundredths, for example "2.50" gives 250.
              val product = PurchaseProduct(
                id = skuId,
                priceValue = (price.toFloat() * 100).toInt(),
                currencyCode = currencyCode,
                type = PurchaseProduct.ProductType.FUELBAG
              )
              listOf(SkuWrapper(product, null))
            } else {
              // With a blank skuId all products are kept. Otherwise only the product whose id
              // equals skuId is kept, which can leave an empty list.
              products.map { SkuWrapper(it, null) }
                .filter { skuId.isBlank() || it.product.id == skuId }
            }
          }.map { ComponentResource(ComponentStatus.Success, it) }
          .doOnError {
            // On failure the error is published, and the channel is still reported as selected so
            // the UI can move on.
            skuListSubject.onNext(
              ComponentResource(
                ComponentStatus.Error(
                  ResolvedErrors.code(it),
                  ResolvedErrors.desc(it)
                ), null
              )
            )
            selectedChannelSubject.onNext(ComponentResource(ComponentStatus.Success, channelCode to channelName))
          }
          .doOnSuccess { skuWrappers ->
            skuListSubject.onNext(skuWrappers)
            selectedChannelSubject.onNext(ComponentResource(ComponentStatus.Success, channelCode to channelName))
          }
          .subscribe()
          .also { channelDisposable = it as AtomicReference<*> }
      )
    } else {
      // If no client is registered for this channel code, nothing is emitted.
      val paymentClient = paymentClients[channelCode]
      paymentClient?.let { client ->
        disposables.add(client.readyObservable.doOnNext {
          disposables.add(
            repository.getProductList(client.platformName, if (skuId.isBlank()) "dialog" else "app")
              .flatMapObservable { products ->
                if (channelType == 4) {
                  // Store details are queried only for skuId. The SkuWrapper gets null details
                  // when the store returns no item with that id.
                  client.querySkuDetails(0, arrayListOf(skuId)).map { skuItems ->
                    val skuMap = skuItems.map { it.id to it }.toMap()
                    val product = PurchaseProduct(
                      id = skuId,
                      priceValue = (price.toFloat() * 100).toInt(),
                      currencyCode = currencyCode,
                      type = PurchaseProduct.ProductType.FUELBAG
                    )
                    listOf(SkuWrapper(product, skuMap[skuId]))
                  }
                } else {
                  // Details are requested for every server product id and matched back by id.
                  // Products the store does not know get null details.
                  client.querySkuDetails(0, ArrayList(products.map { it.id })).map { skuItems ->
                    val skuMap = skuItems.map { it.id to it }.toMap()
                    products.map { SkuWrapper(it, skuMap[it.id]) }
                      .filter { skuId.isBlank() || it.product.id == skuId }
                  }
                }
              }
              .map { ComponentResource(ComponentStatus.Success, it) }
              .onErrorReturn {
                ComponentResource(
                  ComponentStatus.Error(
                    ResolvedErrors.code(it),
                    ResolvedErrors.desc(it)
                  ), null
                )
              }
              .doOnNext { skuWrappers ->
                skuListSubject.onNext(skuWrappers)
                // The selected channel is reported under the client's platformName rather than the
                // channel code that was passed in.
                selectedChannelSubject.onNext(
                  ComponentResource(ComponentStatus.Success, client.platformName to channelName)
                )
              }
              .subscribe()
              .also { channelDisposable = it as AtomicReference<*> }
          )
        }.subscribe())
      }
    }
  }

  /**
   * Runs SkuPurchaseRunnable with this model on an IO thread.
   */
  fun purchaseSku(skuId: String, channel: String) {
    Completable.fromAction(SkuPurchaseRunnable(this, skuId, channel))
      .subscribeOn(Schedulers.io())
      .subscribe()
  }

  /**
   * Shows Loading in the product list first, then cancels any channel request still in flight
   * before starting a new one.
   */
  fun requestPaymentChannels() {
    skuListSubject.onNext(ComponentResource(ComponentStatus.Loading, null))
    channelSubscriber?.let {
      disposables.remove(it)
    }

    disposables.add(
      repository.getPaymentChannels("google", false)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { channels ->

          paymentChannels = channels.channels.filter { channel ->
            if (platforms.size == 1) {
              // With exactly one platform, the other store's channel is dropped, so ["googleplay"]
              // removes channelCode "huawei". With zero or several platforms, the filter falls
              // back to the paymentChannel and paymentType rules below.
              if (platforms.contains("googleplay")) {
                "huawei" != channel.channelCode
              } else if (platforms.contains("huawei")) {
                "googleplay" != channel.channelCode
              } else {
                // A single platform that is neither store keeps every channel.
                true
              }
            } else {
              // A blank paymentChannel keeps every channel. A blank paymentType matches on channel
              // code alone.
              if (paymentChannel.isNotBlank()) {
                if (paymentType.isBlank()) {
                  channel.channelCode == paymentChannel
                } else {
                  channel.channelCode == paymentChannel && channel.paymentType == paymentType
                }
              } else {
                true
              }
            }
          }
          // The first remaining channel is chosen automatically, without resetting the
          // selected-channel status. If none remain, the list reports Empty.
          paymentChannels?.let {
            if (it.isNotEmpty()) {
              paymentChannelSubject.onNext(it)
              getProductList(it[0].channelCode, it[0].channelName, false)
            } else {
              skuListSubject.onNext(ComponentResource(ComponentStatus.Empty, null))
            }
          }
        }
        .doOnError {
          skuListSubject.onNext(
            ComponentResource(
              ComponentStatus.Error(
                ResolvedErrors.code(it),
                ResolvedErrors.desc(it)
              ), null
            )
          )
        }
        .subscribe()
        .also {
          // Kept for removal by the next requestPaymentChannels call.
          channelSubscriber = it as LambdaSubscriber<*>
        }
    )
  }


  /**
   * Channel loading begins as soon as the model is built, before any UI has subscribed.
   * BehaviorSubjects replay the latest value to later subscribers.
   */
  init {
    RepositoryProvider.getBenefitsRepository()

    requestPaymentChannels()


    // Purchases are saved on an IO thread. After each batch, the locally stored orders are read
    // again and published.
    disposables.add(
      purchaseInfoSubject.observeOn(Schedulers.io())
        .doOnNext { purLst: List<PurchaseInfo> ->
          for (purchase in purLst) {
            repository.savePurchaseData(
              purchase.skuId,
              purchase.purchaseToken,
              purchase.channel,
              null
            )
          }
        }.doOnNext {
          //refresh payment order list
          paymentOrderSubject.onNext(repository.getLocalProducts())
        }
        .subscribe()
    )

    //new complete order
    disposables.add(
      completeOrderSubject.flatMapSingle { order: CompleteOrder ->
        lastOrder = order
        // Channels containing "huawei" register with the channel passed along. All others go
        // through completeGooglePlay without it.
        if (order.channel.contains("huawei")) {
          // Huawei completion also receives the channel. The Google Play call below does not.
          repository.completeHuaWei(
            order.packageName,
            order.sku,
            order.purchaseToken,
            order.orderId,
            userId,
            order.channel
          ).map {
            // The originating channel is copied onto the result so subscribers can tell which
            // channel it came from.
            it.channel = order.channel
            ComponentResource(ComponentStatus.Success, it)
          }.onErrorReturn {
            // A failed completion becomes an Error resource inside flatMapSingle, so one failure
            // does not end the stream for later orders.
            ComponentResource(
              ComponentStatus.Error(
                ResolvedErrors.code(it),
                ResolvedErrors.desc(it)
              ), null
            )
          }
        } else {
          repository.completeGooglePlay(
            order.packageName,
            order.sku,
            order.purchaseToken,
            order.orderId,
            userId
          ).map {
            it.channel = order.channel
            ComponentResource(ComponentStatus.Success, it)
          }.onErrorReturn {
            ComponentResource(
              ComponentStatus.Error(
                ResolvedErrors.code(it),
                ResolvedErrors.desc(it)
              ), null
            )
          }
        }
      }.doOnNext {
        completeOrderResultSubject.onNext(it)
      }.subscribe()
    )
  }

  /**
   * Each client restores its purchases every time its ready stream emits, not just once.
   */
  fun restoreBills() {
    for ((_, value) in paymentClients) {
      disposables.add(
        value.readyObservable.doOnNext {
          value.restorePurchases()
        }.subscribe()
      )
    }
  }

  /**
   * Passes the dialog arguments into the model through ViewModelProvider.
   */
  class Factory(
    private val paymentClients: Map<String, IPaymentClient>,
    private val userId: String?,
    private val platforms: List<String>,
    private val skuId: String,
    private val paymentChannel: String,
    private val paymentType: String,
    private val channelType: Int,
    private val price: String,
    private val currencyCode: String
  ) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      @Suppress("UNCHECKED_CAST")
      return if (modelClass.isAssignableFrom(PaymentDialogViewModel::class.java)) {
        PaymentDialogViewModel(
          paymentClients,
          userId,
          platforms = platforms,
          skuId = skuId,
          paymentChannel = paymentChannel,
          paymentType = paymentType,
          channelType = channelType,
          price = price,
          currencyCode = currencyCode
        ) as T
      } else {
        // Any class that PaymentDialogViewModel is not assignable to is rejected.
        throw IllegalArgumentException("No such ViewModel.")
      }
    }
  }
}

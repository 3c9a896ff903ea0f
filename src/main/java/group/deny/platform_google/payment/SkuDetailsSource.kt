/*
 * Runs a new SKU details query each time the Observable is subscribed to, caches the returned
 * details on the owner by SKU, and emits one list before completing.
 */
package group.deny.platform_google.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class SkuDetailsSource(
    private val skuList: ArrayList<String>,
    private val owner: GooglePayment,
    private val skuType: Int
) : ObservableOnSubscribe<List<SkuDetails>> {

  /**
   * A skuType of 2 queries subscriptions; any other value, such as 0 or 1, queries in-app
   * products.
   */
  override fun subscribe(emitter: ObservableEmitter<List<SkuDetails>>) {

    // 2.2 配置查询请求
    val params =
        SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(if (skuType == 2) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP)
            .build()

    // 3.发起查询请求
    owner.billingClient.querySkuDetailsAsync(params) { result, list ->
      // A failed query emits an empty list and leaves the cache untouched.
      if (result.responseCode == BillingClient.BillingResponseCode.OK) {
        // A later answer for the same SKU replaces the cached entry, and a null list counts as
        // empty.
        list.orEmpty().forEach { owner.skuDetailsMap[it.sku] = it }
        emitter.onNext(list.orEmpty())
      } else {
        emitter.onNext(emptyList())
      }
      emitter.onComplete()
    }
  }
}

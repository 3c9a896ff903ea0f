/*
 * Runs a product details query on the owner's billing client each time the Observable is
 * subscribed to and emits the resulting list to that subscriber.
 */
package group.deny.platform_google.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class SkuDetailsSubscribe(
  private val skuList: ArrayList<String>,
  private val owner: GooglePaymentService,
  private val skuType: Int
) : ObservableOnSubscribe<List<ProductDetails>> {
  override fun subscribe(it: ObservableEmitter<List<ProductDetails>>) {
    val productList = skuList.map {
      QueryProductDetailsParams.Product.newBuilder()
        .setProductId(it)
        .setProductType(if (skuType == 2) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP)
        .build()
    }
    owner.billingClient.queryProductDetailsAsync(
      QueryProductDetailsParams.newBuilder().setProductList(productList).build()
    ) {
        result: BillingResult, productDetails: MutableList<ProductDetails> ->
      when (result.responseCode) {
        BillingClient.BillingResponseCode.OK -> {
          it.onNext(productDetails)
        }
        else -> {
          // A failed query emits an empty list rather than an error, so a subscriber can't tell a
          // failure from a query that matched no products.
          it.onNext(listOf())
        }
      }
    }
  }
}

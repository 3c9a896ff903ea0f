package group.deny.platform_google.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.applovin.exoplayer2.a.y_2
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class SkuDetailsSource(
    private val skuList: ArrayList<String>,
    private val owner: SkuDetailsBillingDelegate,
    private val skuType: Int
) : ObservableOnSubscribe<List<SkuDetails>> {

  /**
   * Type 2 queries subscriptions. Any other value, including the default 0, queries in-app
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
    val responseHandler = y_2(emitter, owner)
    owner.billingClient.querySkuDetailsAsync(params, responseHandler)
  }
}

package group.deny.platform_google.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.applovin.exoplayer2.a.y_2
import ie.o_2
import ie.p_2

class SkuDetailsSource(
    private val skuList: ArrayList<String>,
    private val owner: SkuDetailsBillingDelegate,
    private val skuType: Int
) : p_2 {

  /**
   * Type 2 queries subscriptions. Any other value, including the default 0, queries in-app
   * products.
   */
  override fun a(emitter: o_2) {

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

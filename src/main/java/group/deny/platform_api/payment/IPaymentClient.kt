/*
 * Defines a store-neutral payment client that is attached to a lifecycle owner as an observer. A
 * subclass connects, reports readiness through readyObservable, and then serves product queries,
 * purchases and consumption, with product details returned as SkuItem lists.
 */
package group.deny.platform_api.payment

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable

abstract class IPaymentClient : DefaultLifecycleObserver {
  /**
   * onCreate and onResume are final and empty, so a subclass can react only to start, pause, stop
   * and destroy.
   */
  final override fun onCreate(owner: LifecycleOwner) {}
  override fun onStart(owner: LifecycleOwner) {}

  final override fun onResume(owner: LifecycleOwner) {}

  override fun onPause(owner: LifecycleOwner) {}

  override fun onStop(owner: LifecycleOwner) {}

  override fun onDestroy(owner: LifecycleOwner) {}

  abstract val platformName: String

  /**
   * 订阅时此值返回的内容仅代表当前连接结果
   * @return 连接成功时发出 true
   */
  abstract val readyObservable: Observable<Boolean>

  abstract fun connect()

  abstract fun restorePurchases()

  abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

  /**
   * 开始购买流程
   * @param skuId 商品id
   * @param requestCode 请求代码
   */
  abstract fun purchase(fragment: Fragment, skuId: String, requestCode: Int = 0, orderId: String = "")

  /**
   * 消耗购买的商品
   * @param purchaseToken 订单的 token
   */
  abstract fun consumePurchase(purchaseToken: String, skuId: String)

  /**
   * 查询商品详情
   * @param productType 商品类型
   * @param productIds 商品列表
   */
  abstract fun querySkuDetails(productType: Int = 0, productIds: ArrayList<String>): Observable<List<payment.SkuItem>>
}

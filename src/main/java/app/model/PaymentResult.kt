/*
 * Holds a payment response's code, message, recommendation data, purchase token and skuId.
 */
package app.model

import com.elritix.domain.model.DialogRecommend

data class PaymentResult(
    val code: Int,
    val message: String,
    val data: DialogRecommend,
    val purchaseToken: String,
    val skuId: String
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and a copy starts
     * with an empty channel.
     */
    var channel: String = ""
}

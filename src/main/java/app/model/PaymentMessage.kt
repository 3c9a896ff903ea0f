/*
 * Immutable payment result: code, messages, coin and premium amounts, order type and price.
 */
package app.model

data class PaymentMessage(
    val code : Int,
    val desc : String,
    val message: String,
    val coin: Int,
    val premium: Int,
    val orderType: Int,
    val orderPrice: String,
)

/*
 * Holds one purchase's package name, SKU, token, nullable order id and channel as a single value.
 */
package app.framework.common.ui.payment

data class CompleteOrder(
  val packageName: String,
  val sku: String,
  val purchaseToken: String,
  val orderId: String?,
  val channel: String,
)

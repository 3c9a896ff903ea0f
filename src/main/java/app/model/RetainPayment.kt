/*
 * Title, content and isShow flag, plus a retainChargeInfo that may be null and must be checked.
 */
package app.model

data class RetainPayment(
    val retainChargeInfo: RetainChargeInfo?,
    val content: String,
    val isShow: Boolean,
    val title: String
)

/*
 * Wraps a list of payment channels together with an isReview flag.
 */
package app.model

data class PaymentChannels(
    val channels: List<PaymentChannel>,
    val isReview: Boolean
)

/*
 * Callback interface reporting payment outcomes: a completed purchase result, a cancellation, a
 * consume error, failed charges, or cleared purchases.
 */
package zd

import payment.ConsumeResult
import payment.PurchaseInfo
import payment.PurchaseResult

interface PaymentListener {
    fun onPaymentCompleted(result: PurchaseResult)
    fun onPaymentCancelled()
    fun onPaymentError(result: ConsumeResult)
    fun onChargesFailed(purchases: List<PurchaseInfo>)
    fun onPaymentsCleared(payments: List<PurchaseInfo>)
}

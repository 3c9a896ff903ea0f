/*
 * Builds platform-specific services from string keys: payment clients keyed by platform name, each
 * wired to one shared listener, and an analytics implementation picked by market.
 */
package platform

import android.content.Context

import app.push.AnalyticsReporter

import group.deny.platform_api.AuthBridge
import group.deny.platform_api.payment.IPaymentClient
import group.deny.platform_google.payment.GooglePlayPayment
import group.deny.platform_huawei.HwAnalytics
import group.deny.platform_huawei.payment.HuaweiPayment

import zd.PaymentListener

object PlatformFactory {

    @JvmStatic
    fun createPayments(
        context: Context,
        paymentListener: PaymentListener,
        platforms: List<String>,
    ): LinkedHashMap<String, IPaymentClient> {
        // LinkedHashMap keeps the caller's order; a repeated name replaces its client but keeps
        // its first position.
        val result = LinkedHashMap<String, IPaymentClient>()
        // Names matching no branch are skipped, so an unknown or empty list yields an empty map.
        platforms.forEach {
            when (it) {
                "huawei",
                "google_huawei" -> {
                    val payment = HuaweiPayment(context).apply {
                        setPaymentListener(paymentListener)
                    }
                    result[it] = payment
                }
                "googleplay" -> {
                    val payment = GooglePlayPayment(context).apply {
                        setPaymentListener(paymentListener)
                    }
                    result[it] = payment
                }
            }
        }
        return result
    }

    /**
     * 根据市场创建统计实现
     */
    fun createAnalytics(context: Context, market: String): AuthBridge {
        // Only "google" selects AnalyticsReporter; any other value falls back to HwAnalytics.
        return when (market) {
            "google" -> AnalyticsReporter(context)
            else -> HwAnalytics(context)
        }
    }

}

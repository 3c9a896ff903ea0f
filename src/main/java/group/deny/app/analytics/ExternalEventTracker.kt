/*
 * Sends app actions to Facebook app events, to AppsFlyer and to an AuthBridge, with each method
 * mapping one action to matching events on some or all of them. The four lateinit fields must be
 * assigned before any method is called, since reading an unset one throws
 * UninitializedPropertyAccessException. AppsFlyer is fetched from its singleton on each call and
 * given mContext.
 */
package group.deny.app.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.os.bundleOf
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import group.deny.platform_api.AuthBridge
import java.math.BigDecimal
import java.util.Currency

/**
 * 外部埋点工具例如AppsFlyer
 */
@SuppressLint("StaticFieldLeak")
object ExternalEventTracker {
    lateinit var prefs: SharedPreferences
    lateinit var mFbLogger: AppEventsLogger
    lateinit var mAnalytics: AuthBridge
    lateinit var mContext: Context

    /**
     * Valued at 1.0 in USD; trackAddToCart sends the same event name with only a type parameter
     * and no value.
     */
    fun logAddToCart(bookId: String) {
        mFbLogger.logEvent(
            "fb_mobile_add_to_cart",
            1.0,
            bundleOf(
                "fb_content_type" to "product",
                "fb_content_id" to bookId,
                "fb_currency" to "USD"
            )
        )
    }

    fun logAddToWishlist(bookId: String) {
        mFbLogger.logEvent(
            "fb_mobile_add_to_wishlist",
            1.0,
            bundleOf(
                "fb_content_type" to "product",
                "fb_content_id" to bookId,
                "fb_currency" to "USD"
            )
        )
    }

    fun trackAddToCart(type: String) {
        mFbLogger.logEvent(
            "fb_mobile_add_to_cart",
            bundleOf(
                "type" to type
            )
        )
        mAnalytics.addToCart(type)
    }

    /**
     * Reuses logAddToWishlist for Facebook, then notifies AuthBridge and AppsFlyer, which gets no
     * event values.
     */
    fun trackAddToWishlist(bookId: String) {
        // Facebook
        logAddToWishlist(bookId)
        mAnalytics.addToWishlist()
        val afAnalytics = AppsFlyerLib.getInstance()
        afAnalytics.logEvent(mContext, "af_add_to_wishlist", null)
    }

    fun trackSearch() {
        mFbLogger.logEvent("fb_mobile_search")
        mAnalytics.search()
    }

    fun trackRating(position: String) {
        // An empty position sends the event without a parameter bundle, and the position is passed
        // on to onRate either way.
        mFbLogger.logEvent("fb_mobile_rate", if (position.isNotEmpty()) bundleOf("position" to position) else null)
        mAnalytics.onRate(position)
    }

    fun trackRegistration() {
        mFbLogger.logEvent("fb_mobile_complete_registration")
        mAnalytics.login()
        val afAnalytics = AppsFlyerLib.getInstance()
        afAnalytics.logEvent(mContext, "af_complete_registration", null)
    }

    fun trackPurchase(amount: Long, currency: String, bookId: String) {
        // amount is in millionths of the currency unit, so 2_990_000 becomes 2.99.
        val bigAmount = BigDecimal(amount.toDouble() / 1_000_000.0)
        // Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO
        // 4217 code, before any event is sent.
        val bigCurrency = Currency.getInstance(currency)
        // Facebook
        mFbLogger.logPurchase(bigAmount, bigCurrency, bundleOf("fb_content_type" to "product", "fb_content_id" to bookId))
        val eventValues = mutableMapOf<String, Any>()
        // Revenue is rounded half up to five decimals, so 1_234_567 becomes 1.23457.
        eventValues["af_revenue"] = bigAmount.setScale(5, BigDecimal.ROUND_HALF_UP).toDouble()
        eventValues["af_currency"] = currency
        // AppsFlyer
        val afAnalytics = AppsFlyerLib.getInstance()
        afAnalytics.logEvent(mContext, "af_purchase", eventValues)
        // Receives the raw millionth amount, not the converted value.
        mAnalytics.onSessionUpdated(amount, currency)
    }
}

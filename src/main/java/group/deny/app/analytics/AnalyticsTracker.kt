/*
 * Wraps one shared Sensors Data SDK instance that initAnalytics must set up first, because every
 * track method calls through the nullable sensorsApi and does nothing while it is null.
 * Initialisation sets the user identity and registers a fixed platform property plus a fingerprint
 * property that is read again on each track. It also writes the push permission state to the user
 * profile. Each track method builds a JSONObject from its arguments, adds optional fields only
 * when they are non-null, and sends it under a fixed event name. Purchase start and completion
 * share pendingPurchaseEvent, so a completion event is only reported after a start has stored its
 * data.
 */
package group.deny.app.analytics

import android.annotation.SuppressLint
import android.content.Context
import app.framework.common.injection.RepositoryProvider
import com.google.android.play.core.assetpacks.z0_2
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.app.NotificationManagerCompat
import org.json.JSONException
import org.json.JSONObject

object AnalyticsTracker {

    /**
     * Assigned only in initAnalytics, and every call elsewhere goes through a safe call, so events
     * tracked before initialisation are not sent.
     */
    @SuppressLint("StaticFieldLeak")
    var sensorsApi: SensorsDataAPI? = null

    private val eventParams = mutableMapOf<String, String>()

    /**
     * Written by trackPurchaseStart and cleared by trackPurchaseComplete; a second start before
     * completion replaces the first, so only the latest purchase gets a completion event.
     */
    var pendingPurchaseEvent: JSONObject? = null // 用于保存购买事件数据

    fun checkEventParams(type: String, value: String) {
    }

    /**
     * The account is the id with a fixed prefix, so id 42 logs in as fingerread_42, the same
     * prefix initAnalytics puts on anonymous ids.
     */
    fun loginWithFingerprintId(id: Int) {
        val account = "fingerread_$id"
        sensorsApi?.login(account)
    }

    fun initAnalytics(context: Context, distinctId: String) {
        // 神策SDK初始化
        val config = SAConfigOptions("https://datasink.analytics.example/sa?project=production").apply {
            // 自动采集事件类型（位掩码）
            setAutoTrackEventType(11)
            enableLog(false)
            enableVisualizedAutoTrack(false)
            enableJavaScriptBridge(false)
        }
        // sharedInstance is read only after startWithConfigOptions, so the cached reference is the
        // instance configured above.
        SensorsDataAPI.startWithConfigOptions(context, config)
        sensorsApi = SensorsDataAPI.sharedInstance()
        // With no stored distinct id, the SDK's anonymous id is prefixed, used as the identity and
        // handed to the rank repository through setDistinctId; a null anonymous id leaves just the
        // prefix.
        if (distinctId.isBlank()) {
            val anonymousId = sensorsApi?.anonymousId.orEmpty()
            val account = "fingerread_${anonymousId}"
            sensorsApi?.identify(account)
            RepositoryProvider.getRankRepository().setDistinctId(account)
        } else {
            sensorsApi?.identify(distinctId)
        }
        sensorsApi?.trackFragmentAppViewScreen()
        try {
            val superProps = JSONObject()
            superProps.put("platform_type", "Android")
            // Registered once here, platform_type is attached to every later event.
            sensorsApi?.registerSuperProperties(superProps)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // 每次调用 track 时，都会获取当前公共属性
        sensorsApi?.registerDynamicSuperProperties(object : SensorsDataDynamicSuperProperties {
            // The SDK calls this on each track, so the fingerprint id reflects the user count when
            // the event is sent rather than at init; any exception yields an empty object, so the
            // event is still tracked without that property.
            override fun getDynamicSuperProperties(): JSONObject {
                return try {
                    JSONObject().apply {
                        put("__fingerprint_id__", RepositoryProvider.getUserCount())
                    }
                } catch (e: Exception) {
                    JSONObject()
                }
            }
        })
        // A positive user count also logs in under the prefixed account, while zero or a negative
        // count keeps the identity set above.
        val userId = RepositoryProvider.getUserCount()
        if (userId > 0) loginWithFingerprintId(userId)
        // 手动触发App Install事件
        try {
            // Failures are printed and ignored so the remaining initialisation steps still run.
            sensorsApi?.trackAppInstall()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 推送开关状态写入用户属性
        try {
            val profile = JSONObject()
            // Captured once, at init time, from the system notification setting.
            profile.put("is_push_enable", NotificationManagerCompat.from(context).areNotificationsEnabled())
            sensorsApi?.profileSet(profile)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // putPushEnableAndAllowTrack runs on the main dispatcher, at once if the caller is already
        // on the main thread; the scope is not kept, so nothing here cancels the job.
        CoroutineScope(z0_2.a() + Dispatchers.Main.immediate).launch {
            putPushEnableAndAllowTrack(context)
        }
        // The callback returns true for every event, so it filters nothing out.
        sensorsApi?.setTrackEventCallBack(SensorsDataTrackEventCallBack { _, _ -> true })
    }

    // 登录事件
    fun trackLogin(
        loginType: String,
        source: String,
        success: Boolean,
        errorCode: String? = null
    ) {
        // error_code is added only when it is given, so a call without one sends no such key.
        val properties = JSONObject().apply {
            put("login_type", loginType)
            put("success", success)
            put("source_page", source)
            errorCode?.let {
                put("error_code", it)
            }
        }
        sensorsApi?.track("login", properties)
    }

    // 弹窗点击事件
    fun trackPopupClick(popupId: String, popupType: String, popupPosition: String, eventId: String, groupId: String) {
        // Same fields as trackPopupShow, differing only in event name; section is fixed to the
        // string 7 in both and in trackBannerClick.
        val properties = JSONObject().apply {
            put("popup_id", popupId)
            put("popup_type", popupType)
            put("popup_position", popupPosition)
            put("section", "7")
            put("event_id", eventId)
            put("group_id", groupId)
        }
        sensorsApi?.track("popup_click", properties)
    }

    fun trackPopupShow(popupId: String, popupType: String, popupPosition: String, eventId: String, groupId: String) {
        val properties = JSONObject().apply {
            put("popup_id", popupId)
            put("popup_type", popupType)
            put("popup_position", popupPosition)
            put("section", "7")
            put("event_id", eventId)
            put("group_id", groupId)
        }
        sensorsApi?.track("popup_show", properties)
    }


    // Banner点击事件
    fun trackBannerClick(bannerId: String, bannerPosition: String, eventId: String, groupId: String) {
        // banner_type is always sent as the string 2, whatever banner is clicked.
        val properties = JSONObject().apply {
            put("banner_type", "2")
            put("banner_id", bannerId)
            put("banner_position", bannerPosition)
            put("section", "7")
            put("event_id", eventId)
            put("group_id", groupId)
        }
        sensorsApi?.track("banner_click", properties)
    }

    // 阅读漫画事件
    fun trackReadStart(bookId: String, source: String, isFirstTime: Boolean, position: String? = null) {
        // user_first_read carries the caller's flag, while $is_first_time is always true;
        // source_position appears only for a non-null position.
        val properties = JSONObject().apply {
            put("book_id", bookId)
            put("source_page", source)
            put("user_first_read", isFirstTime)
            position?.let {
                put("source_position", it)
            }
            put("\$is_first_time", true)
        }
        sensorsApi?.track("read_start", properties)
    }

    // 解锁漫书
    fun trackUnlockBook(bookId: String, position: String) {
        val properties = JSONObject().apply {
            put("book_id", bookId)
            put("position", position)
        }
        sensorsApi?.track("unlock_book", properties)
    }

    // 购买事件

    // 触发计费请求事件（启动支付事件）：当用户触发了计费请求
    fun trackPurchaseStart(
        coinsValue: Int?,
        purchaseValue: Float?,
        vouchersValue: Int?,
        productId: String,
        purchaseType: String,
        sourcePage: String,
        purchaseMethod: String,
        eventId: String? = null,
        eventType: String? = null,
        bookId: String? = null
    ) {
        // 创建购买事件并保存所有数据
        pendingPurchaseEvent = JSONObject().apply {
            // Each nullable amount or id is stored only when present, so a coins-only purchase has
            // coins_value and no purchase_value or vouchers_value key.
            coinsValue?.let {
                put("coins_value", it)
            }
            purchaseValue?.let {
                put("purchase_value", it)
            }
            vouchersValue?.let {
                put("vouchers_value", it)
            }
            eventId?.let {
                put("event_id", it)
            }
            eventType?.let {
                put("event_type", it)
            }
            bookId?.let {
                put("book_id", it)
            }
            put("product_id", productId)
            put("purchase_type", purchaseType)
            put("source_page", sourcePage)
            put("purchase_method", purchaseMethod)
            put("\$is_first_time", true)
        }
        // The stored object keeps every start field, so the completion event later repeats them
        // with the result added.
        sensorsApi?.track("start_purchase", pendingPurchaseEvent)
    }

    // 购买完成
    fun trackPurchaseComplete(errorCode: String?, success: Boolean) {
        // With no preceding start, nothing is sent; after sending, the pending data is cleared, so
        // a repeated call also sends nothing.
        if (pendingPurchaseEvent != null) {
            pendingPurchaseEvent?.apply {
                put("success", success)
                put("is_restore", false)
                errorCode?.let {
                    put("error_code", it)
                }
            }
            sensorsApi?.track("complete_purchase", pendingPurchaseEvent)
            pendingPurchaseEvent = null
        }
    }

    // 购买恢复事件
    fun trackPurchaseRestored(
        coinsValue: Int?,
        purchaseValue: Float?,
        vouchersValue: Int?,
        productId: String,
        success: Boolean,
        purchaseMethod: String,
        purchaseType: String,
        sourcePage: String,
        errorCode: String? = null
    ) {
        // Built fresh rather than from pendingPurchaseEvent and marked is_restore true, so a
        // pending start is left untouched for its own completion.
        val completePurchaseEvent = JSONObject().apply {
            coinsValue?.let {
                put("coins_value", it)
            }
            purchaseValue?.let {
                put("purchase_value", it)
            }
            vouchersValue?.let {
                put("vouchers_value", it)
            }
            put("product_id", productId)
            put("success", success)
            put("is_restore", true)
            put("purchase_method", purchaseMethod)
            put("purchase_type", purchaseType)
            put("source_page", sourcePage)
            errorCode?.let {
                put("error_code", it)
            }
            put("\$is_first_time", true)
        }
        sensorsApi?.track("complete_purchase", completePurchaseEvent)
    }

    /** A book shared from the app: what was shared (shareType) and where to (shareTarget). */
    fun trackBookShareClick(bookId: String, shareType: String, shareTarget: String) {
        val properties = JSONObject().apply {
            put("book_id", bookId)
            put("share_type", shareType)
            put("share_target", shareTarget)
        }
        sensorsApi?.track("book_share_click", properties)
    }

    // 加入书架
    fun trackAddToLibrary(bookId: String, bookStatus: String, isUserAdd: Boolean, position: String) {
        val properties = JSONObject().apply {
            put("book_id", bookId)
            put("book_status", bookStatus)
            put("is_user_add", isUserAdd)
            put("position", position)
        }
        sensorsApi?.track("add_to_library", properties)
    }

    // item 点击事件
    fun trackItemClickOptional(
        indexInGroup: Int,
        indexInPage: Int,
        recommendId: String? = null,
        page: String,
        bookId: String,
    ) {
        // Forwards with both ranking fields null, so an item_click sent from here carries no
        // ranking keys.
        trackItemClick(recommendId, page, indexInGroup, null, bookId, indexInPage, null, null)
    }

    fun trackItemClick(
        recommendId: String? = null,  // 允许为空
        page: String,
        indexInGroup: Int,
        rankingType: String? = null,  // 允许为空
        bookId: String,
        indexInPage: Int,
        rankingId: String? = null,    // 允许为空
        rankingScope: String? = null  // 允许为空
    ) {
        // Nullable recommend and ranking values are left out entirely rather than sent as null.
        val params = JSONObject().apply {
            put("index_in_group", indexInGroup)

            put("index_in_page", indexInPage)

            if (recommendId != null) { // 如果 recommendId 存在，添加到参数中
                put("recommend_id", recommendId)
            }

            put("page", page)

            if (rankingType != null) { // 如果 rankingType 存在，添加到参数中
                put("ranking_type", rankingType)
            }

            put("book_id", bookId)

            if (rankingId != null) {
                put("ranking_id", rankingId)
            }

            if (rankingScope != null) {
                put("ranking_scope", rankingScope)
            }
        }

        sensorsApi?.track("item_click", params)
    }

    // 延迟启动Deeplink start_defer_deeplink事件
    fun trackDeferDeeplink(type: String, eventMap: LinkedHashMap<*, *>) {
        val params = JSONObject().apply {
            // 从eventMap中获取字段，缺失时使用空字符串
            val campaignId = (eventMap["ndl_campaign_id"] as String?).orEmpty()
            val adId = (eventMap["ndl_ad_id"] as String?).orEmpty()
            val adsetId = (eventMap["ndl_adset_id"] as String?).orEmpty()
            val adActId = (eventMap["ndl_act_id"] as String?).orEmpty()
            val mediaSource = (eventMap["media_source"] as String?).orEmpty()

            put("campaign_id", campaignId)
            put("ad_id", adId)
            put("adset_id", adsetId)
            put("ad_act_id", adActId)
            put("media_source", mediaSource)
            put("deeplink_type", type)

            put("\$is_first_time", true)
        }

        sensorsApi?.track("start_defer_deeplink", params)
    }

    // 弹出快捷购买事件
    fun trackQuickPurchaseShown(
        sourcePage: String,
        bookId: String? = null,
        eventId: String? = null,
        eventType: String? = null
    ) {
        // Only sourcePage is required; each optional id or type is added only when non-null.
        val properties = JSONObject().apply {
            put("source_page", sourcePage)
            bookId?.let {
                put("book_id", it)
            }
            eventId?.let {
                put("event_id", it)
            }
            eventType?.let {
                put("event_type", it)
            }
        }
        sensorsApi?.track("show_quick_purchase", properties)
    }

    fun logCommentEvent(
        commentId: String,
        commentType: String,
        bookId: String,
        content: String? = null,
        userCoins: Int? = null
    ) {
        // 评论事件暂不上报
    }
}

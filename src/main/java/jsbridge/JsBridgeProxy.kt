/*
 * Passes a page's JavaScript calls on to a JsBridgeBase. Queries answer on the calling thread,
 * with a fixed fallback when no handler is set. Actions turn their JSON strings into Bundles or
 * JSONObjects on that same thread, then post only the handler call.
 */
package jsbridge

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import org.json.JSONArray
import org.json.JSONObject

/**
 * The object added to the WebView as "AndroidProxy". WebView calls these methods on its own
 * background thread: values are answered at once, everything that touches the UI is posted to the
 * main thread and handed to [handler]. JSON arguments arrive as strings; objects become Bundles
 * of strings.
 */
class JsBridgeProxy(context: Context) {
    /**
     * Posted actions read this field when they run, so clearing it drops any actions already
     * queued.
     */
    var handler: JsBridgeBase? = null

    /**
     * Falls back to the process's main looper when the context gives none.
     */
    private val mainHandler = Handler(context.mainLooper ?: Looper.getMainLooper())

    /**
     * The handler is looked up inside the posted block, not when the block is queued.
     */
    private fun onMain(action: JsBridgeBase.() -> Unit) {
        mainHandler.post { handler?.action() }
    }

    /**
     * With no handler set, the page gets an empty token.
     */
    @JavascriptInterface
    fun getToken(): String = handler?.getToken() ?: ""

    /**
     * With no handler set, the page gets -1.
     */
    @JavascriptInterface
    fun getUserId(): Int = handler?.getUserId() ?: -1

    @JavascriptInterface
    fun getInstallId2(): String = handler?.getInstallId2() ?: ""

    /**
     * With no handler set, every url is refused.
     */
    @JavascriptInterface
    fun isAllowedUrl(uri: String): Boolean = handler?.isAllowedUrl(uri) ?: false

    @JavascriptInterface
    fun openLogin() = onMain { openLogin() }

    @JavascriptInterface
    fun trackEvent(eventName: String, params: String?) {
        // The Bundle is built before posting, so the handler receives finished data.
        val bundle = toBundle(params)
        onMain { trackEvent(bundle, eventName) }
    }

    @JavascriptInterface
    fun openPayment(functionId: String?, product: String?) {
        val json = parseObject(product)
        // A missing function id reaches the handler as an empty string.
        onMain { openPayment(functionId ?: "", json) }
    }

    @JavascriptInterface
    fun openRoute(uri: String) = onMain { openRoute(uri) }

    @JavascriptInterface
    fun applyTitleBarMetas(metas: String?) {
        val bundle = toBundle(metas)
        onMain { applyTitleBarMetas(bundle) }
    }

    @JavascriptInterface
    fun updateMenus(menus: String?) {
        // Malformed or null input gives an empty list. An element that is not an object gives an
        // empty Bundle, so '[{"a":1},2]' yields two Bundles: {a="1"} and an empty one.
        val list = try {
            val array = JSONArray(menus ?: "[]")
            (0 until array.length()).map { toBundle(array.optJSONObject(it)?.toString()) }
        } catch (e: Exception) {
            emptyList()
        }
        onMain { updateMenus(list) }
    }

    @JavascriptInterface
    fun showMenu() = onMain { showMenu() }

    @JavascriptInterface
    fun showToast(text: String?) = onMain { showToast(text) }

    @JavascriptInterface
    fun showShareDialog(title: String?, des: String?, imgUrl: String?, link: String?) =
        onMain { showShareDialog(title ?: "", des, imgUrl, link) }

    @JavascriptInterface
    fun finishActivity() = onMain { finishActivity() }

    /**
     * Null or invalid JSON becomes an empty object instead of throwing.
     */
    private fun parseObject(json: String?): JSONObject = try {
        JSONObject(json ?: "{}")
    } catch (e: Exception) {
        JSONObject()
    }

    private fun toBundle(json: String?): Bundle {
        val obj = parseObject(json)
        val bundle = Bundle()
        // Each value is stored as its text: 3 becomes "3", and a nested object becomes its JSON
        // text.
        obj.keys().forEach { key -> bundle.putString(key, obj.opt(key)?.toString()) }
        return bundle
    }
}

package jsbridge

import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Calls into the page's JavaScript. Holds the WebView weakly so the delegate never keeps a
 * destroyed page alive.
 */
class JsBridgeDelegate(webView: WebView) {
    var webViewRef: WebViewRef? = WebViewRef(webView)

    /** Runs the page's global function [name] with [params] as its one argument. */
    fun callFunction(name: String, params: JSONObject) {
        val webView = webViewRef?.getOrNull() ?: return
        webView.post { webView.evaluateJavascript("javascript:$name($params)", null) }
    }

    /** Weak hold on the page's WebView; [get] fails once the WebView has been collected. */
    class WebViewRef(webView: WebView) {
        private val ref = WeakReference(webView)

        fun getOrNull(): WebView? = ref.get()

        fun get(): WebView = ref.get() ?: throw IllegalStateException("WebView is Null!!!")
    }

    /** Base WebViewClient of pages that use the bridge. */
    open class WebClient : WebViewClient()
}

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
    var webViewRef: WeakReference<WebView>? = WeakReference(webView)

    /** Runs the page's global function [name] with [params] as its one argument. */
    fun callFunction(name: String, params: JSONObject) {
        val webView = webViewRef?.get() ?: return
        webView.post { webView.evaluateJavascript("javascript:$name($params)", null) }
    }

    /** Base WebViewClient of pages that use the bridge. */
    open class WebClient : WebViewClient()
}

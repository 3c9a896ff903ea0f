package jsbridge

import android.os.Bundle
import org.json.JSONObject

/**
 * What an H5 page may ask of the app through the "AndroidProxy" JavaScript interface. JsBridgeProxy
 * receives the page's calls and passes them here; the screen hosting the page implements them.
 */
abstract class JsBridgeBase {
    abstract fun getToken(): String
    abstract fun getUserId(): Int
    abstract fun getInstallId2(): String
    abstract fun isAllowedUrl(uri: String): Boolean
    abstract fun openLogin()
    abstract fun trackEvent(params: Bundle, eventName: String)
    abstract fun openPayment(functionId: String, product: JSONObject)
    abstract fun openRoute(uri: String)
    abstract fun applyTitleBarMetas(titlebarStyle: Bundle)
    abstract fun updateMenus(menus: List<Bundle>)
    abstract fun showMenu()
    abstract fun showToast(text: String?)
    abstract fun showShareDialog(title: String, des: String?, imgUrl: String?, link: String?)
    abstract fun finishActivity()
}

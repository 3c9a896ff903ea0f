package app.framework.common.ui.web

import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.share.ShareDialogFragment
import com.fingerread.app.R
import jsbridge.JsBridgeProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens

/** H5 pages: the act?url= route opens the page in the app's web screen, whose bridge reaches the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebJobsTest {
    /** The page's script calls the bridge: openRoute, share and openLogin reach the app. */
    @Test
    fun h5PageBridgeCallsReachTheApp() {
        val web = openEventPage()
        val bridge = shadowOf(web.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("AndroidProxy") as JsBridgeProxy
        // what the page has started so far, in order
        val started = mutableListOf<android.content.Intent>()
        fun startedNow() = started.apply { addAll(generateSequence { shadowOf(web).nextStartedActivity }) }
        bridge.openRoute("fingerread://navigator/lottery")
        AppScreens.until { startedNow().any { it.data?.path == "/lottery" } }
        assertEquals("/lottery", started.firstOrNull()?.data?.path)
        bridge.showShareDialog("Winter reading festival", "Read every day", null, "https://h5.reader.example/v1/h5/events/winter")
        val fragment = (web as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ExternalWebFragment>().single()
        AppScreens.until { fragment.childFragmentManager.findFragmentByTag("ShareDialogFragment") is ShareDialogFragment }
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("ShareDialogFragment") as? ShareDialogFragment)
        bridge.openLogin()
        AppScreens.until { startedNow().any { it.component?.className == LoginActivity::class.java.name } }
        assertEquals(LoginActivity::class.java.name, started.last().component?.className)
    }

    /** A page's payment request that names no product nor order type opens the payment sheet for the usual order. */
    @Test
    fun h5PaymentWithoutOrderTypeOpensThePayment() {
        val web = openEventPage()
        val bridge = shadowOf(web.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("AndroidProxy") as JsBridgeProxy
        bridge.openPayment("onPaid", """{"channelCode":"googleplay"}""")
        val fragment = (web as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ExternalWebFragment>().single()
        AppScreens.until { fragment.childFragmentManager.findFragmentByTag("PaymentDialogFragment") != null }
        assertEquals(1, (fragment.childFragmentManager.findFragmentByTag("PaymentDialogFragment") as PaymentDialogFragment).orderType)
    }

    /** The web menu's Report opens the report form, also when the page has no drawing to attach. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun webMenuReportOpensTheReportForm() {
        val web = openEventPage()
        AppScreens.tap(web.findViewById<Toolbar>(R.id.toolbar).findViewById(R.id.web_action_more))
        val fragment = (web as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ExternalWebFragment>().single()
        val menu = fragment.childFragmentManager.fragments.filterIsInstance<MenuDialog>().single().requireDialog().window!!.decorView
        AppScreens.screenshot(web.window.decorView, "web-menu.png", menu)
        AppScreens.tapText(menu, "Report")
        AppScreens.until { fragment.childFragmentManager.fragments.any { it is WebReportDialog } }
        assertNotNull(fragment.childFragmentManager.fragments.filterIsInstance<WebReportDialog>().firstOrNull())
    }

    /** An event page of the app's own server, opened as the activity centre opens it. */
    private fun openEventPage() = AppScreens.open(
        "fingerread://navigator/act?url=" + Uri.encode(AppScreens.backend().url + "h5/events/winter")
    )

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

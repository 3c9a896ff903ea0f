package app.framework.common.ui.web

import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.framework.common.ui.login.LoginActivity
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
        bridge.openRoute("fingerread://navigator/lottery")
        AppScreens.idle(3)
        assertEquals("/lottery", shadowOf(web).nextStartedActivity.data!!.path)
        bridge.showShareDialog("Winter reading festival", "Read every day", null, "https://h5.reader.example/v1/h5/events/winter")
        AppScreens.idle(3)
        val fragment = (web as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ExternalWebFragment>().single()
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("ShareDialogFragment") as? ShareDialogFragment)
        bridge.openLogin()
        AppScreens.idle(3)
        assertEquals(LoginActivity::class.java.name, shadowOf(web).nextStartedActivityForResult.intent.component!!.className)
    }

    /** The web menu's Report opens the report form, also when the page has no drawing to attach. */
    @Test
    fun webMenuReportOpensTheReportForm() {
        val web = openEventPage()
        web.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.web_action_more, 0)
        AppScreens.idle(3)
        val fragment = (web as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ExternalWebFragment>().single()
        fragment.childFragmentManager.fragments.filterIsInstance<MenuDialog>().single().mBinding.reportLayout.performClick()
        AppScreens.idle(3)
        assertNotNull(fragment.childFragmentManager.fragments.filterIsInstance<WebReportDialog>().singleOrNull())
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

package app.framework.common.ui.web

import android.webkit.WebView
import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** H5 pages: the act?url= route opens the page in the app's web screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebJobsTest {
    @Test
    fun actLinkLoadsItsPageInTheWebScreen() {
        val main = AppScreens.startMain()
        val page = AppScreens.backend().url + "covers/1.png"
        ExternalWebActivity.Navigator.navigate(main, page)
        val web = AppScreens.start(shadowOf(main).nextStartedActivity)
        assertEquals(page, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

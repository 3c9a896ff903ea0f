package app.framework.common.ui.search

import android.widget.EditText
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppScreens
import com.fingerread.app.R

/** Search: the hint page and the book-name suggestions while typing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchJobsTest {
    @Test
    fun typingANameListsMatchingBooks() {
        val activity = AppScreens.open("fingerread://navigator/search")
        activity.findViewById<EditText>(R.id.search_view).setText("Crown")
        AppScreens.idle()
        val texts = AppScreens.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { it.contains("Ash and Iron Crown") })
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

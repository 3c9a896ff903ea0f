package app.framework.common.ui.message

import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** The notification inbox. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationJobsTest {
    @Test
    fun inboxListsTheAccountsMessages() {
        AppScreens.signIn("inbox@example.com")
        val texts = AppScreens.visibleTexts(AppScreens.open("fingerread://navigator/notification"))
        println("notification -> $texts")
        assertTrue(texts.toString(), texts.contains("Messages") && texts.contains("New chapter"))
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

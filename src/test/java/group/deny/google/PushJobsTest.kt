package group.deny.google

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.framework.common.ui.main.MainActivity
import androidx.work.WorkInfo
import app.framework.common.injection.RepositoryProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppScreens
import java.io.File
import java.util.Base64

/** Push notifications (job 50): the FCM service's token registration and shown messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PushJobsTest {
    /** A token that arrives before the guest exists is registered for the guest once it is there. */
    @Test
    fun tokenFromBeforeTheGuestIsRegisteredOnceTheGuestExists() {
        AppScreens.freshProcess()
        // WorkManager runs work only in the app's default process, which Robolectric leaves unnamed.
        RuntimeEnvironment.getApplication().applicationInfo.let { it.processName = it.processName ?: it.packageName }
        // Firebase hands a new token to the push service that Android created from the manifest.
        Robolectric.buildService(FCMService::class.java).create().get().onNewToken("fcm-token-1")
        // No user yet: there is nobody to register the token for.
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("PushRegisterWorker"))
        AppScreens.startAsGuest()
        val token = RepositoryProvider.store.userToken!!
        AppScreens.until { !AppScreens.backend().pushId(token).isNullOrEmpty() }
        assertEquals("fcm-token-1", AppScreens.backend().pushId(token))
    }

    /** A message with a notification part is shown with its title and text; a tap opens its route. */
    @Test
    fun messageIsShownAndItsTapOpensItsRoute() {
        AppScreens.freshProcess()
        val data = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New chapter")
            putString("gcm.n.body", "Chapter 3 of Signal From Europa is out")
            putString("deeplink", "fingerread://navigator/lottery")
        }
        // Android creates the push service from the manifest; Firebase hands it the message.
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(data))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val shown = shadowOf(manager).allNotifications.first { shadowOf(it).contentTitle == "New chapter" }
        assertEquals("New chapter", shadowOf(shown).contentTitle)
        assertEquals("Chapter 3 of Signal From Europa is out", shadowOf(shown).contentText)
        // The tap: the system starts the activity the notification's intent resolves to.
        val main = AppScreens.start(shadowOf(shown.contentIntent).savedIntent)
        assertTrue(main is MainActivity)
        var opened: Intent? = null
        AppScreens.until { opened = shadowOf(main).nextStartedActivity; opened != null }
        assertEquals("/lottery", opened!!.data!!.path)
    }

    /** A message whose picture is an animated image (a two-frame GIF) is still shown with its title and text. */
    @Test
    fun messageWithAnAnimatedPictureIsShown() {
        AppScreens.freshProcess()
        val gif = File(RuntimeEnvironment.getApplication().cacheDir, "push-picture.gif")
        gif.writeBytes(Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH/C05FVFNDQVBFMi4wAwEAAAAh+QQACgAAACwAAAAAAQABAAACAkQBACH5BAAKAAAALAAAAAABAAEAAAICTAEAOw=="))
        val data = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Weekend sale")
            putString("gcm.n.body", "Every unlock costs half today")
            putString("gcm.n.image", Uri.fromFile(gif).toString())
        }
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(data))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        assertTrue(AppScreens.until { shadowOf(manager).allNotifications.any { shadowOf(it).contentTitle == "Weekend sale" } })
        val shown = shadowOf(manager).allNotifications.first { shadowOf(it).contentTitle == "Weekend sale" }
        assertEquals("Every unlock costs half today", shadowOf(shown).contentText)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

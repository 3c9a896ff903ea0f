package group.deny.google

import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.work.WorkInfo
import app.framework.common.injection.RepositoryProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Push notifications (job 50): the FCM service's token registration and shown messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PushJobsTest {
    /** A new FCM token is stored and registered for the signed-in user on the backend. */
    @Test
    fun newTokenIsRegisteredForTheUser() {
        AppScreens.startAsGuest()
        FCMService().onNewToken("fcm-token-1")
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("PushRegisterWorker"))
        assertEquals("fcm-token-1", AppScreens.backend().pushId(RepositoryProvider.store.userToken!!))
    }

    /** A message with a notification part is shown with its title and text. */
    @Test
    fun messageIsShownAsANotification() {
        AppScreens.startMain()
        val data = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New chapter")
            putString("gcm.n.body", "Chapter 3 of Signal From Europa is out")
        }
        // Firebase starts the service and hands it the message; the service's base is the app's context
        // (Robolectric can't build this service: firebase-messaging's cloud-messaging part is not on the class path).
        val service = FCMService()
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(service, RuntimeEnvironment.getApplication())
        service.onMessageReceived(RemoteMessage(data))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("New chapter", shadowOf(shown).contentTitle)
        assertEquals("Chapter 3 of Signal From Europa is out", shadowOf(shown).contentText)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

package group.deny.app.data.worker

import androidx.work.WorkInfo
import app.framework.common.injection.RepositoryProvider
import device.AppIdentity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Guest auto-registration and device/ID binding (job 32), run by WorkManager from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GuestJobsTest {
    /** A first start with no user queues the uuid login; the app then holds the guest the backend made, with a token. */
    @Test
    fun firstStartRegistersAGuest() {
        AppScreens.startAsGuest()
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("UuidLoginWorker"))
        val user = RepositoryProvider.getStoreProfile()
        assertTrue("no guest stored: $user", user?.nick.orEmpty().startsWith("Guest "))
        assertFalse(RepositoryProvider.store.userToken.isNullOrBlank())
    }

    /** A start with a user queues the ad-id report instead; without an advertising id it reports nothing. */
    @Test
    fun startWithAUserReportsNoAdIdWithoutOne() {
        AppScreens.startAsGuest()
        val app = RuntimeEnvironment.getApplication()
        val deviceId = AppIdentity.getDeviceId(app)
        AppScreens.startMain()
        assertEquals(WorkInfo.State.FAILED, AppScreens.awaitWork("ReportADIDWorker"))
        assertEquals(deviceId, AppIdentity.getDeviceId(app))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

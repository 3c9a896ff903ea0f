/*
 * Checks that a guest's install is bound on the backend with its attribution channel. The test
 * starts a fresh process and signs out, then feeds attribution data for a non-organic first
 * launch. Only after that does the guest start. It then waits for the BindAppIdWorker job and
 * reads what the backend recorded for the distinct id.
 */
package app.framework.common.ui.mine

import androidx.work.WorkInfo
import app.framework.common.AttributionListener
import app.framework.common.MatrixApplication
import app.framework.common.injection.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Guest binding: the install's analytics id is bound on the backend after the guest sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GuestBindingJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theGuestsAppIdIsBoundOnceTheInstallChannelIsKnown() {
        AppScreens.freshProcess()
        // blockingAwait finishes the logout before the attribution data arrives.
        RepositoryProvider.getAuthRepository().logout().blockingAwait()
        // AppsFlyer reports a non-organic first launch, then the guest is signed in.
        AttributionListener(app as MatrixApplication).onConversionDataSuccess(
            mapOf("is_first_launch" to true, "af_status" to "Non-organic", "media_source" to "ads"))
        AppScreens.startAsGuest()
        // The backend is queried only once this job has succeeded.
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("BindAppIdWorker"))
        val bound = AppScreens.backend().reportedAppId(RepositoryProvider.getRankRepository().getDistinctId())
        assertEquals("12000", bound["from_channel"])
    }

    companion object {
        /**
         * This runs once before the class's tests, so the backend is up before the first app
         * object is made.
         */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

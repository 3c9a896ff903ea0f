package group.deny.app.data.worker

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import app.framework.common.injection.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preference.PreferenceHolder
import testsupport.AppScreens

/** Splash/operation prefetch (job 56): the workers WorkScheduler builds, run by the app's WorkManager. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BackgroundJobsTest {
    private fun run(tag: String): WorkInfo.State {
        WorkScheduler.workManager.beginUniqueWork(tag, ExistingWorkPolicy.REPLACE, WorkScheduler.buildWorkRequest(tag) as OneTimeWorkRequest).enqueue()
        return AppScreens.awaitWork(tag)
    }

    /** The pop-up fetch stores the backend's pop-ups and records when it fetched them. */
    @Test
    fun actFetcherRecordsTheFetch() {
        AppScreens.startMain()
        val before = System.currentTimeMillis()
        assertEquals(WorkInfo.State.SUCCEEDED, run("ActFetcherWorker"))
        assertTrue(PreferenceHolder.mPreferences.getLong("last_fetch_acts_time", 0) >= before)
    }

    /** The splash prefetch stores the operation the backend serves for the splash, once its image is loaded. */
    @Test
    fun splashPrefetchStoresTheServedOperation() {
        AppScreens.startMain()
        val acts = RepositoryProvider.getDeviceRepository()
        val key = "${acts.coreStore.cacheStore.getLanguage()}:act_splash:${acts.coreStore.userId}"
        assertEquals(WorkInfo.State.SUCCEEDED, run("SplashActWorker"))
        AppScreens.idle()
        val stored = acts.coreStore.cacheStore.getString(key, "")
        assertTrue(stored, stored.contains("Winter reading festival"))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

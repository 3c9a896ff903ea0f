package group.deny.app.data.worker

import android.content.Intent
import androidx.work.WorkInfo
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import android.view.View
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.main.MainActivity
import com.elritix.compontent.jsbridge.offline.util.JsonUtils
import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preference.PreferenceHolder
import testsupport.AppScreens
import util.AppDateUtils

/**
 * Background work that the start queues (job 56): the splash operation, the Discover pop-up acts,
 * the day's reading time, the shielded chapters and the offline H5 packages, each run by the app's
 * WorkManager to its result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BackgroundJobsTest {
    private fun until(check: () -> Boolean): Boolean = AppScreens.until(done = check)

    /** Starts the app again, as the launcher does once a user exists. */
    private fun restart(): MainActivity =
        AppScreens.start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity

    /** The splash operation the backend serves is cached once its image has loaded, and the next start shows it. */
    @Test
    fun splashOperationIsFetchedAndShownNextStart() {
        AppScreens.startAsGuest()
        restart()
        val acts = RepositoryProvider.getDeviceRepository()
        val key = "${acts.coreStore.cacheStore.getLanguage()}:act_splash:${acts.coreStore.userId}"
        assertTrue("the operation is cached", until { acts.coreStore.cacheStore.getString(key, "").isNotBlank() })
        val splash = restart().supportFragmentManager.findFragmentByTag("splash")!!.requireView()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.splash_active_view).visibility)
    }

    /** The Discover pop-up acts the backend lists are stored for the Discover tab, and the fetch time kept. */
    @Test
    fun popupActsAreFetchedAndStored() {
        val before = System.currentTimeMillis()
        AppScreens.startMain()
        assertTrue(until { PreferenceHolder.mPreferences.getLong("last_fetch_acts_time", 0) >= before })
        assertEquals(listOf(601), RepositoryProvider.getDeviceRepository().getActivities(1).blockingFirst().map { it.id })
        assertEquals(listOf(602), RepositoryProvider.getDeviceRepository().getActivities(2).blockingFirst().map { it.id })
    }

    /** The day's reading time (as the reader saves it) is reported at the next start, then counted as reported. */
    @Test
    fun readingTimeIsReported() {
        AppScreens.startAsGuest()
        // this start's report has ended before the reader saves, so the next start queues its own
        AppScreens.awaitWork("ReadingReportWorker")
        val token = RepositoryProvider.store.userToken!!
        val today = (AppDateUtils.toDayStart(System.currentTimeMillis()) / 1000).toInt()
        // the reader saves it off the main thread, as Room requires; the app keeps at most the time
        // since the day began (less than 420 s just after midnight)
        var saved = 0L
        Thread {
            RepositoryProvider.getBookRepository().saveReadingTime(today, 420)
            saved = RepositoryProvider.store.databaseStore.db.database.readingTimeDao()
                .get(RepositoryProvider.getUserCount(), today)!!.dailyReadTime.toLong()
        }.apply { start(); join() }
        restart()
        assertTrue(until { AppScreens.backend().readingSeconds(token) == saved })
        restart()
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("ReadingReportWorker"))
        assertEquals(saved, AppScreens.backend().readingSeconds(token))
    }

    /** A chapter the user complained about on another device is shielded here once the start fetches her shields. */
    @Test
    fun shieldedChaptersAreStored() {
        val backend = AppScreens.backend()
        (URL("${backend.url}v1/complaint.submit_save").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", "Bearer seed-token-ada")
            outputStream.use { it.write("book_id=101&chapter_id=101003&complaint_type=1".toByteArray()) }
            assertEquals(200, responseCode)
        }
        AppScreens.signIn("ada@example.com")
        restart()
        assertTrue(until { RepositoryProvider.store.cacheStore.getShieldedChapters(101).contains(101003) })
    }

    /** The offline H5 package check downloads the package the backend lists and keeps where it is. */
    @Test
    fun offlinePackageCheckKeepsItsAnswer() {
        AppScreens.startMain()
        assertTrue(until { JsonUtils.getSharedPreferences().getString("package_info", "")!!.contains("filePath") })
        assertEquals(1, JsonUtils.getSharedPreferences().getInt("package_enable", -1))
        val path = JSONArray(JsonUtils.getSharedPreferences().getString("package_info", "")).getJSONObject(0).getString("filePath")
        assertTrue(path, File(path).walk().any { it.name.endsWith(".html") })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

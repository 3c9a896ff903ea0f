package group.deny.app.data.worker

import android.content.Intent
import android.view.View
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.main.MainActivity
import backend.publish
import backend.watch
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
    private fun until(check: () -> Boolean): Boolean {
        repeat(60) { if (check()) return true; AppScreens.idle(2) }
        return check()
    }

    /** Starts the app again, as the launcher does once a user exists. */
    private fun restart(): MainActivity =
        AppScreens.start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity

    /** The splash operation the backend serves is cached once its image has loaded, and the next start shows it. */
    @Test
    fun splashOperationIsFetchedAndShownNextStart() {
        val now = System.currentTimeMillis() / 1000
        val backend = AppScreens.backend()
        val operation = mapOf("id" to 7, "title" to "Spring sale", "url" to "fingerread://navigator/actcenter", "start_time" to now - 60,
            "end_time" to now + 3600, "pop_position" to 17, "image" to "${backend.url}covers/101.png")
        backend.publish("popup.adsense") { mapOf("data" to listOf(operation), "total" to 1) }.use {
            AppScreens.startAsGuest()
            restart()
            val acts = RepositoryProvider.getDeviceRepository()
            val key = "${acts.coreStore.cacheStore.getLanguage()}:act_splash:${acts.coreStore.userId}"
            assertTrue("the operation is cached", until { acts.coreStore.cacheStore.getString(key, "").isNotBlank() })
            val splash = restart().supportFragmentManager.findFragmentByTag("splash")!!.requireView()
            assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.splash_active_view).visibility)
        }
    }

    /** The Discover pop-up acts the backend lists are stored for the Discover tab, and the fetch time kept. */
    @Test
    fun popupActsAreFetchedAndStored() {
        val now = System.currentTimeMillis() / 1000
        val act = mapOf("id" to 8, "title" to "Summer reading", "url" to "fingerread://navigator/novel/detail/102",
            "start_time" to now - 3600, "end_time" to now + 3600, "pop_position" to 2)
        AppScreens.backend().publish("popup.list") { mapOf("list" to listOf(act), "total" to 1) }.use {
            val before = System.currentTimeMillis()
            AppScreens.startMain()
            assertTrue(until { PreferenceHolder.mPreferences.getLong("last_fetch_acts_time", 0) >= before })
            assertEquals(listOf(8), RepositoryProvider.getDeviceRepository().getActivities(2).blockingFirst().map { it.id })
        }
    }

    /** The day's reading time (as the reader saves it) is reported at the next start, then counted as reported. */
    @Test
    fun readingTimeIsReported() {
        AppScreens.startAsGuest()
        val today = (AppDateUtils.toDayStart(System.currentTimeMillis()) / 1000).toInt()
        // the reader saves it off the main thread, as Room requires
        Thread { RepositoryProvider.getBookRepository().saveReadingTime(today, 420) }.apply { start(); join() }
        val reports = AppScreens.backend().watch("report.reading")
        restart()
        assertTrue(until { reports.isNotEmpty() })
        assertEquals("420", reports.first()["during"])
        restart()
        assertTrue(until { reports.size > 1 })
        assertEquals("0", reports.last()["during"])
    }

    /** The user's shielded chapters are fetched at the start and stored per book. */
    @Test
    fun shieldedChaptersAreStored() {
        AppScreens.backend().publish("complaint.user_shield_list") {
            mapOf("shield_list" to listOf(mapOf("book_id" to 101, "chapter_ids" to listOf(3, 4))))
        }.use {
            AppScreens.startAsGuest()
            restart()
            assertTrue(until { RepositoryProvider.store.cacheStore.getShieldedChapters(101).containsAll(listOf(3, 4)) })
        }
    }

    /** The offline H5 package check asks the backend and keeps whether packages are enabled. */
    @Test
    fun offlinePackageCheckKeepsItsAnswer() {
        AppScreens.startMain()
        assertTrue(until { JsonUtils.getSharedPreferences().getInt("package_enable", -1) == 0 })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

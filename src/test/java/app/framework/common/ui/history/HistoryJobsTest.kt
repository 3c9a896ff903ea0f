package app.framework.common.ui.history

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.WorkInfo
import app.framework.common.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Reading history. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HistoryJobsTest {
    /** Two books read in the reader are listed in the history. */
    @Test
    fun booksReadAreInTheHistory() {
        AppScreens.startMain()
        listOf("103/103002", "105/105001").forEach {
            val reader = AppScreens.open("fingerread://navigator/novel/read/$it") as FragmentActivity
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(reader)
            AppScreens.idle()
        }
        // the intent the library's History item starts
        val history = AppScreens.start(Intent(RuntimeEnvironment.getApplication(), HistoryActivity::class.java))
        val texts = AppScreens.visibleTexts(history)
        assertTrue(texts.toString(), texts.containsAll(listOf("Signal From Europa", "Moonlit Bakery")))
    }

    /** A book read on another device (the cloud reading log) is listed once the history has pulled it. */
    @Test
    fun cloudEntryIsListed() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val now = System.currentTimeMillis() / 1000
        // what another device's history push sends
        RepositoryProvider.store.networkStore.api.saveReadLogBatch(
            com.elritix.data.network.request.HistoryCloudSave(arrayOf("104_104002_$now"))
        ).subscribeOn(Schedulers.io()).blockingGet()
        val history = AppScreens.start(Intent(RuntimeEnvironment.getApplication(), HistoryActivity::class.java))
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("BookHistoryPullWorker"))
        AppScreens.idle()
        val texts = AppScreens.visibleTexts(history)
        assertTrue(texts.toString(), texts.contains("The Quiet Detective"))
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

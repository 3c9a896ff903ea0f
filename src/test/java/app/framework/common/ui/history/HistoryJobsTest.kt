package app.framework.common.ui.history

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fingerread.app.R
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
import org.robolectric.annotation.GraphicsMode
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
        AppScreens.until { AppScreens.visibleTexts(history).containsAll(listOf("Signal From Europa", "Moonlit Bakery")) }
        val texts = AppScreens.visibleTexts(history)
        assertTrue(texts.toString(), texts.containsAll(listOf("Signal From Europa", "Moonlit Bakery")))
    }

    /**
     * The history tells the chapter read (chapter 2 of book 103); Edit shows the check boxes and
     * Cancel, which ends edit mode and brings Edit back; then the back arrow shows and a tap on it
     * closes the history.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun historyShowsTheChapterReadAndCancelEndsEditMode() {
        AppScreens.startMain()
        val reader = AppScreens.open("fingerread://navigator/novel/read/103/103002") as FragmentActivity
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(reader)
        AppScreens.idle()
        val history = AppScreens.start(Intent(RuntimeEnvironment.getApplication(), HistoryActivity::class.java))
        val root = history.window.decorView
        AppScreens.until { "Read to chapter 2" in AppScreens.visibleTexts(root) }
        assertTrue(AppScreens.visibleTexts(root).toString(), AppScreens.visibleTexts(root).contains("Read to chapter 2"))
        assertEquals(listOf("Edit"), AppScreens.visibleTexts(toolbar(history)).filter { it == "Edit" || it == "Cancel" })
        AppScreens.tapText(toolbar(history), "Edit")
        AppScreens.screenshot(root, "history-edit.png")
        assertEquals(listOf("Cancel"), AppScreens.visibleTexts(toolbar(history)).filter { it == "Edit" || it == "Cancel" })
        AppScreens.tapText(toolbar(history), "Cancel")
        AppScreens.screenshot(root, "history.png")
        assertEquals(listOf("Edit"), AppScreens.visibleTexts(toolbar(history)).filter { it == "Edit" || it == "Cancel" })
        AppScreens.tapBack(history)
    }

    private fun toolbar(history: android.app.Activity): View = history.findViewById(R.id.toolbar)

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
        AppScreens.until { "The Quiet Detective" in AppScreens.visibleTexts(history) }
        val texts = AppScreens.visibleTexts(history)
        assertTrue(texts.toString(), texts.contains("The Quiet Detective"))
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

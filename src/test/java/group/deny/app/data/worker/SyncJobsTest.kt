package group.deny.app.data.worker

import android.content.Intent
import androidx.work.WorkInfo
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.history.HistoryActivity
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Cloud sync of the bookshelf and the reading history (job 30), through the app's workers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SyncJobsTest {
    private fun offMain(work: () -> Unit) = Completable.fromAction(work).subscribeOn(Schedulers.io()).blockingAwait()

    /** A book deleted from the shelf in the app is gone from the cloud shelf after the push; the kept one stays. */
    @Test
    fun shelfPushSendsTheLocalShelf() {
        AppScreens.startAsGuest()
        val shelf = RepositoryProvider.getGenreRepository()
        shelf.addToDefaultLibrary(101).blockingAwait()
        shelf.addToDefaultLibrary(102).blockingAwait()
        offMain { shelf.removeBooks(setOf(102)) }
        WorkScheduler.enqueueBookshelfPush()
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("BookshelfPushWorker"))
        // the cloud shelf, as the app's own pull asks the backend for it
        val cloud = JSONObject(RepositoryProvider.store.networkStore.api.pullBookshelf(2, null).blockingGet().string()).getJSONArray("list")
        assertEquals(listOf("101"), (0 until cloud.length()).map { cloud.getJSONObject(it).getString("tid") })
    }

    /** Opening the history uploads the reading position and pulls the cloud history, which then lists the book. */
    @Test
    fun historyPullUploadsTheReadingPosition() {
        AppScreens.startAsGuest()
        val now = (System.currentTimeMillis() / 1000).toInt()
        offMain { RepositoryProvider.getBookRepository().saveReadPosition(103, 103002, now, 12) }
        AppScreens.start(Intent(RuntimeEnvironment.getApplication(), HistoryActivity::class.java))
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("BookHistoryPullWorker"))
        val log = RepositoryProvider.getBookRepository().pullCloudHistory(50, "0", null).blockingGet().data
        assertEquals(listOf(103 to 103002), log.map { it.bookId to it.chapterId })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

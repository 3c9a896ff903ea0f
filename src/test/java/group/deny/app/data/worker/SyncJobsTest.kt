package group.deny.app.data.worker

import android.content.Intent
import androidx.work.WorkInfo
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.history.HistoryActivity
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        // the new user's starter shelf is filled first
        AppScreens.awaitWork("InitBookshelfWorker")
        val shelf = RepositoryProvider.getGenreRepository()
        shelf.addToDefaultLibrary(101).blockingAwait()
        shelf.addToDefaultLibrary(102).blockingAwait()
        offMain { shelf.removeBooks(setOf(102)) }
        WorkScheduler.enqueueBookshelfPush()
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("BookshelfPushWorker"))
        // the cloud shelf, as the app's own pull asks the backend for it
        val cloud = JSONObject(RepositoryProvider.store.networkStore.api.pullBookshelf(2, null).blockingGet().string()).getJSONArray("list")
        val tids = (0 until cloud.length()).map { cloud.getJSONObject(it).getString("tid") }
        assertTrue(tids.toString(), "101" in tids && "102" !in tids)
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

    /** Signing in (the sign-in screen's login broadcast) pulls the account's cloud shelf onto the shelf tab. */
    @Test
    fun signInPullsTheShelf() {
        val main = AppScreens.startMain()
        AppScreens.tap(AppScreens.agree(main).findViewById(com.fingerread.app.R.id.main_bottom_nav_library))
        AppScreens.signIn("ada@example.com")
        group.deny.app.util.UserLoginBroadcaster.sendLoginBroadcast(main)
        AppScreens.idle(2)
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("BookshelfPullWorker"))
        fun shelf() = RepositoryProvider.getGenreRepository().getBookShelfAll().blockingFirst().map { it.bookShelf.bookId }
        AppScreens.until { shelf().containsAll(listOf(101, 102)) }
        assertTrue(shelf().toString(), shelf().containsAll(listOf(101, 102)))
    }

    /** A new user's first start fills the shelf with the starter books. */
    @Test
    fun firstStartFillsTheShelf() {
        AppScreens.startAsGuest()
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("InitBookshelfWorker"))
        val shelf = RepositoryProvider.getGenreRepository().getBookShelfAll().blockingFirst()
        assertTrue(shelf.isNotEmpty())
    }

    /** Leaving the reader pushes the reading position to the cloud reading log. */
    @Test
    fun readPositionIsPushed() {
        AppScreens.startAsGuest()
        val reader = AppScreens.open("fingerread://navigator/novel/read/103/103002")
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(reader)
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("BookHistoryPushWorker"))
        val log = RepositoryProvider.getBookRepository().pullCloudHistory(50, "0", null).blockingGet().data
        assertEquals(listOf(103 to 103002), log.map { it.bookId to it.chapterId })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

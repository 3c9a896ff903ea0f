package app.framework.common.ui.history

import android.content.Intent
import app.framework.common.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Reading history. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HistoryJobsTest {
    @Test
    fun readBookIsInTheHistory() {
        val main = AppScreens.startMain()
        val books = RepositoryProvider.getBookRepository()
        Completable.fromAction {
            books.getBookBase(103, false).blockingGet()
            books.saveReadPosition(103, 103002, (System.currentTimeMillis() / 1000).toInt(), 10)
        }.subscribeOn(Schedulers.io()).blockingAwait()
        // the intent the library's History button starts
        val history = AppScreens.start(Intent(main, HistoryActivity::class.java))
        val texts = AppScreens.visibleTexts(history)
        assertTrue(texts.toString(), texts.contains("Signal From Europa"))
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

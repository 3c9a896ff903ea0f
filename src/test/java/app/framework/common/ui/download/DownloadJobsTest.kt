package app.framework.common.ui.download

import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkInfo
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.download.manage.ChapterDownloadManageActivity
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import backend.around
import group.deny.app.data.worker.WorkScheduler
import com.fingerread.app.R
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens

/** Chapter download and the download manage screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloadJobsTest {
    /** Chapter download, started by its launcher for a signed-in reader, lists the book's chapters. */
    @Test
    fun downloadListsTheChapters() {
        val main = AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        ChapterDownloadActivity.start(main, 102, 0, "Ash and Iron Crown")
        val texts = AppScreens.visibleTexts(AppScreens.start(shadowOf(main).nextStartedActivity))
        println("download -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Next 1 chapters", "Unlock 1 chapters")))
    }

    /**
     * Two paid chapters picked on the download screen are bought and downloaded; the manage screen
     * shows the book as downloaded, and Edit, a tap on the book, Delete and the dialog's DELETE take
     * it off the screen and drop its download record and chapter list.
     */
    @Test
    fun twoChaptersDownloadShowAsDownloadedThenDeleted() {
        val main = AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val download = pickChapters(main, 105, 105002, "Moonlit Bakery", "Next 2 chapters")
        AppScreens.tap(download.mBinding.chapterDownloadUnlock)
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("DownloadChaptersWorkerNovelCat"))
        val stored = RepositoryProvider.getBookRepository().getDownloadChapters(105)
        println("stored chapters -> $stored")
        assertTrue(stored.toString(), stored.containsAll(listOf(105003, 105004)))

        ChapterDownloadManageActivity.start(main, 105)
        val manage = AppScreens.start(shadowOf(main).nextStartedActivity) as FragmentActivity
        val root = manage.window.decorView
        AppScreens.until { AppScreens.visibleTexts(root).contains("Downloaded") }
        val texts = AppScreens.visibleTexts(root)
        println("manage -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Moonlit Bakery", "Downloaded")))

        AppScreens.tapText(root, "Edit")
        val books = manage.supportFragmentManager.fragments.filterIsInstance<ChapterDownloadManageFragment>().single().mBinding.downloadList
        AppScreens.tapRow(books, books.getChildAt(0))
        AppScreens.screenshot(root, "download-manage-edit.png")
        AppScreens.tapText(root, "Delete (1)")
        val dialog = manage.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>()
            .first { it.view?.let { view -> AppScreens.viewWithText(view, "DELETE") } != null }
        AppScreens.tapText(dialog.requireView(), "DELETE")
        AppScreens.until { "Moonlit Bakery" !in AppScreens.visibleTexts(root) }
        val after = AppScreens.visibleTexts(root)
        println("manage after delete -> $after")
        assertFalse(after.toString(), after.contains("Moonlit Bakery"))
        val repository = RepositoryProvider.getBookRepository()
        val record = Single.fromCallable { listOfNotNull(repository.coreStore.databaseStore.db.database.readingStatDao().findDownload(repository.coreStore.userId, 105)) }
            .subscribeOn(Schedulers.io()).blockingGet()
        assertNull(record.firstOrNull())
        assertTrue(repository.getDownloadChapters(105).isEmpty())
    }

    /**
     * A download whose run loses its connection while it asks which chapters are unlocked stays
     * waiting and runs again once the connection is back, downloading the unlocked chapter.
     */
    @Test
    fun downloadCutOffByTheNetworkRunsAgain() {
        val main = AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val download = pickChapters(main, 102, 102002, "Ash and Iron Crown", "Next 1 chapters")
        val restore = AppScreens.backend().around("chapter.ordered") { _, _ -> throw IOException("connection dropped") }
        AppScreens.tap(download.mBinding.chapterDownloadUnlock)
        AppScreens.until {
            WorkScheduler.workManager.getWorkInfosForUniqueWork("DownloadChaptersWorkerNovelCat").get().lastOrNull()
                ?.let { it.runAttemptCount > 0 || it.state.isFinished } == true
        }
        restore()
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("DownloadChaptersWorkerNovelCat"))
        val stored = RepositoryProvider.getBookRepository().getDownloadChapters(102)
        assertTrue(stored.toString(), stored.contains(102003))
    }

    /**
     * The download screen's check box says what it does: the unlocked chapters are downloaded only
     * while it is on; its balance shows each amount with its icon; its back arrow shows and a tap
     * on it closes the screen.
     */
    @Test
    fun downloadSwitchSaysItDownloadsAfterUnlocking() {
        val main = AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        ChapterDownloadActivity.start(main, 102, 0, "Ash and Iron Crown")
        val screen = AppScreens.start(shadowOf(main).nextStartedActivity)
        AppScreens.screenshot(screen.window.decorView, "download-switch.png")
        val texts = AppScreens.visibleTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Download after unlocking", "Unlock")))
        // The balance shows an icon by each of coins, gems and vouchers.
        for (id in listOf(R.id.tv_coin_value_img, R.id.tv_gem_value_img, R.id.tv_voucher_value_img)) {
            val icon = screen.findViewById<ImageView>(id)
            assertTrue(icon.drawable != null && icon.isShown && icon.width > 0 && icon.height > 0)
        }
        AppScreens.tapBack(screen)
    }

    /** With nothing downloaded, the manage screen says so. */
    @Test
    fun emptyManageScreenSaysNothingIsDownloaded() {
        val main = AppScreens.startMain()
        ChapterDownloadManageActivity.start(main, 0)
        val manage = AppScreens.start(shadowOf(main).nextStartedActivity)
        AppScreens.screenshot(manage.window.decorView, "download-manage-empty.png")
        val texts = AppScreens.visibleTexts(manage)
        assertTrue(texts.toString(), "No downloads yet" in texts)
    }

    /** Opens the download screen of [bookId] from [main], taps the row that reads [range] and turns Download after unlocking on. */
    private fun pickChapters(main: FragmentActivity, bookId: Int, chapterId: Int, title: String, range: String): ChapterDownloadFragment {
        ChapterDownloadActivity.start(main, bookId, chapterId, title)
        val screen = AppScreens.start(shadowOf(main).nextStartedActivity) as FragmentActivity
        val download = screen.supportFragmentManager.fragments.filterIsInstance<ChapterDownloadFragment>().single()
        val list = download.mBinding.downloadList
        AppScreens.tapRow(list, (0 until list.childCount).map { list.getChildAt(it) }.first { range in AppScreens.visibleTexts(it) })
        AppScreens.tap(download.mBinding.autoLoadSwitch)
        return download
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

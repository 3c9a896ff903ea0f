package app.framework.common.ui.library

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.history.HistoryActivity
import app.framework.common.ui.library.dialog.LibraryRecommendDialog
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.reader.ReaderActivity
import backend.addBooks
import group.deny.app.data.worker.WorkScheduler
import com.fingerread.app.R
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens

/** The bookshelf tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryJobsTest {
    @Test
    fun bookAddedToTheLibraryIsOnTheShelf() {
        val main = AppScreens.startMain()
        // what the book page's "add to library" calls
        RepositoryProvider.getGenreRepository().addToDefaultLibrary(104).subscribeOn(Schedulers.io()).blockingAwait()
        val shelf = shelfTexts(openShelf(main))
        assertTrue(shelf.toString(), shelf.contains("The Quiet Detective"))
    }

    /** A collection is a row of the shelf beside the books outside it; tapping a book opens it in the reader. */
    @Test
    fun shelfListsFoldersAndATapOpensTheBook() {
        val main = AppScreens.startAsGuest()
        AppScreens.awaitWork("InitBookshelfWorker")
        val repository = RepositoryProvider.getGenreRepository()
        repository.addToDefaultLibrary(103).subscribeOn(Schedulers.io()).blockingAwait()
        repository.addToDefaultLibrary(104).subscribeOn(Schedulers.io()).blockingAwait()
        // what the shelf's "new collection" stores, then pushes
        Completable.fromAction { repository.moveBooks("Mysteries", setOf(104), true) }.subscribeOn(Schedulers.io()).blockingAwait()
        WorkScheduler.enqueueBookshelfPush()
        AppScreens.awaitWork("BookshelfPushWorker")
        val list = openShelf(main)
        val shelf = shelfTexts(list)
        assertTrue(shelf.toString(), shelf.containsAll(listOf("Mysteries", "Signal From Europa")))
        assertFalse(shelf.toString(), shelf.contains("The Quiet Detective"))
        AppScreens.tapRow(list, itemView(list, "Signal From Europa"))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, started.component?.className)
        assertEquals("103", started.getStringExtra("book_id"))
        // a tap on the collection opens it over the shelf with its book
        AppScreens.tapRow(list, itemView(list, "Mysteries"))
        AppScreens.screenshot(fragments(main.supportFragmentManager).filterIsInstance<LibraryFragment>().single().requireView(), "shelf-folder.png")
        val folder = AppScreens.visibleTexts(main.findViewById<View>(R.id.bg_folder_view))
        assertTrue(folder.toString(), folder.containsAll(listOf("Mysteries", "The Quiet Detective")))
    }

    /** The toolbar's History item opens the reading history. */
    @Test
    fun historyItemOpensTheHistory() {
        val main = AppScreens.startMain()
        openShelf(main)
        tapPastGuide(main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.bookshelf_manager_histroy).actionView!!)
        assertEquals(HistoryActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    /** Edit, select a book, Delete: it leaves the shelf, and the cloud shelf after the push. */
    @Test
    fun deletedBookLeavesTheShelfForGood() {
        val main = AppScreens.startAsGuest()
        AppScreens.awaitWork("InitBookshelfWorker")
        val repository = RepositoryProvider.getGenreRepository()
        repository.addToDefaultLibrary(101).subscribeOn(Schedulers.io()).blockingAwait()
        repository.addToDefaultLibrary(105).subscribeOn(Schedulers.io()).blockingAwait()
        val list = openShelf(main)
        val library = fragments(main.supportFragmentManager).filterIsInstance<LibraryFragment>().single()
        tapPastGuide(library.mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).actionView!!)
        closeGuide(list)
        AppScreens.tapRow(list, itemView(list, "Moonlit Bakery"))
        assertTrue(itemView(list, "Moonlit Bakery").findViewById<android.widget.CheckBox>(R.id.item_shelf_checkbox).isChecked)
        AppScreens.idle(5)
        AppScreens.screenshot(library.requireView(), "shelf-edit.png")
        tapPastGuide(library.mBinding.shelfDelete)
        // the delete confirmation (the shelf's recommendation dialog may be showing as well)
        AppScreens.tap(deleteConfirmation(library))
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("BookshelfPushWorker"))
        val shelf = shelfTexts(list)
        assertFalse(shelf.toString(), shelf.contains("Moonlit Bakery"))
        val cloud = JSONObject(RepositoryProvider.store.networkStore.api.pullBookshelf(2, null).blockingGet().string()).getJSONArray("list")
        val tids = (0 until cloud.length()).map { cloud.getJSONObject(it).getString("tid") }
        assertTrue(tids.toString(), "101" in tids && "105" !in tids)
    }

    /** The toolbar's More opens a sheet whose rows say what they open; the filter and sort rows name their setting beside its value. */
    @Test
    fun moreSheetNamesItsRows() {
        val main = AppScreens.startMain()
        openShelf(main)
        val library = fragments(main.supportFragmentManager).filterIsInstance<LibraryFragment>().single()
        tapPastGuide(library.mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_more).actionView!!)
        val sheet = (library.childFragmentManager.findFragmentByTag("LibraryMoreDialog") as DialogFragment).dialog!!.window!!.decorView
        AppScreens.screenshot(main.window.decorView, "library-more.png", sheet)
        assertEquals(listOf("Downloads", "Filter", "All", "My unlocked books", "Sort by", "Default"), AppScreens.visibleTexts(sheet))
    }

    /**
     * The shelf's recommendation card is marked "Recommended", and the book just deleted from the shelf is not recommended back onto it;
     * the card's action icon shows its "not interested" tip.
     */
    @Test
    fun recommendationIsMarkedAndLeavesOutTheBookJustDeleted() {
        openShelf(AppScreens.startAsGuest())
        AppScreens.awaitWork("InitBookshelfWorker")
        val repository = RepositoryProvider.getGenreRepository()
        // one book deleted, then another: what the shelf's Delete runs (LibraryRemoveBooksTask), then the push it queues
        for (book in listOf(103, 105)) {
            repository.addToDefaultLibrary(book).subscribeOn(Schedulers.io()).blockingAwait()
            Completable.fromAction { repository.removeBooks(setOf(book)) }.subscribeOn(Schedulers.io()).blockingAwait()
            WorkScheduler.enqueueBookshelfPush()
            assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("BookshelfPushWorker"))
        }
        // the app's next start asks for the shelf's recommendations again
        val main = AppScreens.startMain()
        val list = openShelf(main)
        AppScreens.screenshot(list, "shelf-recommendation.png")
        val shelf = shelfTexts(list)
        assertTrue(shelf.toString(), "Recommended" in shelf && "Signal From Europa" in shelf)
        assertFalse(shelf.toString(), "Moonlit Bakery" in shelf)
        // its action icon shows the "not interested" tip below the icon, starting 75dp before it
        val icon = itemView(list, "Recommended").findViewById<View>(R.id.iv_recommend_action)
        tapPastGuide(icon)
        val tip = main.window.decorView.findViewById<View>(R.id.unlike).parent as View
        val at = IntArray(2).also { icon.getLocationInWindow(it) }
        val tipAt = IntArray(2).also { tip.getLocationInWindow(it) }
        assertEquals(listOf(at[0] - (75 * main.resources.displayMetrics.density).toInt(), at[1] + icon.height), tipAt.toList())
    }

    /** Signed in to an account with an empty cloud shelf (its first pull), a book deleted from the shelf stays deleted, locally and in the cloud. */
    @Test
    fun bookDeletedRightAfterSigningInStaysDeleted() {
        val main = AppScreens.startMain()
        val list = openShelf(main)
        AppScreens.signIn("ben@example.com")
        group.deny.app.util.UserLoginBroadcaster.sendLoginBroadcast(main)
        AppScreens.idle(2)
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("BookshelfPullWorker"))
        val repository = RepositoryProvider.getGenreRepository()
        repository.addToDefaultLibrary(101).subscribeOn(Schedulers.io()).blockingAwait()
        repository.addToDefaultLibrary(105).subscribeOn(Schedulers.io()).blockingAwait()
        AppScreens.idle()
        val library = fragments(main.supportFragmentManager).filterIsInstance<LibraryFragment>().single()
        tapPastGuide(library.mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).actionView!!)
        closeGuide(list)
        AppScreens.tapRow(list, itemView(list, "Moonlit Bakery"))
        tapPastGuide(library.mBinding.shelfDelete)
        AppScreens.tap(deleteConfirmation(library))
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("BookshelfPushWorker"))
        val cloud = JSONObject(RepositoryProvider.store.networkStore.api.pullBookshelf(2, null).blockingGet().string()).getJSONArray("list")
        val tids = (0 until cloud.length()).map { cloud.getJSONObject(it).getString("tid") }
        assertTrue(tids.toString(), "101" in tids && "105" !in tids)
        // the next pull (the next sign-in or start) keeps it off the shelf
        WorkScheduler.enqueueBookshelfPull()
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("BookshelfPullWorker"))
        AppScreens.idle()
        AppScreens.screenshot(library.requireView(), "shelf-after-sign-in-delete.png")
        val shelf = shelfTexts(list)
        assertTrue(shelf.toString(), "The Lighthouse Keeper's Daughter" in shelf && "Moonlit Bakery" !in shelf)
    }

    /** The first visit's recommendation dialog is still there, once, when the phone is turned. */
    @Test
    fun recommendationDialogOutlivesARotation() {
        val main = AppScreens.startAsGuest()
        AppScreens.awaitWork("InitBookshelfWorker")
        // a book that the first start's shelf doesn't hold yet, for the dialog to recommend
        AppScreens.backend().addBooks("Unshelved", "Mystery", count = 1)
        openShelf(main)
        fun dialogs(activity: MainActivity) = fragments(activity.supportFragmentManager).filterIsInstance<LibraryRecommendDialog>().filter { it.dialog?.isShowing == true }
        assertTrue(AppScreens.until { dialogs(main).isNotEmpty() })
        val books = AppScreens.visibleTexts(dialogs(main).single().requireView())
        RuntimeEnvironment.setQualifiers("+land")
        val turned = AppScreens.recreated(main)
        assertEquals(1, dialogs(turned).size)
        val shown = AppScreens.visibleTexts(dialogs(turned).single().requireView())
        assertTrue(shown.toString(), books.isNotEmpty() && shown.containsAll(books))
    }

    /** A tap on the shelf's first-visit guide where it lies over [view]'s window, which clears it as a person does. */
    private fun closeGuide(view: View) {
        val window = view.rootView as android.view.ViewGroup
        if ((0 until window.childCount).none { window.getChildAt(it) is group.deny.highlight.HighlightBuilder.MaskView }) return
        AppScreens.touch(window, window.width / 2f, window.height / 3f)
        AppScreens.idle(2)
    }

    /** A finger's tap on [view], past the shelf's first-visit guide. */
    private fun tapPastGuide(view: View) {
        closeGuide(view)
        AppScreens.tap(view)
    }

    private fun deleteConfirmation(library: LibraryFragment): View = library.childFragmentManager.fragments
        .filterIsInstance<DialogFragment>().mapNotNull { it.view?.findViewById<View>(R.id.dialog_library_delete) }.single()

    private fun fragments(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun openShelf(main: MainActivity): RecyclerView {
        AppScreens.tap(AppScreens.agree(main).findViewById(R.id.main_bottom_nav_library))
        return main.findViewById(R.id.shelf_list)
    }

    /** The shelf's texts, scrolled through as a person looks along it. */
    private fun shelfTexts(list: RecyclerView) = (0 until list.adapter!!.itemCount).flatMap {
        list.scrollToPosition(it)
        AppScreens.idle(1)
        AppScreens.visibleTexts(list)
    }

    /** The shelf row showing [name], scrolled into view. */
    private fun itemView(list: RecyclerView, name: String): View = (0 until list.adapter!!.itemCount).firstNotNullOf {
        list.scrollToPosition(it)
        AppScreens.idle(1)
        list.findViewHolderForAdapterPosition(it)?.itemView?.takeIf { view -> name in AppScreens.visibleTexts(view) }
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

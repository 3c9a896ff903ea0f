package app.framework.common.ui.bookdetail

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import com.fingerread.app.R
import app.framework.common.ui.bookdetail.index.BookIndexActivity
import app.framework.common.ui.bookdetail.topfans.TopFansActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Book detail and the screens it starts with the book's id: catalog, top fans and gifts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BookDetailJobsTest {
    /**
     * The detail route opens BookDetailActivity for the book. Its fragment logs a Facebook event
     * first thing in onViewCreated (no Facebook logger in this build), so the screen is created but
     * not shown; the view model it builds from its arguments loads the book from the backend.
     */
    @Test
    fun detailRouteLoadsTheBook() {
        val intent = AppScreens.intentFor("fingerread://navigator/novel/detail/102?source_page=push")
        val activity = Robolectric.buildActivity(BookDetailActivity::class.java, intent).create().get()
        AppScreens.idle()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as BookDetailFragment
        val bookId = fragment.requireArguments().getString("book_id")!!.toInt()
        val viewModel = ViewModelProvider(fragment, BookDetailViewModel.ViewModelFactory(bookId))[BookDetailViewModel::class.java]
        AppScreens.idle()
        assertEquals("Ash and Iron Crown", viewModel.bookSubject.value?.name)
        assertEquals("push", fragment.sourcePage)
    }

    /** The catalog, started as the detail's catalog row starts it, lists the book's chapters. */
    @Test
    fun catalogListsTheChapters() {
        AppScreens.startMain()
        val intent = Intent(RuntimeEnvironment.getApplication(), BookIndexActivity::class.java).putExtra("book_id", "102")
        val texts = AppScreens.visibleTexts(AppScreens.start(intent))
        println("catalog -> $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Chapter 1: The Forge", "Chapter 5: The Ferryman")))
    }

    /**
     * Top fans, started as the detail's fans row starts it: its send-gift button opens the gift
     * dialog, and a gift sent there (100 coins) puts the reader among the book's top fans.
     */
    @Test
    fun sentGiftListsTheReaderAmongTopFans() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        val intent = Intent(RuntimeEnvironment.getApplication(), TopFansActivity::class.java).putExtra("book_id", "101")
        val activity = AppScreens.start(intent) as FragmentActivity
        activity.findViewById<View>(R.id.send_gift).performClick()
        AppScreens.idle()
        val fans = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
        val dialog = fans.childFragmentManager.fragments.filterIsInstance<GiftsPackVoteFragmentDialog>().single()
        dialog.dialog!!.window!!.decorView.findViewById<View>(R.id.dialog_reward_commit).performClick()
        AppScreens.idle()
        val texts = AppScreens.visibleTexts(fans.requireView())
        println("fans after gift -> $texts")
        assertTrue(texts.toString(), texts.contains("Ada Reader"))
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

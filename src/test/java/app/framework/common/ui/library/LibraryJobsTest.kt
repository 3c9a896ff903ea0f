package app.framework.common.ui.library

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.injection.RepositoryProvider
import com.fingerread.app.R
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** The bookshelf tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LibraryJobsTest {
    @Test
    fun bookAddedToTheLibraryIsOnTheShelf() {
        val main = AppScreens.startMain()
        // what the book page's "add to library" calls
        RepositoryProvider.getGenreRepository().addToDefaultLibrary(104).subscribeOn(Schedulers.io()).blockingAwait()
        main.findViewById<View>(R.id.main_bottom_nav_library).performClick()
        AppScreens.idle()
        // scrolled through, as a person looks along the shelf
        val shelfList = main.findViewById<RecyclerView>(R.id.shelf_list)
        val shelf = (0 until shelfList.adapter!!.itemCount).flatMap {
            shelfList.scrollToPosition(it)
            AppScreens.idle(1)
            AppScreens.visibleTexts(shelfList)
        }
        assertTrue(shelf.toString(), shelf.contains("The Quiet Detective"))
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

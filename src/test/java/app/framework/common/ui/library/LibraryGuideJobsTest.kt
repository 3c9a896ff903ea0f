package app.framework.common.ui.library

import android.os.SystemClock
import android.view.View
import app.framework.common.injection.RepositoryProvider
import com.fingerread.app.R
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens

/** The bookshelf's first-visit guides, in a process (and backend) of their own: no earlier visit has used them up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryGuideJobsTest {
    /** A finger's tap on the middle of [view] as the [window] shows it. */
    private fun tapOn(window: View, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        AppScreens.touch(window, at[0] + view.width / 2f, at[1] + view.height / 2f)
        AppScreens.idle(2)
    }

    /**
     * The shelf's first visit shows its long-press guide over the window: a tap on it dismisses it
     * and the tab bar takes taps again; Edit's drag guide goes with Back, which leaves the app open.
     */
    @Test
    fun libraryGuidesGoWithATapAndBack() {
        val main = AppScreens.startMain()
        RepositoryProvider.getGenreRepository().addToDefaultLibrary(104).subscribeOn(Schedulers.io()).blockingAwait()
        val window = main.window.decorView as android.view.ViewGroup
        tapOn(window, main.supportFragmentManager.findFragmentByTag("privacy")!!.requireView().findViewById(R.id.privacy_agree))
        tapOn(window, main.findViewById(R.id.main_bottom_nav_library))
        fun guide() = (0 until window.childCount).map { window.getChildAt(it) }.filterIsInstance<group.deny.highlight.HighlightBuilder.MaskView>().firstOrNull()
        AppScreens.until { guide() != null }
        assertEquals(listOf(main.getString(R.string.library_guide_long_click)), AppScreens.visibleTexts(guide()!!))
        AppScreens.screenshot(window, "library-guide.png")
        AppScreens.touch(window, window.width / 2f, window.height / 3f)
        AppScreens.idle(2)
        assertEquals(null, guide())
        tapOn(window, main.findViewById(R.id.main_bottom_nav_mine))
        assertEquals(R.id.main_bottom_nav_mine, main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.main_home_navigation).selectedItemId)
        tapOn(window, main.findViewById(R.id.main_bottom_nav_library))
        val library = fragments(main.supportFragmentManager).filterIsInstance<LibraryFragment>().single()
        tapOn(window, library.mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).actionView!!)
        AppScreens.until { guide() != null }
        assertEquals(listOf(main.getString(R.string.library_guide_drag)), AppScreens.visibleTexts(guide()!!))
        AppScreens.screenshot(window, "library-drag-guide.png")
        val now = SystemClock.uptimeMillis()
        main.dispatchKeyEvent(android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0))
        main.dispatchKeyEvent(android.view.KeyEvent(now, now + 50, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0))
        AppScreens.idle(2)
        assertEquals(null, guide())
        assertFalse(main.isFinishing)
    }

    private fun fragments(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

package app.framework.common.ui.library

import android.os.SystemClock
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
    /**
     * The shelf's first visit shows its long-press guide over the window: a tap on it dismisses it
     * and the tab bar takes taps again; Edit's drag guide goes with Back, which leaves the app open.
     */
    @Test
    fun libraryGuidesGoWithATapAndBack() {
        val main = AppScreens.startMain()
        RepositoryProvider.getGenreRepository().addToDefaultLibrary(104).subscribeOn(Schedulers.io()).blockingAwait()
        val window = main.window.decorView as android.view.ViewGroup
        AppScreens.tap(main.supportFragmentManager.findFragmentByTag("privacy")!!.requireView().findViewById(R.id.privacy_agree))
        AppScreens.tap(main.findViewById(R.id.main_bottom_nav_library))
        fun guide() = (0 until window.childCount).map { window.getChildAt(it) }.filterIsInstance<group.deny.highlight.HighlightBuilder.MaskView>().firstOrNull()
        AppScreens.until { guide() != null }
        assertEquals(listOf(main.getString(R.string.library_guide_long_click)), AppScreens.visibleTexts(guide()!!))
        AppScreens.screenshot(window, "library-guide.png")
        AppScreens.touch(window, window.width / 2f, window.height / 3f)
        AppScreens.until { guide() == null }
        assertEquals(null, guide())
        AppScreens.tap(main.findViewById(R.id.main_bottom_nav_mine))
        assertEquals(R.id.main_bottom_nav_mine, main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.main_home_navigation).selectedItemId)
        AppScreens.tap(main.findViewById(R.id.main_bottom_nav_library))
        val library = fragments(main.supportFragmentManager).filterIsInstance<LibraryFragment>().single()
        AppScreens.tap(library.mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).actionView!!)
        AppScreens.until { guide() != null }
        assertEquals(listOf(main.getString(R.string.library_guide_drag)), AppScreens.visibleTexts(guide()!!))
        AppScreens.screenshot(window, "library-drag-guide.png")
        val now = SystemClock.uptimeMillis()
        main.dispatchKeyEvent(android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0))
        main.dispatchKeyEvent(android.view.KeyEvent(now, now + 50, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0))
        AppScreens.until { guide() == null }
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

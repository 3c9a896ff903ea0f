package app.framework.common.ui.settings

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.fingerread.app.R
import resource.ResourceState
import app.framework.common.ui.dialog.AppUpdateDialog
import backend.around
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testsupport.AppScreens

/** App update prompt (job 3): the settings screen's update check against the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppUpdateJobsTest {
    /** The installed app is the backend's latest release (version code 200), so the check says it is up to date. */
    @Test
    fun checkUpdateSaysUpToDate() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 200
        val settings = AppScreens.open("fingerread://navigator/settings")
        AppScreens.tap(settings.findViewById(R.id.settings_check_update))
        AppScreens.until { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.setting_up_to_date) }
        val fragment = (settings as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val check = ViewModelProvider(fragment, SettingViewModel.Factory())[SettingViewModel::class.java].updateSubject.value
        assertEquals(ResourceState.Success, check?.state)
        assertEquals(settings.getString(R.string.setting_up_to_date), ShadowToast.getTextOfLatestToast())
    }

    /** An update check that fails (the server errs) says so, not that the app is up to date. */
    @Test
    fun failedUpdateCheckIsNotShownAsUpToDate() {
        val restore = AppScreens.backend().around("version.update_tips") { _, _ -> throw IllegalStateException("down") }
        try {
            val settings = AppScreens.open("fingerread://navigator/settings")
            ShadowToast.reset()
            AppScreens.tap(settings.findViewById(R.id.settings_check_update))
            AppScreens.until { ShadowToast.getLatestToast() != null }
            assertNotEquals(settings.getString(R.string.setting_up_to_date), ShadowToast.getTextOfLatestToast())
        } finally {
            restore()
        }
    }

    /**
     * The backend's latest release is newer than the installed app: Update hands over to Play's in-app
     * update, which downloads it (Play Core's own stand-in plays the Play Store's part), and the
     * screen offers Install.
     */
    @Test
    fun updateDownloadsAndOffersInstall() {
        val settings = AppScreens.open("fingerread://navigator/settings") as FragmentActivity
        AppScreens.tap(settings.findViewById(R.id.settings_check_update))
        val prompt = prompt(settings)
        AppScreens.tap(prompt.requireView().findViewById(R.id.positive))
        val play = AppUpdateManagerFactory.create(settings) as FakeAppUpdateManager
        assertTrue("Play's update prompt is up", play.isConfirmationDialogVisible)
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        val install = settings.getString(R.string.in_app_update_install)
        AppScreens.until { AppScreens.visibleTexts(settings).contains(install) }
        assertTrue(AppScreens.visibleTexts(settings).toString(), AppScreens.visibleTexts(settings).contains(install))
        AppScreens.tapText(settings.window.decorView, install)
        assertTrue(settings.isFinishing)
    }

    /**
     * The update row reads "Check for updates" and a finger's tap on it brings the prompt: an opaque
     * panel with the title above its text and the two buttons below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun updateRowAndPromptReadInOrder() {
        val settings = AppScreens.open("fingerread://navigator/settings") as FragmentActivity
        val label = AppScreens.viewWithText(settings.findViewById(R.id.settings_check_update), settings.getString(R.string.setting_check_update))!!
        AppScreens.screenshot(settings.window.decorView, "settings-update-row.png")
        AppScreens.tap(label)
        val prompt = prompt(settings)
        val panel = prompt.requireView()
        AppScreens.screenshot(prompt.requireDialog().window!!.decorView, "update-dialog.png")
        assertEquals(0xFF, (panel.background as ColorDrawable).alpha)
        val title = panel.findViewById<TextView>(R.id.title)
        val content = panel.findViewById<TextView>(R.id.content)
        assertEquals(settings.getString(R.string.discover_new_version), title.text.toString())
        assertTrue(title.bottom <= content.top)
        for (id in listOf(R.id.negative, R.id.positive)) {
            val button = panel.findViewById<TextView>(id)
            assertTrue(button.text.isNotBlank() && content.bottom <= button.top)
        }
    }

    /** The update prompt that the settings screen shows, once its check has been answered. */
    private fun prompt(settings: FragmentActivity): AppUpdateDialog {
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        var prompt: AppUpdateDialog? = null
        AppScreens.until { prompt = fragment.childFragmentManager.fragments.filterIsInstance<AppUpdateDialog>().lastOrNull(); prompt != null }
        return prompt!!
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

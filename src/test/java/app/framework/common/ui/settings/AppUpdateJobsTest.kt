package app.framework.common.ui.settings

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.fingerread.app.R
import resource.ResourceState
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.AppScreens

/** App update prompt (job 3): the settings screen's update check against the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppUpdateJobsTest {
    /** The backend offers no newer version, so the check answers a version and says the app is up to date. */
    @Test
    fun checkUpdateSaysUpToDate() {
        val settings = AppScreens.open("fingerread://navigator/settings")
        settings.findViewById<View>(R.id.settings_check_update).performClick()
        AppScreens.idle()
        val fragment = (settings as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val check = ViewModelProvider(fragment, SettingViewModel.Factory())[SettingViewModel::class.java].updateSubject.value
        assertEquals(ResourceState.Success, check?.state)
        assertEquals(settings.getString(R.string.setting_up_to_date), ShadowToast.getTextOfLatestToast())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

package app.framework.common.ui.mine

import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdActivity
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Sign-in, the Me tab, profile, settings, linked accounts, e-mail binding and reading preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun firstLaunchSignsInAGuest() {
        RepositoryProvider.getAuthRepository().logout().blockingAwait()
        AppScreens.startAsGuest()
        val user = RepositoryProvider.getStoreProfile()!!
        assertEquals("Guest ${user.id}", user.nick)
        assertEquals(user.id, RepositoryProvider.getUserCount())
    }

    @Test
    fun meTabShowsTheSignedInAccountAndCoins() {
        AppScreens.signIn("ada@example.com")
        val main = AppScreens.startMain()
        MainActivity.launch(main, "user", false)
        val texts = AppScreens.visibleTexts(AppScreens.start(shadowOf(main).nextStartedActivity))
        println("me -> $texts")
        assertTrue(texts.toString(), texts.contains("Ada Reader") && texts.contains("100"))
        // The check-in line fills in its number of days.
        assertTrue(texts.toString(), texts.none { it.contains("%") })
    }

    @Test
    fun profileShowsNameAndId() {
        AppScreens.signIn("profile@example.com")
        val id = RepositoryProvider.getUserCount()
        val texts = AppScreens.visibleTexts(AppScreens.open("fingerread://navigator/account/info"))
        println("profile -> $texts")
        assertTrue(texts.toString(), texts.contains("profile") && texts.contains("$id"))
    }

    @Test
    fun signingOutInSettingsForgetsTheUserAndRestartsHome() {
        AppScreens.signIn("leaving@example.com")
        val settings = AppScreens.open("fingerread://navigator/settings")
        settings.findViewById<View>(R.id.log_out_view).performClick()
        AppScreens.idle()
        val dialog = (settings as AppCompatActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.first { it.tag == "LogOut" }
        dialog.requireView().findViewById<View>(R.id.dialog_right_btn).performClick()
        AppScreens.idle()
        assertEquals(0, RepositoryProvider.getUserCount())
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun bindingAnEmailWithItsCodeLinksItToTheAccount() {
        RepositoryProvider.getAuthRepository().logout().blockingAwait()
        AppScreens.startAsGuest()
        val guest = RepositoryProvider.getUserCount()
        val screen = AppScreens.start(Intent(app, BindEmailOrForgotPwdActivity::class.java).putExtra("type_key_code_type", "bind"))
        val fragment = (screen as AppCompatActivity).supportFragmentManager.fragments.first() as BindEmailOrForgotPwdFragment
        fragment.mInputEmailRoot.emailEdit.setText("reader@example.com")
        fragment.mInputEmailRoot.sendCodeButton.performClick()
        AppScreens.idle()
        fragment.mVerifyCodeRoot.emailCodeField.setText(AppScreens.backend().issuedEmailCode("reader@example.com"))
        fragment.mVerifyCodeRoot.continueButton.performClick()
        AppScreens.idle()
        assertTrue(screen.isFinishing)
        // A later code login with that address reaches the same account.
        AppScreens.signIn("reader@example.com")
        assertEquals(guest, RepositoryProvider.getUserCount())
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

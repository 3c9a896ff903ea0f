/*
 * Exercises the account screens end to end under Robolectric, against the backend started once per
 * class. Each test signs in or starts as a guest through AppScreens, opens a screen by deep link
 * or intent, types into fields and taps controls. It then checks visible texts, toasts, recorded
 * intents or what the repositories return. Taps go through inView, which scrolls a control into
 * the window and asserts a finger could reach it, while meTab walks the main screen past splash
 * and privacy to its user tab. Robolectric only records the intents the app starts, so tests read
 * them back from the shadows and start or answer them by hand.
 */
package app.framework.common.ui.mine

import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdActivity
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.login.email.LoginEmailFragment
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment
import android.graphics.drawable.ColorDrawable
import app.framework.common.ui.login.LoginExpiredAlertActivity
import org.robolectric.shadows.ShadowDialog
import app.framework.common.ui.profile.nickname.NickNameActivity
import app.framework.common.ui.reading_preference.ReadingPreferenceActivity
import app.framework.common.ui.settings.account.AccountSettingActivity
import app.framework.common.ui.settings.email.changeemail.ChangeEmailActivity
import app.framework.common.ui.settings.email.view.AutoCompleteEditText
import app.framework.common.ui.settings.email.resetpwd.ResetPwdActivity
import app.framework.common.ui.share.ShareDialogFragment
import com.facebook.FacebookActivity
import androidx.work.WorkInfo
import org.robolectric.shadows.ShadowToast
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
import org.robolectric.annotation.GraphicsMode
import com.yalantis.ucrop.UCropActivity
import java.io.File
import testsupport.AppScreens

/** Sign-in, the Me tab, profile, settings, linked accounts, e-mail binding and reading preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountJobsTest {
    /**
     * The getter runs on each read, so it always returns the application of the current test's
     * Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun firstLaunchSignsInAGuest() {
        // Logging out first makes the guest path start from no stored user, whatever an earlier
        // test left behind.
        RepositoryProvider.getAuthRepository().logout().blockingAwait()
        AppScreens.startAsGuest()
        val user = RepositoryProvider.getStoreProfile()!!
        // A guest's nickname is the word Guest followed by its id, and that id must equal what
        // getUserCount reports right after the guest is made.
        assertEquals("Guest ${user.id}", user.nick)
        assertEquals(user.id, RepositoryProvider.getUserCount())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun meTabShowsTheSignedInAccountAndCoins() {
        AppScreens.signIn("ada@example.com")
        // a member: the VIP card tells until when, not the look of one who has not joined
        AppScreens.backend().registerPaidPurchase("test-paid-vip-me")
        // The purchase token is registered on the backend, then completed through the message
        // repository and awaited, so the account is a paid member before the main screen loads.
        RepositoryProvider.getMessageRepository().completeGooglePlay("com.fingerread.app", "vip_month", "test-paid-vip-me", null, null).blockingGet()
        val main = AppScreens.startMain()
        val me = meTab(main)
        val texts = AppScreens.visibleTexts(me)
        println("me -> $texts")
        AppScreens.screenshot(me.window.decorView, "me-member.png")
        // Both the signed-in display name and a coin balance of 100 must be among the visible
        // texts; the failure message lists every text seen.
        assertTrue(texts.toString(), texts.contains("Ada Reader") && texts.contains("100"))
        val card = AppScreens.visibleTexts(me.findViewById(R.id.vip_card_view))
        assertTrue(card.toString(), card.any { it.startsWith("Member until") } && card.none { it == "Become a VIP" })
        // The check-in line fills in its number of days.
        assertTrue(texts.toString(), texts.none { it.contains("%") })
    }

    @Test
    fun profileShowsNameAndId() {
        AppScreens.signIn("profile@example.com")
        // The new account's number is read before the profile opens. The profile must show it next
        // to the name taken from the address's part before its at sign.
        val id = RepositoryProvider.getUserCount()
        val texts = AppScreens.visibleTexts(AppScreens.open("fingerread://navigator/account/info"))
        println("profile -> $texts")
        assertTrue(texts.toString(), texts.contains("profile") && texts.contains("$id"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun signingOutInSettingsForgetsTheUserAndRestartsHome() {
        AppScreens.signIn("leaving@example.com")
        val settings = AppScreens.open("fingerread://navigator/settings")
        // Finds a dialog by tag among all fragments, nested ones included; first throws when none
        // is showing, which fails the test wherever a dialog was expected.
        fun dialog(tag: String) = fragments(settings).first { it.tag == tag } as DialogFragment
        // Clear cache: the row holds its label and size; its question, on a panel, cancels and clears
        val clear = settings.findViewById<View>(R.id.settings_clear_cache)
        AppScreens.screenshot(settings.window.decorView, "settings-clear-cache.png")
        // The row must hold its label and whatever size cache_size_text shows, so the test needs
        // no expected size.
        assertTrue(AppScreens.visibleTexts(clear).toString(), AppScreens.visibleTexts(clear).containsAll(listOf("Clear cache", settings.findViewById<TextView>(R.id.cache_size_text).text.toString())))
        AppScreens.tap(inView(clear))
        AppScreens.screenshot(dialog("ClearCache").requireDialog().window!!.decorView, "clear-cache-dialog.png")
        assertEquals(listOf("Tips", "Clear the cache?", "CANCEL", "Clear"), AppScreens.visibleTexts(dialog("ClearCache").requireView()))
        // An alpha of 255 means the panel's background colour is fully opaque; the cast needs the
        // background to be a plain ColorDrawable.
        assertEquals(255, (dialog("ClearCache").requireView().background as ColorDrawable).alpha)
        // The left button cancels, so the dialog fragment must leave the manager. The second
        // opening is then confirmed with the right button, after which the size reads 0KB.
        AppScreens.tap(dialog("ClearCache").requireView().findViewById(R.id.dialog_left_btn))
        assertTrue(fragments(settings).none { it.tag == "ClearCache" })
        AppScreens.tap(inView(clear))
        AppScreens.tap(dialog("ClearCache").requireView().findViewById(R.id.dialog_right_btn))
        assertEquals("0KB", settings.findViewById<TextView>(R.id.cache_size_text).text.toString())
        AppScreens.tap(inView(settings.findViewById(R.id.log_out_view)))
        // The sign-out question follows the same pattern as Clear cache: title, question, then the
        // cancel and confirm labels in order.
        assertEquals(listOf("Sign out", "Do you want to sign out?", "Cancel", "Sign out"), AppScreens.visibleTexts(dialog("LogOut").requireView()))
        AppScreens.tap(dialog("LogOut").requireView().findViewById(R.id.dialog_left_btn))
        assertTrue(fragments(settings).none { it.tag == "LogOut" })
        AppScreens.tap(inView(settings.findViewById(R.id.log_out_view)))
        AppScreens.tap(dialog("LogOut").requireView().findViewById(R.id.dialog_right_btn))
        // Signing out finishes asynchronously, so the test waits until no user is stored. It then
        // expects the main screen to have been started again from settings.
        AppScreens.until { RepositoryProvider.getUserCount() == 0 }
        assertEquals(0, RepositoryProvider.getUserCount())
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun bindingAnEmailWithItsCodeLinksItToTheAccount() {
        RepositoryProvider.getAuthRepository().logout().blockingAwait()
        AppScreens.startAsGuest()
        // This guest's number is the account the bound address must reach again at the end.
        val guest = RepositoryProvider.getUserCount()
        // The extra puts the shared bind-or-forgot-password screen into bind mode.
        val bind = Intent(app, BindEmailOrForgotPwdActivity::class.java).putExtra("type_key_code_type", "bind")
        // Its back arrow closes the screen before anything is sent; opened again, it binds.
        AppScreens.tapBack(AppScreens.start(bind))
        val screen = AppScreens.start(bind)
        // The fragment is read directly to reach the fields of its input groups, instead of
        // looking them up by view id.
        val fragment = (screen as AppCompatActivity).supportFragmentManager.fragments.first() as BindEmailOrForgotPwdFragment
        fragment.mInputEmailRoot.emailEdit.setText("reader@example.com")
        AppScreens.tap(inView(fragment.mInputEmailRoot.sendCodeButton))
        // The code is what the backend issued for this address, so the test types the right code
        // without reading any mail.
        fragment.mVerifyCodeRoot.emailCodeField.setText(AppScreens.backend().issuedEmailCode("reader@example.com"))
        AppScreens.tap(inView(fragment.mVerifyCodeRoot.continueButton))
        AppScreens.until { screen.isFinishing }
        assertTrue(screen.isFinishing)
        // A later code login with that address reaches the same account.
        AppScreens.signIn("reader@example.com")
        // The user count still matches the guest's number, so the code sign-in with the bound
        // address returned the guest's account rather than a new one.
        assertEquals(guest, RepositoryProvider.getUserCount())
    }

    /**
     * The e-mail code page shows Sign in, and its tip on a wrong code, over an opaque page; the right
     * code signs in and the Me tab shows the account.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun signingInWithAnEmailCodeShowsTheAccountOnTheMeTab() {
        val main = AppScreens.startAsGuest()
        // The sign-in screen is started from the guest's main activity through the login
        // navigator's intent.
        val login = AppScreens.start(LoginActivity.LoginNavigator.createIntent(main))
        AppScreens.tap(inView(login.findViewById(R.id.login_email)))
        login.findViewById<EditText>(R.id.edit_email).setText("newcomer@example.com")
        AppScreens.tap(inView(login.findViewById(R.id.btn_continue)))
        val code = AppScreens.backend().issuedEmailCode("newcomer@example.com")
        val field = login.findViewById<EditText>(R.id.edit_email_code)
        val signIn = login.findViewById<View>(R.id.btn_sign_in)
        assertEquals(listOf("Sign in"), AppScreens.visibleTexts(signIn))
        // the page says what it wants and where the code went
        assertEquals(listOf("Enter the code", "Enter the code sent to newcomer@example.com"),
            AppScreens.visibleTexts(login).filter { it.startsWith("Enter the code") })
        // The wrong code is picked to differ from the issued one: 22222 if the issued code is
        // 11111, and 11111 otherwise.
        field.setText(if (code == "11111") "22222" else "11111")
        AppScreens.tap(inView(signIn))
        // The wrong-code tip comes back asynchronously, so the test waits for it among the visible
        // texts.
        AppScreens.until { AppScreens.visibleTexts(login).contains(login.getString(R.string.email_code_wrong)) }
        AppScreens.screenshot(login.window.decorView, "email-code-wrong.png")
        assertTrue(AppScreens.visibleTexts(login).toString(), AppScreens.visibleTexts(login).contains(login.getString(R.string.email_code_wrong)))
        // Both e-mail pages lie over the sign-in buttons (android.R.id.content) and hide them.
        val pages = fragments(login).filter { it is LoginEmailFragment || it is LoginEmailVerifyCodeFragment }
        // Both the address page and the code page stay in the fragment manager after stepping
        // forward, so exactly two such fragments exist.
        assertEquals(2, pages.size)
        pages.forEach { assertEquals(255, (it.requireView().background as ColorDrawable).alpha) }
        field.setText(code)
        AppScreens.tap(inView(signIn))
        AppScreens.until { login.isFinishing }
        assertTrue(login.isFinishing)
        // meTab relaunches the main screen on its user tab. The tab must then show the name taken
        // from the signed-in address.
        val texts = AppScreens.visibleTexts(meTab(main))
        assertTrue(texts.toString(), texts.contains("newcomer"))
    }

    /** Typing the at sign in the sign-in e-mail field offers the mail domains after the typed name. */
    @Test
    fun typingTheAtSignOffersMailDomains() {
        val login = AppScreens.start(LoginActivity.LoginNavigator.createIntent(AppScreens.startAsGuest()))
        AppScreens.tap(inView(login.findViewById(R.id.login_email)))
        val field = login.findViewById<AutoCompleteEditText>(R.id.edit_email)
        AppScreens.inFront(field)
        AppScreens.tap(inView(field))
        field.setText("reader@")
        AppScreens.until { field.isPopupShowing }
        assertTrue(field.isPopupShowing)
        assertEquals("reader@gmail.com", field.adapter.getItem(0))
    }

    @Test
    fun aFailedServiceSignInSaysSo() {
        val main = AppScreens.startAsGuest()
        val login = AppScreens.start(LoginActivity.LoginNavigator.createIntent(main))
        AppScreens.tap(inView(login.findViewById(R.id.login_facebook)))
        // Tapping Facebook starts the SDK's FacebookActivity for a result. Robolectric records it,
        // and the test answers it itself.
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
        // Facebook's own screen comes back without a sign-in.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null)
        // An OK result with no data carries no sign-in. The screen must show the sign-in-failed
        // toast and stay open.
        AppScreens.until { ShadowToast.getTextOfLatestToast() == login.getString(R.string.sign_in_failed) }
        assertEquals(login.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(!login.isFinishing)
    }

    @Test
    fun meTabShareOpensTheAppShareDialog() {
        AppScreens.signIn("sharer@example.com")
        val main = AppScreens.startMain()
        val me = meTab(main)
        AppScreens.tap(inView(me.findViewById(R.id.share)))
        // The share dialog is added after the tap is handled, so the test waits for it among
        // nested fragments; single then fails on zero or on two.
        AppScreens.until { fragments(me).any { it is ShareDialogFragment } }
        val dialog = fragments(me).filterIsInstance<ShareDialogFragment>().single()
        // Its arguments must hold a non-blank link; a missing link reads as empty and fails.
        assertTrue(dialog.requireArguments().getString("link").orEmpty().isNotBlank())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedAvatarIsCroppedAndUploaded() {
        AppScreens.signIn("avatar@example.com")
        val profile = AppScreens.open("fingerread://navigator/account/info")
        AppScreens.tap(inView(profile.findViewById(R.id.top_header)))
        // Tapping the header starts an image picker for a result, which the test answers with a
        // file it writes itself.
        val picker = shadowOf(profile).nextStartedActivityForResult
        // A 300 by 200 PNG is written to the cache directory, so the returned URI points at a real
        // image that can be decoded.
        val picked = File(app.cacheDir, "picked.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        AppScreens.idle()
        // The picked image must lead to uCrop's activity. That activity is then started for real,
        // so its own crop action produces the result.
        val crop = shadowOf(profile).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        val cropScreen = AppScreens.start(crop.intent)
        // uCrop's tick in its toolbar
        AppScreens.tap(cropScreen.findViewById(com.yalantis.ucrop.R.id.menu_crop))
        AppScreens.until { cropScreen.isFinishing }
        assertTrue(cropScreen.isFinishing)
        // The finished crop screen's result code and intent are handed back to the profile as the
        // answer to its crop request.
        val result = shadowOf(cropScreen)
        shadowOf(profile).receiveResult(crop.intent, result.resultCode, result.resultIntent)
        var avatar = ""
        // Each poll reads the user info again and keeps the avatar, so the assertion message shows
        // the last value seen. The upload counts as done once the avatar contains "avatar-".
        AppScreens.until { avatar = RepositoryProvider.getUserRepository().getUserInfo().blockingGet().avatar; avatar.contains("avatar-") }
        assertTrue(avatar, avatar.contains("avatar-"))
    }

    /** The nickname page's Save reads its word; a blank name is refused, a new one saved, at a finger's tap. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNewNicknameIsSavedAndAnEmptyOneRefused() {
        AppScreens.signIn("nick@example.com")
        val profile = AppScreens.open("fingerread://navigator/account/info")
        AppScreens.tap(inView(profile.findViewById(R.id.nick_name_container)))
        // The nickname screen is started from the intent the profile recorded.
        val screen = AppScreens.start(shadowOf(profile).nextStartedActivity)
        assertEquals(NickNameActivity::class.java, screen.javaClass)
        val field = screen.findViewById<EditText>(R.id.ex_nick_name)
        val save = screen.findViewById<View>(R.id.save)
        assertEquals(listOf("Save"), AppScreens.visibleTexts(save))
        // A name of only spaces counts as blank. Save then shows the input hint as a toast instead
        // of saving.
        field.setText("  ")
        AppScreens.tap(save)
        assertEquals(screen.getString(R.string.nickname_input_hint), ShadowToast.getTextOfLatestToast())
        field.setText("Night Owl")
        AppScreens.screenshot(screen.window.decorView, "nickname.png")
        AppScreens.tap(save)
        AppScreens.until { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.nickname_updated) }
        assertEquals(screen.getString(R.string.nickname_updated), ShadowToast.getTextOfLatestToast())
        // The saved name is read back from the user repository, not just taken from the toast.
        assertEquals("Night Owl", RepositoryProvider.getUserRepository().getUserInfo().blockingGet().nick)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun settingsAccountRowOpensLinkedAccounts() {
        AppScreens.signIn("linked@example.com")
        val settings = AppScreens.open("fingerread://navigator/settings")
        AppScreens.tap(inView(settings.findViewById(R.id.account_view)))
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(AccountSettingActivity::class.java.name, intent.component!!.className)
        // The verified address's row asks before unlinking it: a panel with its title, Cancel and Confirm
        val accounts = AppScreens.start(intent)
        // Returns null once the dialog has been dismissed, which the Cancel check below relies on.
        fun dialog() = fragments(accounts).firstOrNull { it.tag == "UnbindConfirmDialog" }
        AppScreens.tap(inView(accounts.findViewById(R.id.bind_email)))
        // The panel is captured from its own window, because a dialog draws apart from the
        // activity's decor view.
        AppScreens.screenshot((dialog() as DialogFragment).requireDialog().window!!.decorView, "unbind-dialog.png")
        assertEquals(listOf("Unlink account", "Unlink this account?", "Cancel", "Confirm"), AppScreens.visibleTexts(dialog()!!.requireView()))
        assertEquals(255, (dialog()!!.requireView().background as ColorDrawable).alpha)
        AppScreens.tap(dialog()!!.requireView().findViewById(R.id.btn_cancel))
        assertEquals(null, dialog())
        AppScreens.tap(inView(accounts.findViewById(R.id.bind_email)))
        AppScreens.tap(dialog()!!.requireView().findViewById(R.id.btn_confirm))
        // Unlinking answers asynchronously, so the test waits for the success toast.
        AppScreens.until { ShadowToast.getTextOfLatestToast() == "Unbind successfully" }
        assertEquals("Unbind successfully", ShadowToast.getTextOfLatestToast())
        AppScreens.tapBack(settings)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun changingTheEmailFromLinkedAccountsSendsACodeAndSavesTheNewAddress() {
        AppScreens.signIn("old@example.com")
        // The linked-accounts screen is opened directly by its deep link, not through settings.
        val accounts = AppScreens.open("fingerread://navigator/account/link")
        AppScreens.tap(inView(accounts.findViewById(R.id.email_name)))
        val screen = AppScreens.start(shadowOf(accounts).nextStartedActivity)
        assertEquals(ChangeEmailActivity::class.java, screen.javaClass)
        // The current address is typed as only its part before the at sign, while the new address
        // is typed in full.
        screen.findViewById<EditText>(R.id.edit_current_email).setText("old")
        screen.findViewById<EditText>(R.id.edit_new_email).setText("new@example.com")
        val send = screen.findViewById<View>(R.id.btn_send_code)
        AppScreens.screenshot(screen.window.decorView, "change-email.png")
        assertEquals(listOf("Send code"), AppScreens.visibleTexts(send))
        AppScreens.tap(inView(send))
        // The code is the one the backend issued for the new address, which shows that the code
        // was sent there.
        screen.findViewById<EditText>(R.id.edit_email_code).setText(AppScreens.backend().issuedEmailCode("new@example.com"))
        AppScreens.tap(inView(screen.findViewById(R.id.btn_continue)))
        AppScreens.until { screen.isFinishing }
        assertEquals(screen.getString(R.string.email_change_success), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        // The account's e-mail is read back to confirm the change reached the user repository.
        assertEquals("new@example.com", RepositoryProvider.getUserRepository().getUserInfo().blockingGet().email)
    }

    /** The change of address sends no code to a new address that is not one, also when the current address is typed after it. */
    @Test
    fun changingTheEmailKeepsSendOffForAnInvalidNewAddress() {
        AppScreens.signIn("typo@example.com")
        val accounts = AppScreens.open("fingerread://navigator/account/link")
        AppScreens.tap(inView(accounts.findViewById(R.id.email_name)))
        val screen = AppScreens.start(shadowOf(accounts).nextStartedActivity)
        val send = screen.findViewById<View>(R.id.btn_send_code)
        screen.findViewById<EditText>(R.id.edit_new_email).setText("new@")
        // The current address is typed after the invalid new one. So the send button must stay off
        // after a change to the other field too, not only after its own.
        screen.findViewById<EditText>(R.id.edit_current_email).setText("typo")
        AppScreens.idle()
        // "new@" has no domain, so send stays disabled. Typing a full address then turns it on.
        assertTrue("send is on for \"new@\"", !send.isEnabled)
        screen.findViewById<EditText>(R.id.edit_new_email).setText("new@example.com")
        AppScreens.idle()
        assertTrue(send.isEnabled)
    }

    /** Each step of a password reset shows its word and goes on at a finger's tap; the new password is set. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun resettingThePasswordFromLinkedAccountsSetsItAndCloses() {
        AppScreens.signIn("forgetful@example.com")
        val accounts = AppScreens.open("fingerread://navigator/account/link")
        AppScreens.tap(inView(accounts.findViewById(R.id.reset_password)))
        val screen = AppScreens.start(shadowOf(accounts).nextStartedActivity)
        assertEquals(ResetPwdActivity::class.java, screen.javaClass)
        // The account's own address: its name, before the domain the screen shows.
        screen.findViewById<EditText>(R.id.edit_email).setText("forgetful")
        val send = screen.findViewById<View>(R.id.btn_send_code)
        AppScreens.screenshot(screen.window.decorView, "reset-email.png")
        assertEquals(listOf("Send code"), AppScreens.visibleTexts(send))
        AppScreens.tap(inView(send))
        screen.findViewById<EditText>(R.id.edit_email_code).setText(AppScreens.backend().issuedEmailCode("forgetful@example.com"))
        val next = screen.findViewById<View>(R.id.btn_continue)
        AppScreens.screenshot(screen.window.decorView, "reset-code.png")
        assertEquals(listOf("Continue"), AppScreens.visibleTexts(next))
        AppScreens.tap(inView(next))
        // The set-password step appears only after the code is accepted, so the test waits for its
        // Done button to be shown.
        AppScreens.until { screen.findViewById<View>(R.id.btn_complete).isShown }
        AppScreens.screenshot(screen.window.decorView, "set-password.png")
        val texts = AppScreens.visibleTexts(screen)
        // The step's Done label, field label, rules text and title must all be visible together.
        assertTrue(texts.toString(), texts.containsAll(listOf("Done", "Password", screen.getString(R.string.email_pwd_rules), "Set a new password")))
        screen.findViewById<EditText>(R.id.edit_pwd).setText("Secret123")
        AppScreens.tap(inView(screen.findViewById(R.id.btn_complete)))
        AppScreens.until { screen.isFinishing }
        assertEquals(screen.getString(R.string.email_pwd_set_success), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun readingPreferencesFromProfileStoreTwoGenres() {
        AppScreens.signIn("prefers@example.com")
        val profile = AppScreens.open("fingerread://navigator/account/info")
        AppScreens.tap(inView(profile.findViewById(R.id.cl_reading_preference)))
        val intent = shadowOf(profile).nextStartedActivity
        assertEquals(ReadingPreferenceActivity::class.java.name, intent.component!!.className)
        // Built through a controller rather than AppScreens.start, so the test can pause this
        // activity later.
        val controller = org.robolectric.Robolectric.buildActivity(ReadingPreferenceActivity::class.java, intent).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.rv_prefers_list)
        // The genre list fills asynchronously; at least two rows must be laid out before their
        // holders are read.
        AppScreens.until { list.childCount >= 2 }
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        val names = rows.map { it.findViewById<android.widget.TextView>(R.id.tv_class_name).text.toString() }
        // The names of the first two rows are read before their preferred icons are tapped, so
        // they can be compared with what is stored.
        rows.forEach { AppScreens.tap(it.findViewById<ImageView>(R.id.iv_preferred)) }
        // Once the screen is paused, the work named SaveUserPrefersWorker must end as SUCCEEDED
        // before the stored choice is read.
        controller.pause()
        assertEquals(WorkInfo.State.SUCCEEDED, AppScreens.awaitWork("SaveUserPrefersWorker"))
        // Genres whose selected is 1 must equal the two tapped names. They are compared as sets,
        // so order does not matter.
        val checked = RepositoryProvider.getPreferenceRepository().getUserReadingPrefers(7).blockingGet()
            .prefers.filter { it.selected == 1 }.map { it.className }
        assertEquals(names.toSet(), checked.toSet())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSignInTheServerForgotOpensTheLoginExpiredAlert() {
        AppScreens.signIn("expired@example.com")
        val main = AppScreens.startMain()
        // The server forgets the session; the Me tab's next request carries the old token.
        AppScreens.backend().forgetToken(RepositoryProvider.store.userToken!!)
        // The main screen is relaunched on the user tab and its recorded intent is started by
        // hand, which sends the request carrying the forgotten token.
        MainActivity.launch(main, "user", false)
        AppScreens.start(shadowOf(main).nextStartedActivity)
        var alertIntent: Intent? = null
        AppScreens.until {
            // Drains every start the application recorded and keeps the alert's intent. The elvis
            // keeps a match from an earlier poll, because drained intents are gone.
            alertIntent = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == LoginExpiredAlertActivity::class.java.name } ?: alertIntent
            alertIntent != null
        }
        val alert = AppScreens.start(alertIntent!!)
        // Robolectric's latest dialog must be the AppCompat AlertDialog the alert activity shows.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        AppScreens.screenshot(dialog.window!!.decorView, "login-expired.png")
        // "Sign in" opens the sign-in screen; coming back without signing in goes home.
        AppScreens.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        // Sign in starts the login screen for a result. Draining picks the login request out of
        // any other recorded starts.
        val login = generateSequence { shadowOf(alert).nextStartedActivityForResult }
            .first { it.intent.component?.className == LoginActivity::class.java.name }
        // A cancelled result means coming back without signing in.
        shadowOf(alert).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        var home: Intent? = null
        // The same drain-and-keep pattern waits for an intent whose data path is /home.
        AppScreens.until { home = generateSequence { shadowOf(alert).nextStartedActivity }.firstOrNull { it.data?.path == "/home" } ?: home; home != null }
        // The home intent is a deep link without a component, so the package manager resolves it,
        // and it must reach the main activity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(home!!, 0)!!.activityInfo.name)
        assertTrue(alert.isFinishing)
    }

    @Test
    fun aGuestsMeTabHeaderOpensTheSignInScreen() {
        val main = AppScreens.startAsGuest()
        val me = meTab(main)
        AppScreens.tap(inView(me.findViewById(R.id.cl_sign_in)))
        // Every recorded start is drained, and the test passes if any one of them targets the
        // login activity.
        assertTrue(generateSequence { shadowOf(me).nextStartedActivity }.any { it.component?.className == LoginActivity::class.java.name })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGoogleButtonEndsInAMessageAndLineStaysHidden() {
        val main = AppScreens.startAsGuest()
        val login = AppScreens.start(LoginActivity.LoginNavigator.createIntent(main))
        AppScreens.screenshot(login.window.decorView, "sign-in.png")
        // The screen offers Google and Facebook; LINE is hidden by the screen's code (its group).
        assertTrue(login.findViewById<View>(R.id.login_google).isShown)
        assertTrue(!login.findViewById<View>(R.id.login_line).isShown)
        AppScreens.tap(inView(login.findViewById(R.id.login_google)))
        val google = shadowOf(login).nextStartedActivityForResult
        // Google's sign-in screen (Play services' own, which this machine lacks) comes back
        // without an account.
        assertTrue(google.intent.action.orEmpty(), google.intent.action.orEmpty().startsWith("com.google.android.gms.auth."))
        // A cancelled result with an empty intent must end in the sign-in-failed toast, with the
        // screen still open.
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_CANCELED, Intent())
        AppScreens.until { ShadowToast.getTextOfLatestToast() == login.getString(R.string.sign_in_failed) }
        assertEquals(login.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(!login.isFinishing)
    }

    /** A returning user's sign-in screen shows, beside its title, the icon of the way they last signed in. */
    @Test
    fun aReturningUsersSignInScreenShowsTheIconOfTheirLastSignIn() {
        AppScreens.signIn("returning@example.com")
        // Started from the application after an e-mail sign-in, so the screen has a last sign-in
        // method to show.
        val login = AppScreens.start(LoginActivity.LoginNavigator.createIntent(app))
        val title = login.findViewById<TextView>(R.id.login_des)
        AppScreens.until { title.text.toString() == "Sign in" }
        assertEquals("Sign in", title.text.toString())
        // Index 2 of compoundDrawables is the drawable after the text. Its bounds must be
        // non-empty for it to be drawn at all.
        val icon = title.compoundDrawables[2]
        assertTrue("no icon beside the title", title.isShown && icon != null && !icon.bounds.isEmpty)
        // Two loads of the same resource share a constant state, so comparing states checks that
        // the icon is the e-mail history drawable.
        assertEquals(ContextCompat.getDrawable(login, R.drawable.ic_login_history_email)!!.constantState, icon!!.constantState)
    }

    /**
     * [view] scrolled into its window, as a person scrolls to it, and checked to lie inside the
     * window with a size a finger can reach.
     */
    private fun inView(view: View): View {
        // Asks the parents to bring the whole view on screen immediately, then idles so the scroll
        // and layout settle before positions are read.
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        AppScreens.idle(2)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val window = view.rootView
        // A width or height of zero leaves nothing a finger could hit.
        assertTrue("${view.resources.getResourceEntryName(view.id)} is shown", view.isShown && view.width > 0 && view.height > 0)
        // The view's rectangle must fit wholly inside the root view. In the 1280-pixel-high window
        // of this configuration, a 96-pixel button at y 1200 ends at 1296 and fails.
        assertTrue("${view.resources.getResourceEntryName(view.id)} lies in the window",
            at[1] >= 0 && at[1] + view.height <= window.height && at[0] >= 0 && at[0] + view.width <= window.width)
        return view
    }

    /**
     * The Me tab as a person reaches it from [main]: the app started on its "user" tab, its splash
     * counted down and gone, the privacy agreement agreed.
     */
    private fun meTab(main: MainActivity): Activity {
        // Robolectric only records the launch, so its intent is started by hand to get the
        // activity on the user tab.
        MainActivity.launch(main, "user", false)
        val me = AppScreens.start(shadowOf(main).nextStartedActivity) as MainActivity
        val fragments = me.supportFragmentManager
        // Waits for the splash fragment to leave and for the privacy fragment to appear, unless
        // privacy was already agreed; agree then returns the activity to inspect.
        AppScreens.until { fragments.findFragmentByTag("splash") == null && (fragments.findFragmentByTag("privacy") != null || RepositoryProvider.getRankRepository().isPrivacyAgreed()) }
        return AppScreens.agree(me)
    }

    /**
     * Flattens the activity's fragments depth first, each parent before its children, so dialogs
     * added by child managers can be found by tag or type.
     */
    private fun fragments(activity: Activity): List<Fragment> =
        (activity as FragmentActivity).supportFragmentManager.fragments.flatMap { listOf(it) + children(it) }

    /**
     * Recurses through each child fragment manager; a fragment with no children adds only itself.
     */
    private fun children(fragment: Fragment): List<Fragment> =
        fragment.childFragmentManager.fragments.flatMap { listOf(it) + children(it) }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

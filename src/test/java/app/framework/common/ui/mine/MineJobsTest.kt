package app.framework.common.ui.mine

import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.activitycenter.ActivityCenterActivity
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.help.FeedBackActivity
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.message.NotificationActivity
import app.framework.common.ui.rewards.RewardsActivity
import app.framework.common.ui.settings.SettingsActivity
import app.framework.common.ui.wallet.WalletActivity
import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens

/** The Me tab's rows, and the confirm dialog (NormalDialog) its inbox asks with. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineJobsTest {
    /** The Activity the last intent [main] sent starts (routes resolve through the manifest). */
    private fun opened(main: MainActivity): String? {
        val intent = shadowOf(main).nextStartedActivity ?: return null
        return intent.component?.className ?: main.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
    }

    /** Every row of the Me tab, scrolled to as a person scrolls, opens its screen on a tap on its label; the server's rows show. */
    @Test
    fun meTabRowsScrollAndOpenByTheirLabels() {
        val main = AppScreens.startAsGuest()
        val window = main.window.decorView
        AppScreens.tap(main.supportFragmentManager.findFragmentByTag("privacy")!!.requireView().findViewById(R.id.privacy_agree))
        AppScreens.tap(main.findViewById(R.id.main_bottom_nav_mine))
        val mine = AppScreens.tab(main, "user") as MineFragment
        val root = mine.requireView()
        AppScreens.until { AppScreens.viewWithText(root, "Inbox") != null }
        AppScreens.screenshot(window, "mine-top.png")
        val scroll = root.findViewById<NestedScrollView>(R.id.mine_scroll)
        assertTrue("the Me tab is taller than its page", scroll.canScrollVertically(1))
        // the Inbox row's unread count sits on its red badge
        val count = root.findViewById<RecyclerView>(R.id.recommend_banner_wrap).getChildAt(0).findViewById<View>(R.id.motion_menu_message_text)
        val badge = (count.parent as View).findViewById<View>(R.id.motion_menu_message_text_bg)
        assertTrue(count.isShown && badge.isShown && badge.width == count.width && badge.height == count.height && count.height > 0)
        val rows = listOf("Messages" to NotificationActivity::class.java,
            "My wallet" to WalletActivity::class.java, "Earn rewards" to LoginActivity::class.java,
            "Rewards" to RewardsActivity::class.java, "Activity centre" to ActivityCenterActivity::class.java,
            "Inbox" to NotificationActivity::class.java, "Activities" to ActivityCenterActivity::class.java,
            "Help center" to FeedBackActivity::class.java, "Settings" to SettingsActivity::class.java)
        for ((label, screen) in rows) {
            val view = AppScreens.viewWithText(root, label) ?: throw AssertionError("no $label in ${AppScreens.visibleTexts(root)}")
            // scrolled so that the row lies in the middle of the page, as a finger's swipe leaves it
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val page = IntArray(2).also { scroll.getLocationInWindow(it) }
            scroll.scrollBy(0, at[1] - page[1] - scroll.height / 2)
            AppScreens.idle(2)
            // (each row's click is throttled for 300 ms; the tap's settling outlasts that)
            AppScreens.tap(view)
            assertEquals(label, screen.name, opened(main))
        }
        AppScreens.screenshot(window, "mine-bottom.png")
        AppScreens.tap(AppScreens.viewWithText(root, "Language")!!)
        // the sheet: its title and the languages on an opaque panel, a mark beside the chosen one
        val sheet = (mine.childFragmentManager.findFragmentByTag("LanguageSelectDialog") as DialogFragment).requireView()
        AppScreens.screenshot(window, "language-sheet.png", sheet)
        assertEquals(0xFF, (sheet.background as ColorDrawable).alpha)
        assertEquals(listOf("Language", "English", "Español", "Português", "简体中文", "繁體中文"), AppScreens.visibleTexts(sheet))
        val chosen = sheet.findViewById<RecyclerView>(R.id.language_select_list).getChildAt(0)
        val mark = chosen.findViewById<View>(R.id.language_select_item_check)
        assertTrue(mark.isSelected && mark.width > 0 && mark.left >= chosen.findViewById<View>(R.id.language_select_item_text).right)
    }

    /** Deleting an inbox message asks first: title, text, then Cancel and Delete, on an opaque panel. */
    @Test
    fun inboxDeleteAsksOnAReadableDialog() {
        AppScreens.signIn("inbox@example.com")
        val inbox = AppScreens.open("fingerread://navigator/notification") as FragmentActivity
        val window = inbox.window.decorView
        val list = inbox.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.message_list)
        assertTrue(AppScreens.until { list.childCount > 0 })
        val row = list.getChildAt(0)
        // a finger swipes the first message to the left, which uncovers its Delete button
        val y = row.top + row.height / 2f
        val start = android.os.SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, row.width * 0.9f, y, 0))
        for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, row.width * (0.9f - i * 0.06f), y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, row.width * 0.3f, y, 0))
        AppScreens.idle()
        AppScreens.tap(row.findViewById(R.id.btn_delete))
        fun dialogs() = inbox.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NormalDialog>()
        assertTrue(AppScreens.until { dialogs().isNotEmpty() })
        val dialog = dialogs().single()
        val panel = dialog.requireView()
        AppScreens.screenshot(dialog.requireDialog().window!!.decorView, "normal-dialog.png")
        assertEquals(0xFF, (panel.background as ColorDrawable).alpha)
        val title = panel.findViewById<TextView>(R.id.title)
        val content = panel.findViewById<TextView>(R.id.content)
        val cancel = panel.findViewById<TextView>(R.id.negative)
        assertEquals(inbox.getString(R.string.notification_delete_dialog_single_desc), content.text.toString())
        assertTrue(title.text.isNotBlank() && title.bottom <= content.top && content.bottom <= cancel.top)
        assertEquals(cancel.top, panel.findViewById<View>(R.id.positive).top)
        AppScreens.tap(cancel)
        assertFalse(dialog.isAdded)
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

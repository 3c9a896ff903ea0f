package app.framework.common.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.graphics.drawable.ColorDrawable
import androidx.fragment.app.DialogFragment
import app.framework.common.AttributionListener
import app.framework.common.MatrixApplication
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.activitycenter.ActivityCenterActivity
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.discover.PopupActDialog
import app.framework.common.ui.rewards.RewardsActivity
import backend.showPopAs
import backend.watch
import com.fingerread.app.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.AppScreens

/**
 * The launch (privacy agreement), the tab shell (bottom navigation, the /ranking route) and the
 * Discover tab's channel strip: Ranking, Featured and the backend's channels, each a page of the
 * pager; the Genres tab; the language switch; the operation pop-ups the backend serves; attribution links.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainJobsTest {
    private fun tab(main: MainActivity, tag: String): Fragment =
        main.supportFragmentManager.findFragmentByTag("main")!!.childFragmentManager.findFragmentByTag(tag)!!

    /** The Activity that the last intent [main] sent starts (the router's links resolve through the manifest). */
    private fun opened(main: MainActivity): String? {
        val intent = shadowOf(main).nextStartedActivity ?: return null
        return intent.component?.className ?: main.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
    }

    /** Taps the bottom navigation item [id], as a person does. */
    private fun selectTab(main: MainActivity, id: Int) = AppScreens.tap(main.findViewById(id))

    /** Taps the Discover strip's title [title]; returns the texts of the page then shown. */
    private fun openChannel(main: MainActivity, title: String): List<String> {
        val discover = tab(main, "discover")
        val strip = discover.requireView().findViewById<View>(R.id.main_type_tab)
        AppScreens.tapText(strip, title)
        val pager = discover.requireView().findViewById<ViewPager2>(R.id.main_type_pager)
        val page = discover.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!
        // The page's texts as a person scrolling its feed to the end sees them.
        fun feed(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { feed(g.getChildAt(it)) } }
        val list = feed(page.requireView())
        val texts = AppScreens.visibleTexts(page.requireView()).toMutableList()
        repeat(8) {
            if (list == null || !list.canScrollVertically(1)) return@repeat
            list.scrollBy(0, list.height / 2)
            AppScreens.idle(3)
            texts += AppScreens.visibleTexts(page.requireView())
        }
        return texts.distinct()
    }

    @Test
    fun bottomNavigationSwitchesTabs() {
        val main = AppScreens.agree(AppScreens.startMain())
        val navigation = main.findViewById<BottomNavigationView>(R.id.main_home_navigation)
        assertEquals(R.id.main_bottom_nav_featured, navigation.selectedItemId)
        selectTab(main, R.id.main_bottom_nav_mine)
        assertEquals(R.id.main_bottom_nav_mine, navigation.selectedItemId)
        assertTrue(tab(main, "user").isVisible)
        assertTrue(AppScreens.visibleTexts(tab(main, "user").requireView()).contains("Settings"))
        selectTab(main, R.id.main_bottom_nav_featured)
        assertTrue(tab(main, "discover").isVisible)
    }

    @Test
    fun discoverStripListsTheBackendsChannels() {
        val main = AppScreens.startMain()
        val strip = tab(main, "discover").requireView().findViewById<View>(R.id.main_type_tab)
        assertEquals(listOf("Ranking", "Featured", "Fantasy & Sci-Fi", "Romance"), AppScreens.visibleTexts(strip))
    }

    @Test
    fun featuredFeedShowsTheStoreBlocks() {
        val page = openChannel(AppScreens.agree(AppScreens.startMain()), "Featured")
        assertTrue(page.toString(), page.containsAll(listOf("Editor's picks", "Ash and Iron Crown", "New this month")))
    }

    @Test
    fun exclusiveChannelShowsOnlyItsBlocks() {
        val page = openChannel(AppScreens.agree(AppScreens.startMain()), "Fantasy & Sci-Fi")
        assertTrue(page.toString(), page.containsAll(listOf("Editor's picks", "Completed")))
        assertFalse(page.toString(), page.contains("New this month"))
    }

    @Test
    fun rankingChannelShowsTheMostReadFirst() {
        val page = openChannel(AppScreens.agree(AppScreens.startMain()), "Ranking")
        assertTrue(page.toString(), page.containsAll(listOf("Popular", "Most read")))
        assertEquals("Ash and Iron Crown", page.first { it in listOf("Ash and Iron Crown", "Moonlit Bakery", "The Quiet Detective") })
    }

    @Test
    fun genresTabListsTheGenreGroups() {
        val main = AppScreens.agree(AppScreens.startMain())
        selectTab(main, R.id.main_bottom_nav_genres)
        val texts = AppScreens.visibleTexts(tab(main, "genres").requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Popular genres", "Romance", "Fantasy", "Sci-Fi", "Mystery")))
    }

    /** Operation pop-ups: the shell's pop-up delegate fetches the pop-up plan and keeps it. */
    @Test
    fun popupPlanIsFetchedAndKept() {
        val app = AppScreens.startMain().application as MatrixApplication
        // the delegate's WorkManager job runs off the main thread
        AppScreens.until { app.idHelper != null }
        assertTrue(app.idHelper!!.expireTime * 1000L > System.currentTimeMillis())
    }

    /** First launch: the privacy agreement covers the store with Agree and Decline; Agree reveals the store. */
    @Test
    fun privacyAgreementAgreeRevealsTheStore() {
        val main = AppScreens.startMain()
        val privacy = main.supportFragmentManager.findFragmentByTag("privacy")!!.requireView()
        assertEquals(0xFF, (privacy.background as ColorDrawable).alpha)
        assertTrue(privacy.isClickable)
        val texts = AppScreens.visibleTexts(privacy)
        assertTrue(texts.toString(), texts.containsAll(listOf("Privacy agreement", "Agree", "Decline")))
        assertTrue(privacy.findViewById<View>(R.id.privacy_agree).width > 0)
        AppScreens.tap(privacy.findViewById(R.id.privacy_agree))
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("privacy"))
        assertTrue(tab(main, "discover").requireView().isShown)
    }

    /** The /ranking route opens the Discover tab on its Ranking channel. */
    @Test
    fun rankingRouteOpensTheRankingChannel() {
        val main = AppScreens.open("fingerread://navigator/ranking") as MainActivity
        val discover = tab(main, "discover")
        val pager = discover.requireView().findViewById<ViewPager2>(R.id.main_type_pager)
        assertEquals(0, pager.currentItem)
        val page = AppScreens.visibleTexts(discover.childFragmentManager.findFragmentByTag("f0")!!.requireView())
        assertTrue(page.toString(), page.containsAll(listOf("Popular", "Most read")))
    }

    /** The Me tab's language row: after Español the next store request carries es-ES and the Spanish section. */
    @Test
    fun languageSwitchReachesTheNextRequest() {
        val main = AppScreens.startMain()
        AppScreens.agree(main)
        selectTab(main, R.id.main_bottom_nav_mine)
        val language = tab(main, "user").requireView().findViewById<View>(R.id.language)
        // scrolled into the page, as a person scrolls the Me tab to it
        language.requestRectangleOnScreen(android.graphics.Rect(0, 0, language.width, language.height), true)
        AppScreens.idle(2)
        AppScreens.tap(language)
        val dialog = tab(main, "user").childFragmentManager.findFragmentByTag("LanguageSelectDialog") as DialogFragment
        val list = dialog.requireDialog().findViewById<RecyclerView>(R.id.language_select_list)
        assertEquals("Español", (list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.language_select_item_text)).text)
        val channels = AppScreens.backend().watch("index.channelList")
        AppScreens.tapRow(list, list.findViewHolderForAdapterPosition(1)!!.itemView)
        AppScreens.until { RepositoryProvider.store.cacheStore.getLanguage() == "es-ES" }
        assertEquals("es-ES", RepositoryProvider.store.cacheStore.getLanguage())
        // the app starts over on the Me tab (Agree asked for a start of its own before)
        val relaunch = generateSequence { shadowOf(main).nextStartedActivity }.first { it.getStringExtra("tab") == "user" }
        assertEquals(MainActivity::class.java.name, relaunch.component?.className)
        // the Me tab again; then the store
        val again = AppScreens.start(relaunch) as MainActivity
        assertTrue(tab(again, "user").isVisible)
        selectTab(again, R.id.main_bottom_nav_featured)
        AppScreens.until { channels.isNotEmpty() }
        val call = channels.last()
        assertEquals("es-ES", call["lang"])
        assertEquals("9", call["section"])
    }

    /** The shown operation pop-up (an ActionDialog; the Discover pop-up act may show beside it), or null. */
    private fun actionDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.user_action_title) != null }

    /** The pop-up the backend configures for the Ranking page shows once; its button opens its link. */
    @Test
    fun userActionPopupShowsOnceAndOpensItsLink() {
        val ranking = AppScreens.intentFor("fingerread://navigator/ranking")
        val main = AppScreens.start(ranking) as MainActivity
        AppScreens.until { actionDialog() != null }
        val dialog = actionDialog()!!
        assertEquals("Winter reading festival", dialog.findViewById<TextView>(R.id.user_action_title).text)
        var shown = 0
        AppScreens.until { shown = RepositoryProvider.getUserActionRepository().getUserActionDialogPageShowTime(501).blockingFirst().showTime; shown > 0 }
        assertTrue(shown > 0)
        AppScreens.tap(dialog.findViewById(R.id.dialog_action_check))
        assertEquals(ActivityCenterActivity::class.java.name, opened(main))
        assertFalse(dialog.isShowing)
        // the next start on the Ranking page fetches the page's pop-up, finds its show time and leaves it closed
        ShadowDialog.reset()
        val pageCalls = AppScreens.backend().watch("user_action.dialog_page")
        AppScreens.start(ranking)
        AppScreens.until { pageCalls.isNotEmpty() }
        AppScreens.idle()
        assertEquals(null, actionDialog())
    }

    /** The Discover pop-up act the backend lists for new readers is fetched at the start, shown, and its confirm area opens its link. */
    @Test
    fun discoverPopupActIsFetchedAndOpensItsLink() {
        // installed today: the Discover tab asks for the new readers' acts (position 1)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = System.currentTimeMillis()
        val main = AppScreens.startMain()
        var dialog: PopupActDialog? = null
        AppScreens.until {
            dialog = tab(main, "discover").parentFragmentManager.findFragmentByTag("popup_act") as PopupActDialog?
            dialog != null
        }
        assertEquals(601, dialog!!.mPopupAct.id)
        AppScreens.idle()
        val cover = dialog!!.requireDialog().findViewById<View>(R.id.dialog_popup_act_cover)
        assertTrue("the act's image loads", cover.height > 0)
        // the act's confirm area: the lower middle of its picture
        val at = IntArray(2).also { cover.getLocationInWindow(it) }
        AppScreens.touch(dialog!!.requireDialog().window!!.decorView, at[0] + cover.width / 2f, at[1] + cover.height * 0.8f)
        AppScreens.idle(2)
        assertEquals(RewardsActivity::class.java.name, opened(main))
    }

    private fun privacy(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("privacy")?.view

    /** Decline keeps the agreement for the next start; Agree is stored and the restarted app no longer asks. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun privacyAgreementComesBackUntilAgreed() {
        val main = AppScreens.startAsGuest()
        AppScreens.tap(privacy(main)!!.findViewById(R.id.privacy_disagree))
        assertTrue(main.isFinishing)
        val again = AppScreens.start(android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
        val page = privacy(again)!!
        AppScreens.screenshot(again.window.decorView, "privacy-again.png")
        assertTrue(AppScreens.visibleTexts(page).containsAll(listOf("Privacy agreement", "Agree", "Decline")))
        AppScreens.tap(page.findViewById(R.id.privacy_agree))
        assertEquals(null, privacy(again))
        assertTrue(RepositoryProvider.getRankRepository().isPrivacyAgreed())
        // Agree starts the app over; that start shows the store without the agreement.
        val restart = shadowOf(again).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        val agreed = AppScreens.start(restart) as MainActivity
        assertEquals(null, privacy(agreed))
        assertTrue(tab(agreed, "discover").requireView().isShown)
    }

    /** The operation pop-up reads title first and closes from its Close control, as a finger taps it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun userActionPopupClosesFromItsCloseControl() {
        AppScreens.start(AppScreens.intentFor("fingerread://navigator/ranking"))
        AppScreens.until { actionDialog() != null }
        val dialog = actionDialog()!!
        AppScreens.idle()
        val window = dialog.window!!.decorView
        AppScreens.screenshot(window, "popup-type1.png")
        val title = dialog.findViewById<TextView>(R.id.user_action_title)
        val close = dialog.findViewById<TextView>(R.id.dialog_action_cancel)
        assertEquals("Close", close.text.toString())
        assertTrue(close.isShown && close.width > 0 && close.height > 0)
        assertTrue("the title comes first", title.bottom <= dialog.findViewById<View>(R.id.user_action_cover).top)
        AppScreens.tap(close)
        assertFalse(dialog.isShowing)
    }

    /** The pop-up of books (show type 6) open when the screen is recreated, as a rotation does, closes; the app runs on. */
    @Test
    fun bookCarouselPopupClosesWhenTheScreenIsRecreated() {
        val restore = AppScreens.backend().showPopAs("ranking", 6)
        try {
            val screen = Robolectric.buildActivity(MainActivity::class.java, AppScreens.intentFor("fingerread://navigator/ranking")).setup()
            fun carousel() = screen.get().supportFragmentManager.findFragmentByTag("ActionDialogDelegateFragment")
                ?.childFragmentManager?.findFragmentByTag("DialogType6") as DialogFragment?
            AppScreens.until { carousel()?.dialog?.isShowing == true }
            assertTrue(carousel()!!.requireDialog().isShowing)
            screen.recreate()
            AppScreens.idle()
            assertEquals(null, carousel())
            assertTrue(tab(screen.get(), "discover").requireView().isShown)
        } finally {
            restore()
        }
    }

    /** A Discover pop-up act shown and closed isn't shown again at the next start, though the start fetches the acts again. */
    @Test
    fun discoverPopupActShownOnceIsNotShownAtTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = System.currentTimeMillis()
        fun act(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("main")!!.childFragmentManager.findFragmentByTag("popup_act") as PopupActDialog?
        val main = AppScreens.startMain()
        AppScreens.until { act(main) != null }
        val dialog = act(main)!!
        AppScreens.idle()
        val cover = dialog.requireDialog().findViewById<View>(R.id.dialog_popup_act_cover)
        // the act's close area: the top right of its picture
        val at = IntArray(2).also { cover.getLocationInWindow(it) }
        AppScreens.touch(dialog.requireDialog().window!!.decorView, at[0] + cover.width * 0.9f, at[1] + cover.height * 0.1f)
        AppScreens.idle(2)
        assertFalse(dialog.isAdded)
        val fetched = System.currentTimeMillis()
        val next = AppScreens.start(android.content.Intent(app, MainActivity::class.java)) as MainActivity
        AppScreens.until { preference.PreferenceHolder.mPreferences.getLong("last_fetch_acts_time", 0) >= fetched }
        AppScreens.idle()
        assertTrue(preference.PreferenceHolder.mPreferences.getLong("last_fetch_acts_time", 0) >= fetched)
        assertEquals(null, act(next))
        assertEquals(null, act(main))
    }

    /** Attribution: a deferred OneLink that AppsFlyer hands to the app's conversion listener opens through the router. */
    @Test
    fun deferredOneLinkOpensThroughTheRouter() {
        val main = AppScreens.startMain()
        AttributionListener(main.application as MatrixApplication).onConversionDataSuccess(
            mapOf("af_ddl" to "fingerread%3A%2F%2Fnavigator%2Fnovel%2Fdetail%2F101", "is_first_launch" to "false", "af_status" to "Organic"))
        AppScreens.idle()
        assertEquals(BookDetailActivity::class.java.name, opened(main))
    }

    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}

package testsupport

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkInfo
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import android.content.ComponentName
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import com.android.billingclient.api.ProxyBillingActivity
import com.android.vending.billing.PlayStoreBilling
import androidx.work.impl.WorkManagerImpl
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.main.MainActivity
import group.deny.app.data.worker.WorkScheduler
import backend.BackendServer
import navigation.UrlRouter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Test support: runs screens the way the app opens them, against the backend stand-in.
 */
object AppScreens {
    private var server: BackendServer? = null

    /**
     * Starts the backend stand-in once per Robolectric sandbox and points the app's API client at
     * it (the property is JVM-wide, so each call points it back at this sandbox's server).
     */
    fun backend(): BackendServer = (server ?: BackendServer.start().also { server = it })
        .also { System.setProperty("fingerread.api.url", it.url) }

    /**
     * Signs in to the seeded account of [email] through the app's own account repository, with the
     * e-mail code that the backend stand-in issued (for jobs that need a balance).
     */
    fun signIn(email: String) {
        freshProcess()
        val auth = RepositoryProvider.getAuthRepository()
        auth.register(email, "login").blockingGet()
        auth.verifyAccount(email, backend().issuedEmailCode(email)).blockingGet()
        idle(5)
    }

    /** Starts MainActivity (splash and tabs) as the launcher does. */
    fun startMain(): MainActivity {
        backend()
        freshProcess()
        device()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * From the started app, opens [link] (fingerread://navigator/...) through the app's own
     * UrlRouter and starts the Activity it resolves to, as the system would.
     */
    fun open(link: String): Activity = start(intentFor(link))

    /** The intent the app's router sends for [link]. */
    fun intentFor(link: String): Intent {
        val main = startMain()
        UrlRouter.openUri(main, Uri.parse(link))
        return shadowOf(main).nextStartedActivity
    }

    /** Starts the Activity that [intent] names or that the manifest's filters pick for it. */
    fun start(intent: Intent): Activity {
        backend()
        freshProcess()
        device()
        val className = intent.component?.className
            ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val activityClass = Class.forName(className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(activityClass, intent).setup().get().also { idle() }
    }

    private var processApp: Application? = null

    /**
     * A new process for each test, as the app expects one per Application: Robolectric makes a new
     * Application for every test, but the app's process-wide singletons (RepositoryProvider's
     * stores, database and API client, WorkManager) were built once, for the first test's
     * Application and before the backend's address was set. Builds them again for this test's.
     */
    fun freshProcess() {
        backend()
        val app = RuntimeEnvironment.getApplication()
        if (processApp === app) return
        processApp = app
        playStore()
        RepositoryProvider.initialized = false
        RepositoryProvider.inject(app)
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkScheduler.workManager = WorkManagerImpl.getInstance(app)
    }

    /** The Play Store's billing service stand-in of this test's process. */
    lateinit var playStore: PlayStoreBilling

    /**
     * The Play Store as a phone has it and these machines lack: its billing service stand-in, found
     * and bound where the billing library looks for it.
     */
    private fun playStore() {
        val app = RuntimeEnvironment.getApplication()
        playStore = PlayStoreBilling(app)
        val service = ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = PlayStoreBilling.PACKAGE; name = PlayStoreBilling::class.java.name }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(PlayStoreBilling.ACTION).setPackage(PlayStoreBilling.PACKAGE), service)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(PlayStoreBilling.PACKAGE, PlayStoreBilling::class.java.name), playStore)
    }

    /**
     * Plays the system's part in a purchase that [activity] launched: starts the billing library's
     * proxy screen, which sends the buy intent to the Play Store's purchase screen, and hands that
     * screen's answer back to the proxy.
     */
    fun playStorePurchase(activity: Activity) {
        val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val request = shadowOf(proxy).lastIntentSenderRequest
        request.send()
        val screen = Robolectric.buildActivity(PlayStoreBilling.PurchaseScreen::class.java, shadowOf(proxy).nextStartedActivity).setup().get()
        shadowOf(proxy).callOnActivityResult(request.requestCode, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
    }

    /**
     * Lets the main looper and the app's background work (Rx io threads, the backend) settle: [rounds]
     * rounds, then on until the backend stand-in has no call open and none answered in the last
     * 300 ms (at most 10 s more: a screen that keeps calling, such as a poll, never settles; waits
     * for a result end on their condition through [until]).
     */
    fun idle(rounds: Int = 20) {
        fun round() { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        repeat(rounds) { round() }
        val backend = server ?: return
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while ((backend.busy.get() > 0 || System.nanoTime() - backend.lastAnswered < TimeUnit.MILLISECONDS.toNanos(300)) && System.nanoTime() < deadline) round()
    }

    /**
     * Lets the app run until [done] holds, bounded by [seconds] of wall time (generous, for a busy
     * shared machine); returns whether it holds.
     */
    fun until(seconds: Long = 120, done: () -> Boolean): Boolean {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (!done()) {
            if (System.nanoTime() > deadline) return done()
            idle(1)
        }
        return true
    }

    /**
     * The device as a phone has it and Robolectric leaves out: the app's process is named after its
     * package when the manifest names none (WorkManager runs work only in the default process), and
     * the network is connected and validated (work that needs a network, the guest sign-in, waits
     * for that).
     */
    private fun device() {
        RuntimeEnvironment.getApplication().applicationInfo.let { it.processName = it.processName ?: it.packageName }
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** A person's first step on a first launch: a finger's tap on Agree of the privacy agreement that covers the store. */
    fun agree(main: MainActivity): MainActivity = main.also { if (viewWithText(it.window.decorView, "Agree") != null) tapText(it.window.decorView, "Agree") }

    /** Starts the app, as a first launch does, and waits until its guest sign-in has stored a user. */
    fun startAsGuest(): MainActivity {
        return startMain().also {
            until { RepositoryProvider.getUserCount() > 0 && !RepositoryProvider.store.userToken.isNullOrBlank() }
        }
    }

    /** Waits for the unique work [name] to finish, as WorkManager runs it, and returns its state. */
    fun awaitWork(name: String): WorkInfo.State {
        var state = WorkInfo.State.ENQUEUED
        until {
            state = WorkScheduler.workManager.getWorkInfosForUniqueWork(name).get().lastOrNull()?.state ?: state
            state.isFinished
        }
        return state
    }

    /** The shown TextView under [root] whose text is [text], or null. */
    fun viewWithText(root: View, text: String): TextView? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        return (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { viewWithText(g.getChildAt(it), text) } }
    }

    /**
     * Taps the shown text [text] under [root] as a finger does: a touch dispatched to the window's
     * root at the centre of the innermost clickable view that holds the text. Then lets the app settle.
     */
    fun tapText(root: View, text: String) {
        var view: View = viewWithText(root, text) ?: throw AssertionError("no \"$text\" in ${visibleTexts(root)}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        tap(view)
    }

    /** A finger's tap on the centre of [view]: a touch dispatched to its window's root there. Then lets the app settle. */
    fun tap(view: View) {
        val window = view.rootView
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { window.getLocationInWindow(it) }
        touch(window, at[0] - origin[0] + view.width / 2f, at[1] - origin[1] + view.height / 2f)
        idle()
    }

    /**
     * Taps the back arrow of [activity]'s toolbar (R.id.toolbar) with a finger after checking that it
     * has an icon and shows, and checks that the tap closes the screen.
     */
    fun tapBack(activity: Activity, name: String = activity.javaClass.simpleName) {
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(com.fingerread.app.R.id.toolbar)
        org.junit.Assert.assertNotNull("$name has no back arrow", toolbar.navigationIcon)
        val arrow = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }
        org.junit.Assert.assertTrue("$name back arrow hidden", arrow.isShown && arrow.width > 0)
        tap(arrow)
        org.junit.Assert.assertTrue("$name stays open after back", activity.isFinishing)
    }

    /** The fragment of MainActivity's tab shell under [tag] ("discover", "genres", "library", "user"). */
    fun tab(main: MainActivity, tag: String): androidx.fragment.app.Fragment =
        main.supportFragmentManager.findFragmentByTag("main")!!.childFragmentManager.findFragmentByTag(tag)!!

    /**
     * Saves what [screen] draws to target/[name] (a PNG), to look at; with a [sheet] (a bottom
     * dialog's window), the screen dimmed and the sheet over its bottom, as a person sees it. Returns the picture.
     */
    fun screenshot(screen: View, name: String, sheet: View? = null): Bitmap {
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        if (sheet != null) {
            canvas.drawColor(0x99000000.toInt())
            canvas.translate(0f, (screen.height - sheet.height).toFloat())
            sheet.draw(canvas)
        }
        File("target/$name").also { it.parentFile?.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }

    /** A finger's tap at ([x], [y]) of [view]: down, then up 50 ms later. */
    fun touch(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** A finger's tap on the middle of [item], a row of [list]. */
    fun tapRow(list: View, item: View) {
        touch(list, item.left + item.width / 2f, item.top + item.height / 2f)
        idle(2)
    }

    /** Texts of the shown TextViews under [view], in layout order. */
    fun visibleTexts(view: View): List<String> = mutableListOf<String>().also { collect(view, it) }

    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** [activity] made again, as turning the phone does: the new activity of its class, once resumed. */
    fun <T : Activity> recreated(activity: T): T {
        activity.recreate()
        idle()
        @Suppress("UNCHECKED_CAST")
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it.javaClass == activity.javaClass } as T
    }

    /** The window of [view] as a device has it while its screen is in front: shown and focused. */
    fun inFront(view: View) {
        val root = view.rootView.parent
        root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowViewRootImpl>(root).callWindowFocusChanged(true)
        idle(2)
    }
}

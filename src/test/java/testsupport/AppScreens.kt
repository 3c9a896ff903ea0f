package testsupport

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkInfo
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
        RepositoryProvider.initialized = false
        RepositoryProvider.inject(app)
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkScheduler.workManager = WorkManagerImpl.getInstance(app)
    }

    /** Lets the main looper and the app's background work (Rx io threads, the backend) settle. */
    fun idle(rounds: Int = 20) = repeat(rounds) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50)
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

    /** Starts the app, as a first launch does, and waits until its guest sign-in has stored a user. */
    fun startAsGuest(): MainActivity {
        return startMain().also {
            repeat(60) { if (RepositoryProvider.getUserCount() <= 0 || RepositoryProvider.store.userToken.isNullOrBlank()) idle(5) }
        }
    }

    /** Waits for the unique work [name] to finish, as WorkManager runs it, and returns its state. */
    fun awaitWork(name: String): WorkInfo.State {
        var state = WorkInfo.State.ENQUEUED
        repeat(80) {
            state = WorkScheduler.workManager.getWorkInfosForUniqueWork(name).get().lastOrNull()?.state ?: state
            if (state.isFinished) return state
            idle(2)
        }
        return state
    }

    /** Texts of the shown TextViews under [view], in layout order. */
    fun visibleTexts(view: View): List<String> = mutableListOf<String>().also { collect(view, it) }

    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}

package testsupport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkInfo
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

    /** Starts the backend stand-in once per test JVM and points the app's API client at it. */
    fun backend(): BackendServer = server ?: BackendServer.start().also {
        server = it
        System.setProperty("fingerread.api.url", it.url)
    }

    /**
     * Signs in to the seeded account of [email] through the app's own account repository, with the
     * e-mail code that the backend stand-in issued (for jobs that need a balance).
     */
    fun signIn(email: String) {
        val auth = RepositoryProvider.getAuthRepository()
        auth.register(email, "login").blockingGet()
        auth.verifyAccount(email, backend().issuedEmailCode(email)).blockingGet()
        idle(5)
    }

    /** Starts MainActivity (splash and tabs) as the launcher does. */
    fun startMain(): MainActivity {
        backend()
        defaultProcess()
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
        defaultProcess()
        val className = intent.component?.className
            ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val activityClass = Class.forName(className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(activityClass, intent).setup().get().also { idle() }
    }

    /** Lets the main looper and the app's background work (Rx io threads, the backend) settle. */
    fun idle(rounds: Int = 20) = repeat(rounds) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50)
    }

    /**
     * A device names the app's process after its package when the manifest names none; Robolectric
     * leaves it unset, and WorkManager runs work only in the app's default process.
     */
    private fun defaultProcess() = RuntimeEnvironment.getApplication().applicationInfo.let { it.processName = it.processName ?: it.packageName }

    /**
     * Marks the device's network as connected and validated, so work that waits for a network
     * (the guest sign-in) runs.
     */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Starts the app online, as a first launch does, and waits until its guest sign-in has stored a user. */
    fun startAsGuest(): MainActivity {
        online()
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

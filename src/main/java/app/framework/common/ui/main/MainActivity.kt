package app.framework.common.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseActivity
import app.framework.common.MatrixApplication
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.activitycenter.ClickDispatcher
import app.framework.common.ui.splash.PrivacyAgreementFragment
import app.framework.common.ui.splash.SplashFragment
import app.framework.common.ui.splash.SplashViewModel
import com.fingerread.app.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import group.deny.common.InAppUpdateLifecycle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import navigation.UrlRouter
import com.elritix.data.network.DeeplinkExtractor

/**
 * The launcher: the tab shell (MainFragment) with the splash on top of it. The splash pops itself
 * and signals SplashViewModel.events; then the privacy agreement is shown until it has been
 * agreed, and pending deep links are opened.
 */
class MainActivity : BaseActivity() {

    val inAppUpdateLifecycle by lazy { UpdateLifecycle() }

    private val splashViewModel by lazy {
        ViewModelProvider(this, SplashViewModel.Factory())[SplashViewModel::class.java]
    }
    private val mainViewModel by lazy {
        ViewModelProvider(this, MainViewModel.Factory())[MainViewModel::class.java]
    }
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Until Agree is recorded, the agreement comes back at each start.
        val firstLaunch = !mainViewModel.dataSource.isPrivacyAgreed()
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(android.R.id.content, MainFragment(), TAG_MAIN)
            }
            supportFragmentManager.commit {
                add(android.R.id.content, SplashFragment(), TAG_SPLASH)
                addToBackStack(TAG_SPLASH)
            }
            selectTab(intent)
            // A tapped push message carries its route under "deeplink" among its data.
            intent.extras?.let { extras -> DeeplinkExtractor(extras.keySet().associateWith { extras.get(it)?.toString().orEmpty() }) }
                ?.let { (application as MatrixApplication).handleFirebaseDeepLink(it) }
        }
        if (savedInstanceState == null || supportFragmentManager.findFragmentByTag(TAG_SPLASH) != null) {
            disposables.add(
                splashViewModel.events
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (firstLaunch) {
                            supportFragmentManager.commit {
                                add(android.R.id.content, PrivacyAgreementFragment(), TAG_PRIVACY)
                                addToBackStack(TAG_PRIVACY)
                            }
                        }
                        openPendingLinks()
                    }
            )
        } else {
            openPendingLinks()
        }
        lifecycle.addObserver(inAppUpdateLifecycle)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * The "tab" extra names one of MainFragment's tabs; a deep link to /genre opens the Genres tab,
     * and /ranking the Discover tab on its Ranking channel (the channel DiscoverFragment opens is
     * the one the repository stored). Anything else keeps the default tab.
     */
    private fun selectTab(intent: Intent) {
        val tab = intent.getStringExtra(EXTRA_TAB).orEmpty().ifEmpty {
            when (intent.data?.path) {
                "/genre" -> "genres"
                "/ranking" -> "discover".also { mainViewModel.repository.setUserId("ranking") }
                else -> ""
            }
        }
        val index = TABS.indexOf(tab)
        if (index >= 0) {
            mainViewModel.navigationStateFlow.value = index
        }
    }

    /**
     * Links from attribution, app links or the "deeplink" preference, opened through the router.
     * Each one is cleared once opened so a recreated activity does not open it again.
     */
    private fun openPendingLinks() {
        val links = (application as MatrixApplication).uriLiveData
        links.observe(this) { uri ->
            if (uri != null) {
                links.value = null
                UrlRouter.openUri(this, uri)
            }
        }
    }

    /**
     * Once an update has downloaded, a snackbar offers to install it (ClickDispatcher type 13).
     */
    inner class UpdateLifecycle : InAppUpdateLifecycle(this@MainActivity) {
        fun getUpdateManager(): AppUpdateManager = AppUpdateManagerFactory.create(this@MainActivity)

        override fun onUpdateDownloaded() {
            Snackbar.make(
                findViewById<View>(android.R.id.content)!!,
                getString(R.string.in_app_update_desc),
                Snackbar.LENGTH_INDEFINITE
            ).setAction(getString(R.string.in_app_update_install), ClickDispatcher(this@MainActivity, 13))
                .show()
        }
    }

    companion object {
        private const val EXTRA_TAB = "tab"
        private const val TAG_MAIN = "main"
        private const val TAG_SPLASH = "splash"
        private const val TAG_PRIVACY = "privacy"

        /**
         * Same order as MainFragment's tags.
         */
        private val TABS = listOf("bookshelf", "discover", "genres", "user")

        /**
         * Opens the main screen on [tab] (a MainFragment tag, or "" for the default). With [clear]
         * the current task is replaced, so the app starts over from the splash.
         */
        @JvmStatic
        fun launch(context: Context, tab: String, clear: Boolean) {
            val intent = Intent(context, MainActivity::class.java).putExtra(EXTRA_TAB, tab)
            if (clear) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            } else if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, tab: String, clear: Boolean) = launch(context, tab, clear)
    }
}

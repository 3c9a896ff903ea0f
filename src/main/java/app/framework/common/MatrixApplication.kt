package app.framework.common

import android.app.Application
import android.content.Context
import android.content.Intent
import app.framework.common.ui.login.LoginExpiredAlertActivity
import com.elritix.common.transform.registerExpiredCallback
import android.net.Uri
import android.preference.PreferenceManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.framework.common.injection.RepositoryProvider
import app.offline.AppGlobals
import app.useraction.UserActionDialogData
import com.appsflyer.AppsFlyerLib
import com.fingerread.app.R
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.tencent.mmkv.MMKV
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.plugins.RxJavaPlugins
import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.data.worker.WorkScheduler
import platform.PlatformFactory
import platform.initPush
import preference.PreferenceHolder

/**
 * The Application: sets up what the rest of the tree reads as already there (stores, work
 * manager, analytics, preferences, push) and holds the deep links that arrive from attribution,
 * app links and the "deeplink" preference until the main screen opens them.
 */
class MatrixApplication : Application(), Configuration.Provider {

    /**
     * Action pop-up data loaded by ActionDialogWorker; null until the first load.
     */
    var idHelper: UserActionDialogData? = null

    /**
     * The latest deep link waiting to be opened; MainActivity routes it once the splash is gone.
     */
    val uriLiveData = MutableLiveData<Uri>()

    /**
     * Kept in a field: SharedPreferences holds its listeners only weakly.
     */
    private val preferenceChangeListener = PreferenceChangeListener(this)

    override fun onCreate() {
        super.onCreate()
        AppGlobals.application = this
        PreferenceHolder.mPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        MMKV.initialize(this)
        // The screens handle failures in doOnError and then subscribe() without an error consumer
        // (TopFansViewModel, EndViewModel ...); the error that RxJava passes on from there is
        // logged here instead of ending the process.
        RxJavaPlugins.setErrorHandler { it.printStackTrace() }
        RepositoryProvider.inject(this)
        // An expired sign-in (the server's codes 5003-5999, see toResolvedError) opens the
        // login-expired alert; CoreStore forgets the account on the same message.
        registerExpiredCallback {
            startActivity(Intent(this, LoginExpiredAlertActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        WorkScheduler.workManager = WorkManagerImpl.getInstance(this)
        AnalyticsTracker.initAnalytics(this, RepositoryProvider.getRankRepository().getDistinctId())
        ExternalEventTracker.prefs = PreferenceHolder.mPreferences
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        ExternalEventTracker.mFbLogger = AppEventsLogger.newLogger(this)
        ExternalEventTracker.mAnalytics = PlatformFactory.createAnalytics(this, "google")
        ExternalEventTracker.mContext = this
        initPush()
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppProcessObserver())
        PreferenceHolder.mPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), AttributionListener(this), this)
        AppsFlyerLib.getInstance().subscribeForDeepLink(ListenerBridge(this))
        AppsFlyerLib.getInstance().start(this)
    }

    /**
     * WorkManager starts on demand with its default configuration, since no start-up provider
     * initialises it.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /**
     * A OneLink is opened like any other deep link; a known media source is added to it as
     * ddl_media_source, as AttributionListener does for deep_link_value.
     */
    fun handleOneLink(link: String, mediaSource: String, isDeferred: Boolean) {
        if (link.isBlank()) return
        var uri = Uri.parse(link)
        if (mediaSource.isNotEmpty()) {
            uri = uri.buildUpon().appendQueryParameter("ddl_media_source", mediaSource).build()
        }
        uriLiveData.postValue(uri)
    }

    /**
     * A link stored under the "deeplink" preference is opened as it is.
     */
    fun handleFirebaseDeepLink(link: String) {
        if (link.isBlank()) return
        uriLiveData.postValue(Uri.parse(link))
    }

    companion object {
        /**
         * Queues the ad-conversion report for an attributed install. AdCovertWorker itself skips
         * the send once report_ad_convert has been turned off.
         */
        @JvmStatic
        fun syncEventIfEnabled(context: Context, mediaSource: String) {
            WorkScheduler.enqueueAdCovert(mapOf("media_source" to mediaSource))
        }

        /**
         * Reports a first-launch deferred deep link and hands it to the application to open.
         */
        @JvmStatic
        fun sendOneLinkEvent(uri: Uri, mediaSource: String) {
            AnalyticsTracker.trackDeferDeeplink("onelink", linkedMapOf("media_source" to mediaSource))
            (AppGlobals.application as? MatrixApplication)?.uriLiveData?.postValue(uri)
        }
    }
}

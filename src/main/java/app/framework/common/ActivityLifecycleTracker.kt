/*
 * Application-wide activity callbacks that reload the action dialog's "APP" page data when the
 * same activity returns after a pause longer than 100 ms. They also register each
 * AppCompatActivity with the ad manager over one shared user-id stream, and apply a translucent
 * status bar when an activity's theme asks for one. onActivityPaused stamps the time that
 * onActivityResumed reads. Each resume then stores the activity weakly, so the next resume can
 * tell a return to the same activity from a switch to another.
 */
package app.framework.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.framework.common.injection.RepositoryProvider
import group.deny.ad.manager.MaxAdManager
import io.reactivex.internal.operators.flowable.FlowableRefCount
import util.WindowStyler
import java.lang.ref.WeakReference

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private var resumedActivity: WeakReference<Activity>? = null
    private var pausedTimeMillis = 0L

    /**
     * The signed-in user's id, one upstream shared by every activity the ad manager registers.
     */
    private val userIdFlow by lazy {
        // publish() with FlowableRefCount connects to the database stream when the first
        // subscriber arrives and disconnects when the count falls to zero; each id is converted to
        // Int.
        FlowableRefCount(RepositoryProvider.store.databaseStore.rxUserIdChanged().map { it.toInt() }.publish())
    }

    override fun onActivityPaused(activity: Activity) {
        pausedTimeMillis = System.currentTimeMillis()
    }

    override fun onActivityResumed(activity: Activity) {
        // Example: a pause at 1000 ms and a resume of the same activity at 1050 ms skips the
        // reload, while a resume at 1200 ms reloads; a collected reference gives null and never
        // matches.
        if (resumedActivity?.get() == activity && System.currentTimeMillis() - pausedTimeMillis > 100 && activity is BaseActivity) {
            (activity.actionDialogDelegate.value as? ActionDialogDelegateFragment)?.apply {
                loadPageData(page = "APP")
            }
        }
        resumedActivity = WeakReference(activity)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AppCompatActivity) {
            MaxAdManager.registerActivity(activity, userIdFlow)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val a = activity.theme.obtainStyledAttributes(
            intArrayOf(android.R.attr.windowTranslucentStatus)
        )
        val statusBarTranslucent = a.getBoolean(0, false)
        // Frees the TypedArray once its single value has been read.
        a.recycle()

        if (statusBarTranslucent) {
            WindowStyler.applyTranslucentStatusBar(activity.window)
        }
    }
}

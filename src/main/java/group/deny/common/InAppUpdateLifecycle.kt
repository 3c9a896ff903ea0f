/*
 * Observes an activity's lifecycle and drives Play Core in-app updates for it. startUpdate fetches
 * the update info on the main thread. A downloaded update goes straight to the onUpdateDownloaded
 * hook. An available one starts an update flow and stores the reminder time in the repository
 * cache. startUpdate also registers an InstallStateListener that calls the same hook when a
 * download finishes, and onStop unregisters it. The caller or a subclass must invoke startUpdate,
 * and the registration holds only until the next stop.
 */
package group.deny.common

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.framework.common.injection.RepositoryProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import z8.DateUtils2
import java.util.concurrent.Executor

open class InAppUpdateLifecycle(private val activity: Activity) : DefaultLifecycleObserver {

    private val autoCheck: Boolean = true
    private val repository = RepositoryProvider.getRankRepository()
    /**
     * Created on first use, which is either startUpdate or onStop, and uses the application
     * context when it is available.
     */
    private val appUpdateManager: AppUpdateManager by lazy {
        // The factory creates the shared update component once per process
        AppUpdateManagerFactory.create(activity.applicationContext ?: activity)
    }

    /**
     * Holds a reference back to this observer so install-state callbacks can reach
     * onUpdateDownloaded.
     */
    private val installStateListener = InstallStateListener(this)

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
        if (autoCheck) return
        startUpdate(0)
    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {
        // Removes the listener that startUpdate added, so install callbacks stop once the activity
        // is no longer visible.
        appUpdateManager.unregisterListener(installStateListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    fun startUpdate(updateType: Int) {
        // Task that delivers the current update info.
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        // The success listener runs on the main thread, so startUpdateFlow and onUpdateDownloaded
        // are called there.
        val executor: Executor = TaskExecutors.MAIN_THREAD
        appUpdateInfoTask.addOnSuccessListener(executor) { info: AppUpdateInfo ->
            // Checks that the platform will allow the specified type of update.
            when {
                // InstallStatus.DOWNLOADED
                info.installStatus() == 11 -> {
                    // A finished download is handled before availability is checked, and this
                    // branch stores no reminder time.
                    onUpdateDownloaded()
                }
                // UpdateAvailability.UPDATE_AVAILABLE
                info.updateAvailability() == 2 -> {
                    val lastRemindTime =
                        repository.coreStore.cacheStore.getLong(LAST_REMIND_IN_APP_UPDATE)
                    val curTime = System.currentTimeMillis()
                    // A stored value of 0 means no reminder was ever recorded, so isInOneWeek is
                    // false and the update is offered.
                    val isInOneWeek = lastRemindTime != 0L && DateUtils2.isInOneWeek(
                        lastRemindTime,
                        curTime
                    )
                    // The one-week limit only blocks the flow when autoCheck is false.
                    if (!isInOneWeek || autoCheck) {
                        // Request the update.
                        when {
                            // Type 0 is used only when it is requested and allowed. Any other
                            // request, or type 0 when it is not allowed, falls back to type 1 if
                            // type 1 is allowed.
                            updateType == 0 && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0)) -> {
                                appUpdateManager.startUpdateFlow(
                                    info,
                                    activity,
                                    AppUpdateOptions.defaultOptions(0)
                                )
                            }
                            else -> {
                                if (info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                                    appUpdateManager.startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(1))
                                }
                            }
                        }
                        // The time is recorded whenever this branch is entered, even if neither
                        // update type was allowed and no flow started.
                        repository.coreStore.cacheStore.putLong(
                            System.currentTimeMillis(),
                            LAST_REMIND_IN_APP_UPDATE
                        )
                    }
                }
            }
        }
        // Registered on every call, right away and before the info task completes, so the listener
        // is active while a download runs.
        appUpdateManager.registerListener(installStateListener)
    }

    /**
     * Open hook with no default behaviour, reached from startUpdate and from InstallStateListener.
     * Subclasses decide how to finish the update.
     */
    open fun onUpdateDownloaded() {

    }

    companion object {
        private const val LAST_REMIND_IN_APP_UPDATE = "last_remind_in_app_update_time"
    }

}

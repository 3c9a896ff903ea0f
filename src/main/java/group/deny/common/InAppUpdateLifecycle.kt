package group.deny.common

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.framework.common.injection.RepositoryProvider
import i9.g_2
import i9.l_2
import i9.m_2
import z8.a_2
import z8.b_2
import z8.c_2
import z8.d_2
import z8.e_2
import z8.i_2

open class InAppUpdateLifecycle(private val activity: Activity) : DefaultLifecycleObserver {

    private val autoCheck: Boolean = true
    private val repository = RepositoryProvider.getRankRepository()
    private val appUpdateManager: b_2 by lazy {
        // Creates the shared update component once per process
        val component: e_2 = synchronized(d_2::class.java) {
            if (d_2.a == null) {
                d_2.a = e_2(i_2(activity.applicationContext ?: activity))
            }
            d_2.a
        }
        component.a.zza() as b_2
    }

    private val installStateListener = InstallStateListener(this)

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
        // autoCheck is always true, so no check starts here and callers must call startUpdate
        // themselves.
        if (autoCheck) return
        startUpdate(0)
    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {
        // Pairs with the call at the end of startUpdate that passes the same listener.
        appUpdateManager.e(installStateListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    fun startUpdate(updateType: Int) {
        // Task that delivers the current update info.
        val appUpdateInfoTask: m_2 = appUpdateManager.c()
        val executor: l_2 = i9.c_2.a
        appUpdateInfoTask.b.a(g_2(executor) { info: a_2 ->
            // Checks that the platform will allow the specified type of update.
            when {
                // InstallStatus.DOWNLOADED
                info.b == 11 -> {
                    onUpdateDownloaded()
                }
                // UpdateAvailability.UPDATE_AVAILABLE
                info.a == 2 -> {
                    val lastRemindTime =
                        repository.localDataSource.cache.getLong(LAST_REMIND_IN_APP_UPDATE)
                    val curTime = System.currentTimeMillis()
                    // A stored 0 means no reminder has been recorded, so the first check never
                    // counts as recent.
                    val isInOneWeek = lastRemindTime != 0L && d_2.o(
                        lastRemindTime,
                        curTime
                    )
                    // Because autoCheck is true, the timestamp check never blocks the request
                    // here.
                    if (!isInOneWeek || autoCheck) {
                        // Request the update.
                        when {
                            // Type 0 is tried only when the caller asked for it and info allows
                            // it. Otherwise type 1 is used if allowed, and nothing is requested if
                            // neither is.
                            updateType == 0 && info.a(c_2.c(0)) != null -> {
                                appUpdateManager.a(
                                    info,
                                    0,
                                    activity
                                )
                            }
                            else -> {
                                if (info.a(c_2.c(1)) != null) {
                                    appUpdateManager.a(info, 1, activity)
                                }
                            }
                        }
                        // The time is saved whenever this branch runs, even if no update request
                        // was made.
                        repository.localDataSource.cache.putLong(
                            System.currentTimeMillis(),
                            LAST_REMIND_IN_APP_UPDATE
                        )
                    }
                }
            }
        })
        appUpdateInfoTask.e()
        appUpdateManager.d(installStateListener)
    }

    open fun onUpdateDownloaded() {

    }

    companion object {
        private const val LAST_REMIND_IN_APP_UPDATE = "last_remind_in_app_update_time"
    }

}

/*
 * Runs one of many unrelated actions, chosen by an integer code, on a single target object, so one
 * Runnable class can stand in for many small ones. run casts target to the class the chosen branch
 * expects, so a target of the wrong class throws ClassCastException. The largest branch checks a
 * delegated work item's constraints before starting it and settles its result. Other branches
 * animate or refresh UI components, forward the target to SDK helper methods, or prepare
 * notification delegation settings. The only state is the target and code, both fixed at
 * construction.
 */
package tasks

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import androidx.appcompat.widget.z0_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.room.t_2
import androidx.room.v_2
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.AbstractFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.e
import androidx.work.impl.workers.f
import androidx.work.impl.workers.g
import androidx.work.impl.workers.n
import androidx.work.impl.workers.o
import androidx.work.ListenableWorker
import androidx.work.Logger

import app.framework.common.ui.home.epoxy_models.ActionRunnable
import app.framework.common.ui.home.epoxy_models.CarouselNoSnap
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.ui.rewards.epoxy.MissionCheckInItem
import app.framework.common.widgets.swipedismiss.NotifierView

import com.applovin.impl.adview.activity.b.e_2
import com.applovin.impl.adview.activity.b.f_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImplSteps
import com.applovin.impl.sdk.a.g_2
import com.applovin.impl.sdk.af_2
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.n
import com.appsflyer.internal.AFa1cSDK
import com.appsflyer.internal.AFc1qSDK
import com.appsflyer.internal.AFa1cSDKSteps
import com.facebook.GraphRequest
import com.facebook.internal.q_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.d

import androidx.work.impl.constraints.WorkConstraintsTrackerImpl

/**
 * type picks the branch, and target must be an instance of the class that branch casts to. For
 * example, TaskRunnable(drawerLayout, 0) closes the drawers when run.
 */
class TaskRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        // Codes 0 to 22 and 24 have their own branches. Any other value, including 23, reaches the
        // else branch and treats target as FirebaseMessaging.
        when (type) {
            0 -> (target as DrawerLayout).closeDrawers()
            1 -> {
                target as t_2
                throw NullPointerException()
            }
            2 -> {
                target as v_2
                throw NullPointerException()
            }
            // Reads the delegate class name from the input data, creates the delegate and looks up
            // this work's spec. It then checks the constraints and either starts the delegate or
            // sets one result on n: failure or retry.
            3 -> {
                (target as ConstraintTrackingWorker).apply {
                    // Nothing below runs when n is already cancelled, so a result is
                    // never set twice.
                    if (!n.isCancelled) {
                        // A null result means the argument was never put into inputData. An empty
                        // string is treated the same way below.
                        val className = inputData
                            .getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                        Logger.get()
                        // A missing or empty class name ends the work with the failure result before
                        // any worker is created.
                        if (className.isNullOrEmpty()) {
                            n.set(
                                ListenableWorker.Result
                                    .failure()
                            )
                        } else {
                            // The created worker is kept in o so the startWork call further down
                            // can reach it. A null here means no worker could be created for
                            // className.
                            o = workerFactory
                                .createWorkerWithDefaultFallback(applicationContext, className, e)
                            if (o == null) {
                                n.set(
                                    ListenableWorker.Result
                                        .failure()
                                )
                            } else {
                                // The spec is looked up by this worker's own id, because the
                                // constraints being checked belong to this work item.
                                val workManager = WorkManagerImpl
                                    .getInstance(applicationContext)
                                val workSpec = workManager.workDatabase
                                    .workSpecDao().getWorkSpec(id.toString())
                                // Without a stored work spec the constraints cannot be checked, so
                                // the work ends with failure.
                                if (workSpec == null) {
                                    n.set(
                                        ListenableWorker.Result
                                            .failure()
                                    )
                                } else {
                                    // Do the delegation only if the constraints for the ConstraintTrackingWorker
                                    // are met.
                                    val constraintTracker =
                                        WorkConstraintsTrackerImpl(
                                            workManager.trackers, this
                                        )
                                    // The single spec is loaded into the tracker before the check,
                                    // because areAllConstraintsMet evaluates the specs the tracker
                                    // was given.
                                    constraintTracker.replace(listOf(workSpec))
                                    // Only when the constraints hold for this id is the delegate
                                    // started; otherwise the result is retry.
                                    if (constraintTracker.areAllConstraintsMet(id.toString())) {
                                        try {
                                            // o!! cannot fail here, since a null o already ended
                                            // in failure above.
                                            val future = o!!.startWork()
                                            // The listener, built with code 0 from this worker and
                                            // the future, runs on backgroundExecutor once the
                                            // delegate's future completes.
                                            future
                                                .addListener(
                                                    g2.a_2(
                                                        0,
                                                        this,
                                                        future
                                                    ), backgroundExecutor
                                                )
                                        } catch (exception: Throwable) {
                                            // If starting the delegate throws, the result is
                                            // chosen under the lock f, from the flag g: retry when g
                                            // is set, failure otherwise.
                                            synchronized(f) {
                                                if (g) {
                                                    n.set(
                                                        ListenableWorker.Result
                                                            .retry()
                                                    )
                                                } else {
                                                    n.set(
                                                        ListenableWorker.Result
                                                            .failure()
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        // Retry lets the work be scheduled again later, rather
                                        // than failing outright, while its constraints are not yet
                                        // met.
                                        n.set(
                                            ListenableWorker.Result
                                                .retry()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Resets the carousel to its first item.
            4 -> {
                (target as CarouselNoSnap).run { scrollToPosition(0) }
            }
            5 -> {
                (target as LibraryFragment).run {
                    // The guide is shown only while the fragment is still attached to its host.
                    if(!isDetached) {
                        showLongClickGuide()
                    }
                }
            }
            6 -> {
                (target as ReaderFragment).run {
                    // The loading state is shown before reload is called, so the screen shows the
                    // pending request at once.
                    mStateHelper.showLoading()
                    viewModel.reload()
                }
            }
            7 -> {
                (target as MissionCheckInItem).run {
                    // toDayPosition must be a valid index into welfareList, otherwise this line
                    // throws. Only a day whose status is not "signed" gets animated.
                    val isSigned = sign.welfareList[toDayPosition].status == "signed"
                    if (isSigned) return
                    // Returns without animating when no view is bound for today.
                    val view = toDayView ?: return
                    // Scales the view up 10 percent in both directions and back, over 800 ms at a
                    // constant rate.
                    ObjectAnimator.ofPropertyValuesHolder(
                        view,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)
                    ).apply {
                        duration = 800
                        interpolator = LinearInterpolator()
                        start()
                    }
                    // Rotates the view to -5, 5 and -5 degrees, returning to 0 between each swing.
                    // It uses the same 800 ms, so it runs together with the scale pulse.
                    ObjectAnimator.ofFloat(
                        view,
                        View.ROTATION,
                        0f,
                        -5f,
                        0f,
                        5f,
                        0f,
                        -5f,
                        0f
                    ).apply {
                        // The pivot is the horizontal centre of the bottom edge, so the view rocks
                        // on its base. For example, a 100 by 40 view pivots at (50, 40).
                        view.pivotX = view.width / 2f
                        view.pivotY = view.height * 1f
                        duration = 800
                        interpolator = AccelerateDecelerateInterpolator()
                        start()
                    }
                }
            }
            8 -> {
                (target as NotifierView).apply {
                    // Moves the view back to oldPos with an overshoot. The start and end actions
                    // are further runnables built with codes 3 and 6.
                    animate()
                        .withStartAction(ActionRunnable(this, 3))
                        .withEndAction(z0_2(this, 6))
                        .translationY(oldPos)
                        .setInterpolator(OvershootInterpolator())
                        .start()
                }
            }
            // Codes 9 to 22 hand the target to SDK code. Most pass it to a static helper of its
            // own class or a companion class. Codes 13 and 18 call an instance method, and code 15
            // casts to n and passes it to af_2.a.
            9 -> {
                com.applovin.impl.a.a.a_2
                    .d(target as com.applovin.impl.a.a.a_2)
            }
            10 -> {
                e_2.p(target as e_2)
            }
            11 -> {
                f_2
                    .u(target as f_2)
            }
            12 -> {
                MaxFullscreenAdImplSteps
                    .k(target as MaxFullscreenAdImpl)
            }
            // Unlike its neighbouring branches, this one calls a method directly on the target.
            13 -> {
                (target as com.applovin.impl.mediation.debugger.b_2)
                    .showMediationDebugger()
            }
            14 -> {
                g_2
                    .t(target as g_2)
            }
            15 -> {
                af_2
                    .a(target as n)
            }
            16 -> {
                com.applovin.impl.sdk.d.g_2
                    .a(target as com.applovin.impl.sdk.d.g_2)
            }
            17 -> {
                j_2
                    .h(target as j_2)
            }
            // Calls stopLoading on the target itself rather than through a helper.
            18 -> {
                (target as com.applovin.impl.adview.d)
                    .stopLoading()
            }
            19 -> {
                com.applovin.impl.sdk.utils.u_2
                    .e(target as com.applovin.impl.sdk.utils.u_2.a_2)
            }
            20 -> {
                AFa1cSDKSteps
                    .c(target as AFc1qSDK<*>)
            }
            21 -> {
                // Sends the graph request through the conversions API transformation path.
                com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
                    .transformGraphRequestAndSendToCAPIGEndPoint(target as GraphRequest)
            }
            22 -> {
                q_2.f(target as q_2)
            }
            24 -> {
                (target as com.google.android.material.textfield.e_2).run {
                    // Whether popup h is showing is passed to t and also stored in m, so m matches
                    // the popup state after the call.
                    val shown = h.isPopupShowing
                    t(shown)
                    m = shown
                }
            }
            else -> {
                (target as FirebaseMessaging).run {
                    // Install the proxy notification delegate
                    val applicationContext = d.applicationContext ?: d
                    // Uses d's application context, or d itself when that is null. The private
                    // preferences file holds proxy_notification_initialized, and when that flag is
                    // true none of the setup below runs.
                    val prefs = applicationContext.getSharedPreferences(
                        "com.google.firebase.messaging", Context.MODE_PRIVATE
                    )
                    if (!prefs.getBoolean("proxy_notification_initialized", false)) {
                        // The flag defaults to true. Only an explicit
                        // firebase_messaging_notification_delegation_enabled entry in the app's
                        // meta-data can make it false. An entry set to false gives false. No
                        // entry, no meta-data, a null package manager or NameNotFoundException all
                        // give true.
                        val isNotificationDelegationEnabled: Boolean = try {
                            val appContext = d.applicationContext
                            val packageManager = appContext.packageManager
                            if (packageManager != null) {
                                val info = packageManager.getApplicationInfo(
                                    appContext.packageName,
                                    PackageManager.GET_META_DATA
                                )
                                if (info != null && info.metaData != null
                                    && info.metaData.containsKey(
                                        "firebase_messaging_notification_delegation_enabled"
                                    )
                                ) {
                                    info.metaData
                                        .getBoolean(
                                            "firebase_messaging_notification_delegation_enabled"
                                        )
                                } else {
                                    true
                                }
                            } else {
                                true
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            // Turn notification delegation on if we can't read app manifest metadata.
                            true
                        }

                        // On API 29 (Q) and above, f0 gets the flag and a completion source. Below
                        // that, an already completed task with a null result is produced.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val source = TaskCompletionSource<Any?>()
                            // f0 is built with d, the flag and the completion source, and its run
                            // is called directly, on the same thread that is executing this
                            // runnable.
                            com.applovin.impl.sdk.utils.f0(
                                d,
                                isNotificationDelegationEnabled,
                                source
                            ).run()
                            source.task
                        } else {
                            // Below Q there is no delegation to configure, so the task is already
                            // complete.
                            Tasks.forResult(null)
                        }
                    }
                }
            }
        }
    }
}

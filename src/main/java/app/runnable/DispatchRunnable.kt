/*
 * Runs one action on target, chosen by mode. The code that posts it must pass a target of the type
 * that branch casts to, or run fails with ClassCastException. Modes 0 to 20 each have their own
 * branch, and every other value falls into the final else, which casts target to the side sheet
 * tracker. Each instance carries only its own target and mode. run works on whatever thread
 * executes the Runnable, so the branches that touch views rely on being run on the main thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // Facebook's CodelessMatcher, ViewObserver, SuggestedEventViewHierarchy and Room's InvalidationTracker.ObservedTableTracker are Kotlin-internal

package app.runnable

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.a
import androidx.lifecycle.b
import androidx.lifecycle.c
import androidx.lifecycle.d
import androidx.lifecycle.f
import androidx.room.g
import androidx.room.h
import androidx.room.i
import androidx.room.m
import app.framework.common.MultiActionListener
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
import app.framework.common.widgets.swipedismiss.NotifierView
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.sdk.ae_2
import com.appsflyer.internal.AFa1cSDK
import com.appsflyer.internal.AFg1jSDK
import com.fingerread.app.R
import com.google.android.material.sidesheet.SideSheetBehavior
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import q5.i_2 as WorkInitializer
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
import keyboard.SoftKeyboardHelper
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.codeless.execute
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.airbnb.lottie.utils.Utils
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.appevents.suggestedevents.activityRef
import com.facebook.appevents.suggestedevents.attach
import com.google.android.material.sidesheet.i
import com.google.android.material.sidesheet.w
import java.io.InputStream

/** Runs one of several posted actions on [target], selected by [mode]. */
class DispatchRunnable(@JvmField val target: Any, @JvmField val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Recreates the activity, so it is torn down and built again.
                ActivityCompat.recreate(target as Activity)
            }
            1 -> {
                val vm = target as ProcessLifecycleOwner
                // ON_PAUSE is dispatched only while b is 0, and c is set first so the check below
                // can see it. With b = 0 and a = 0, ON_PAUSE and then ON_STOP fire, and d becomes
                // true. With b = 1 and a = 0, ON_STOP fires only if c was already true from an
                // earlier run.
                if (vm.b == 0) {
                    vm.c = true
                    vm.f.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (vm.a == 0 && vm.c) {
                    vm.f.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    vm.d = true
                }
            }
            2 -> {
                val pool = target as androidx.room.InvalidationTracker
                // Holding pool.m's monitor keeps the three steps together for any other code that
                // synchronizes on the same object. g is cleared and the trigger state reset before
                // h is closed, and h is closed only when it is non-null.
                synchronized(pool.m) {
                    pool.g = false
                    pool.i.resetTriggerState()
                    pool.h?.let { watcher ->
                        watcher.close()
                    }
                }
            }
            3 -> {
                // Modes 3, 8, 9, 11 to 14, 16 and 17 follow one pattern: a static method of the
                // target's class is called with the target as its only argument.
                androidx.work.impl.background.systemalarm.c_2.b(
                    target as androidx.work.impl.background.systemalarm.c_2
                )
            }
            4 -> {
                // Shows the settings background and the top panel, then decides the bookmark menu
                // item from the chapter currently shown.
                val fragment = target as ReaderFragment
                fragment.binding.readerSettingBackground.visibility = View.VISIBLE
                fragment.binding.topPanel.visibility = View.VISIBLE

                val menuItem = fragment.binding.toolbar.menu.findItem(R.id.reader_menu_more_bookmark)
                val chapter = fragment.binding.readerPageView.currentChapter
                // A missing chapter, or one in unlock mode, hides the bookmark item entirely.
                if (chapter == null || chapter.isUnlockMode) {
                    menuItem.isVisible = false
                } else {
                    menuItem.isVisible = true
                    // An empty bookmarkPositions list picks the add icon, and one or more entries
                    // pick the remove icon.
                    val icon = if (chapter.bookmarkPositions.isEmpty()) R.drawable.ic_reader_menu_add_bookmark
                    else R.drawable.ic_reader_menu_remove_bookmark
                    menuItem.setIcon(icon)
                }
            }
            5 -> {
                val sheet = target as CommentFloatFragment
                val root = sheet.mBinding.root
                // Each run of this mode builds a new SoftKeyboardHelper on the sheet's root view
                // and binds an InputGroupListener for this sheet to it.
                val watcher = SoftKeyboardHelper(root)
                watcher.listener = CommentFloatFragment.InputGroupListener(sheet)
            }
            6 -> {
                val view = target as NotifierView
                // Setting the listener to null stops taps on the button from reaching any earlier
                // listener.
                view.binding.notifierViewButton.setOnClickListener(null)
            }
            7 -> {
                val stream = target as InputStream
                Utils.closeQuietly(stream)
            }
            8 -> {
                com.applovin.impl.mediation.ads.MaxAdViewImplSteps.i(target as MaxAdViewImpl)
            }
            9 -> {
                com.applovin.impl.mediation.d.e_2.l(target as com.applovin.impl.mediation.d.e_2)
            }
            // Signals the adapter that its whole data set changed, so every bound item is
            // refreshed.
            10 -> {
                (target as com.applovin.impl.mediation.debugger.ui.b.b).notifyDataSetChanged()
            }
            11 -> {
                com.applovin.impl.sdk.a.g_2.p(target as com.applovin.impl.sdk.a.g_2)
            }
            12 -> {
                ae_2.c(target as ae_2)
            }
            13 -> {
                com.applovin.impl.sdk.b.b_2.d(target as com.applovin.impl.sdk.b.b_2)
            }
            14 -> {
                com.applovin.impl.sdk.n_2.e(target as com.applovin.impl.sdk.n_2)
            }
            15 -> {
                // Here target may be any Context, which is handed to the static helper.
                com.applovin.impl.sdk.utils.j_2.a(target as Context)
            }
            16 -> {
                com.appsflyer.internal.AFa1cSDKSteps.b(target as AFa1cSDK)
            }
            17 -> {
                AFg1jSDK.a(target as AFg1jSDK)
            }
            18 -> {
                val result = target as CodelessMatcher
                // Skipped entirely while CrashShieldHandler reports CodelessMatcher as crashing; any
                // Throwable from execute goes to CrashShieldHandler instead of up the posting thread.
                if (!CrashShieldHandler.isObjectCrashing(CodelessMatcher::class.java)) {
                    try {
                        result.execute()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, CodelessMatcher::class.java)
                    }
                }
            }
            19 -> {
                val scanner = target as ViewObserver
                if (!CrashShieldHandler.isObjectCrashing(ViewObserver::class.java)) {
                    try {
                        // Exceptions from the scan are dropped by the inner catch; only Errors and
                        // other non-Exception throwables reach CrashShieldHandler.
                        try {
                            // activityRef is read twice. Both the root view and the activity must
                            // be non-null, so if the activity is gone the scan simply does
                            // nothing.
                            val rootView = AppEventUtility.getRootView(scanner.activityRef.get())
                            val activity = scanner.activityRef.get()
                            if (rootView != null && activity != null) {
                                for (child in SuggestedEventViewHierarchy.getAllClickableViews(rootView)) {
                                    if (SensitiveUserDataUtils.isSensitiveUserData(child)) {
                                        continue
                                    }
                                    val text = SuggestedEventViewHierarchy.getTextOfViewRecursively(child)
                                    // Only text from 1 to 300 characters gets a listener. A view
                                    // with empty text is skipped, and so is one whose text has 301
                                    // characters.
                                    if (text.length > 0 && text.length <= 300) {
                                        ViewOnClickListener.attach(child, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Failures while scanning the view tree are ignored.
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ViewObserver::class.java)
                    }
                }
            }
            20 -> {
                val initializer = target as WorkInitializer
                // Work is handed to initializer.worker as MultiActionListener mode 11, which it runs
                // guarded on this thread.
                initializer.worker.runCriticalSection(MultiActionListener(initializer, 11))
            }
            else -> {
                // Any mode outside 0 to 20 lands here. b is cleared first. While the drag helper
                // reports it is still settling, tracker.a is called again with tracker.a.
                // Otherwise, w runs with tracker.a only if the behavior's state is 2.
                val tracker = target as com.google.android.material.sidesheet.b_2
                tracker.b = false
                val behavior = tracker.`this$0`
                val dragHelper = behavior.i
                // When dragHelper is null, only the state == 2 check decides whether w runs.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    tracker.a(tracker.a)
                } else if (behavior.state == 2) {
                    behavior.w(tracker.a)
                }
            }
        }
    }
}

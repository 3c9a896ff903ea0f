/*
 * Runs one action on the target b, chosen by the integer tag a, so one Runnable type can carry
 * many unrelated callbacks. run() casts b to the type its branch expects, so a mismatched pair of
 * b and a fails with ClassCastException. Branches invalidate an activity menu, slide a drawer to
 * its peek position and cancel its children's touches, hide a notifier view, and deliver a Lottie
 * result or error to listeners. Others hand b to a static method of its own class or send a
 * blocking app-indexing session request through the Graph API. Nothing is kept between runs
 * besides what b itself holds.
 */
package androidx.activity

import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

import androidx.appcompat.widget.a1_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.drawerlayout.widget.c
import androidx.drawerlayout.widget.e
import androidx.drawerlayout.widget.childrenCanceledTouch

import app.framework.common.widgets.swipedismiss.NotifierView

import com.facebook.appevents.internal.AppEventUtility
import appindexing.AppIndexingManager

import com.airbnb.lottie.i0_2
import com.appsflyer.internal.AFa1cSDK
import com.facebook.GraphRequest
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.H

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import java.util.Locale

import com.airbnb.lottie.utils.Logger

import org.json.JSONArray

import com.facebook.FacebookSdk

/**
 * Runnable that runs one of several callbacks on [b], selected by [a].
 */
class b_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    /**
     * Each run executes exactly one branch; any value of a outside 0 to 13 falls through to the
     * DeviceAuthDialog branch at the end.
     */
    override fun run() {
        when (a) {
            0 -> {
                b as ComponentActivity
                // Asks the activity to recreate its options menu.
                b.invalidateMenu()

            }
            1 -> {
                b as androidx.drawerlayout.widget.g_2
                // The edgeSize of b.b is the peek distance: how far the drawer shows into the
                // layout once this branch has moved it.
                val drawerPeekDistance = b.b.edgeSize
                val isLeftEdgeDrawer = b.a == Gravity.LEFT
                val layout = b.`this$0`
                val drawerView: View?
                val childLeftEdge: Int
                if (isLeftEdgeDrawer) {
                    drawerView = layout.e(Gravity.LEFT)
                    // Left drawer: its left edge goes to minus its width plus the peek, e.g. width
                    // 300 and edgeSize 20 give -280, leaving 20 px visible; with no drawer the
                    // value is just the peek and the check below skips the move.
                    childLeftEdge = (if (drawerView != null) -drawerView.width else 0) + drawerPeekDistance
                } else {
                    drawerView = layout.e(Gravity.RIGHT)
                    // Right drawer: its left edge goes to the layout width minus the peek, e.g.
                    // 1080 - 20 = 1060, again leaving 20 px showing.
                    childLeftEdge = layout.width - drawerPeekDistance
                }

                // Moves the drawer only while it sits further out than the peek position and
                // layout.getDrawerLockMode(drawerView) is 0.
                if (drawerView != null && (isLeftEdgeDrawer && drawerView.left < childLeftEdge || !isLeftEdgeDrawer && drawerView.left > childLeftEdge) && layout.getDrawerLockMode(
                        drawerView
                    ) == 0
                ) {
                    val lp = drawerView.layoutParams as DrawerLayout.LayoutParams

                    // Starts the slide from the drawer's current left edge to the peek position,
                    // keeping its top unchanged.
                    b.b.smoothSlideViewTo(drawerView, childLeftEdge, drawerView.top)
                    lp.c = true

                    // Redraws the layout so the moving drawer is drawn again.
                    layout.invalidate()

                    // Closes any drawer on the opposite edge, so it does not stay open while this
                    // one peeks.
                    val oppositeEdge =
                        if (b.a == Gravity.LEFT) Gravity.RIGHT else Gravity.LEFT
                    val dragged = b.`this$0`
                    val toClose = dragged.e(oppositeEdge)
                    if (toClose != null) {
                        dragged.closeDrawer(toClose)
                    }

                    // The cancel goes out only while layout.childrenCanceledTouch is false; setting
                    // it afterwards stops repeat runs from sending it again.
                    if (!layout.childrenCanceledTouch) {
                        var i: Int
                        val uptime = SystemClock.uptimeMillis()
                        // A synthetic ACTION_CANCEL at (0,0) with no meta state, with down time
                        // and event time both set to now, tells each child to drop any gesture it
                        // was tracking.
                        val cancelEvent = MotionEvent.obtain(
                            uptime,
                            uptime,
                            MotionEvent.ACTION_CANCEL,
                            0f,
                            0f,
                            0
                        )
                        i = 0
                        val count = layout.childCount
                        // The same event object goes to every direct child in index order.
                        while (i < count) {
                            layout.getChildAt(i).dispatchTouchEvent(cancelEvent)
                            i++
                        }
                        // Recycled only after the loop, because every child received this one
                        // instance.
                        cancelEvent.recycle()
                        layout.childrenCanceledTouch = true
                    }
                }
            }
            2 -> {
                b as androidx.room.t_2
                throw NullPointerException()
            }
            3 -> {
                androidx.work.impl.background.systemalarm.c_2.b(b as androidx.work.impl.background.systemalarm.c_2)
            }
            4 -> {
                // Cancels any running view animation before the view is hidden.
                b as NotifierView
                b.animate().cancel()
                b.visibility = View.GONE
                // Posts a1_2 with tag 5 to the view's queue, so it runs after this run returns
                // rather than inside it.
                b.post(a1_2(b, 5))
            }
            5 -> {
                b as i0_2
                // Does nothing while d is null; a non-null value goes to b(it), otherwise the
                // stored exception is reported.
                b.d?.let { result ->
                    result.value?.let {
                        b.b(it)
                    } ?: result.exception.let { exception ->
                        synchronized(b) {
                            // Listeners are copied under the lock on b, so a listener that changes
                            // b.b from onResult does not disturb the loop.
                            val listeners = ArrayList(b.b)
                            if (listeners.isEmpty()) {
                                // With no failure listener the exception is only logged, never
                                // thrown.
                                Logger.warning(
                                    "Lottie encountered an error but no failure listener was added:",
                                    exception
                                )
                            } else {
                                listeners.forEach { listener ->
                                    listener.onResult(exception)
                                }
                            }
                        }
                    }
                }
            }
            // Cases 6 to 11 pass b to a static method of its own class.
            6 -> {
                com.applovin.impl.adview.b_2.v(b as WebView)
            }
            7 -> {
                com.applovin.impl.sdk.a.b_2.c(b as com.applovin.impl.sdk.a.b_2)
            }
            8 -> {
                com.applovin.impl.sdk.a.g_2.u(b as com.applovin.impl.sdk.a.g_2)
            }
            9 -> {
                com.applovin.impl.sdk.b.b_2.a(b as com.applovin.impl.sdk.b.b_2)
            }
            10 -> {
                com.applovin.impl.sdk.e.p_2.b(b as com.applovin.impl.sdk.e.p_2)
            }
            11 -> {
                com.applovin.impl.sdk.n_2.g(b as com.applovin.impl.sdk.n_2)
            }
            12 -> {
                b as AFa1cSDK
                // This AppsFlyer step (b) is not in the served AppsFlyer, so there is nothing to run.
            }
            13 -> {
                // Asks the Graph API whether app indexing is enabled and updates the session state
                b as String
                // All work is skipped while CrashShieldHandler reports this class as crashing.
                if (!CrashShieldHandler.isObjectCrashing(AppIndexingManager::class.java)) {
                    try {
                        // extinfo is a JSON array in fixed order: model, advertising id or an
                        // empty string, the literal "0", "1" on an emulator else "0", then
                        // language_country, e.g. ["ModelX","","0","0","en_US"].
                        val bundle = Bundle()
                        val context = FacebookSdk.getApplicationContext()
                        val identifiers = com.facebook.internal.AttributionIdentifiers.getAttributionIdentifiers(context)
                        val extInfoArray = JSONArray()
                        val model = Build.MODEL
                        extInfoArray.put(model ?: "")
                        if (identifiers?.androidAdvertiserId != null) {
                            extInfoArray.put(identifiers.androidAdvertiserId)
                        } else {
                            extInfoArray.put("")
                        }
                        extInfoArray.put("0")
                        extInfoArray.put(if (AppEventUtility.isEmulator()) "1" else "0")
                        var locale: Locale? = null
                        // Any failure reading the configuration locale is ignored, and the default
                        // locale is used instead.
                        try {
                            locale = FacebookSdk.getApplicationContext().resources.configuration.locale
                        } catch (e: Exception) {
                        }
                        val currentLocale = locale ?: Locale.getDefault()
                        extInfoArray.put(currentLocale.language + "_" + currentLocale.country)
                        val extInfo = extInfoArray.toString()
                        bundle.putString("device_session_id", AppIndexingManager.getDeviceSessionId())
                        bundle.putString("extinfo", extInfo)
                        // Locale.US keeps the format stable; b equal to "123" gives the path
                        // "123/app_indexing_session".
                        val graphPath = String.format(Locale.US, "%s/app_indexing_session", b)
                        // executeAndWait blocks this thread until the response comes back; a null
                        // JSON body counts as disabled below.
                        val response = GraphRequest.newPostRequestWithBundle(null, graphPath, bundle, null).executeAndWait().jsonObject
                        val enabled = AppIndexingManager.isAppIndexingEnabled
                        // Only an explicit true for is_app_indexing_enabled turns indexing on; a
                        // missing key or a null response leaves it false.
                        enabled.set(response != null && response.optBoolean("is_app_indexing_enabled", false))
                        // When disabled the session id is dropped; when enabled the view indexer,
                        // if present, is scheduled.
                        if (!enabled.get()) {
                            AppIndexingManager.deviceSessionId = null
                        } else {
                            AppIndexingManager.viewIndexer?.schedule()
                        }
                        AppIndexingManager.isCheckingSession = false
                    } catch (e: Throwable) {
                        // Any Throwable goes to CrashShieldHandler instead of escaping the runnable.
                        CrashShieldHandler.handleThrowable(e, AppIndexingManager::class.java)
                    }
                }
            }
            else -> {
                b as DeviceAuthDialog
                b.H()
            }
        }
    }
}

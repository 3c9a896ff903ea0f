package fonts

import android.content.Context
import android.graphics.Typeface

import androidx.room.g0_2

import com.applovin.impl.adview.q_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.sdk.u_2
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.FlushReason
import com.facebook.appevents.n_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.x_2

import crash.CrashReporter

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * One Runnable for several callbacks. kind picks how target and argument are cast and used. If the
 * argument types don't match kind, a ClassCastException is thrown.
 */
class CallbackRunnable(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {

    override fun run() {
        // Kind 1 and any value not listed go to the else branch.
        when (kind) {
            0 -> (
                    target as FontLoader.Callback
                    ).onFontLoaded(
                argument as Typeface
            )

            2 -> {
                val command = target as Runnable
                val executor = argument as g0_2
                // executor.a() runs even when the command throws, and the exception still
                // propagates.
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }

            3 -> com.applovin.exoplayer2.b.g_2.a_2.b(
                target as com.applovin.exoplayer2.b.g_2.a_2,
                argument as String
            )

            4 -> q_2.f(
                target as q_2,
                argument as Context
            )

            5 -> MaxAdViewImpl.l(
                target as MaxAdViewImpl,
                argument as com.applovin.impl.mediation.b.b_2
            )

            6 -> u_2.a(
                target as u_2,
                argument as Long
            )

            7 -> AppLovinAdapterAdViewListener.a(
                target as AppLovinAdapterAdViewListener,
                argument as AppLovinAd
            )

            8 -> {
                val accessTokenAppIdPair = target as AccessTokenAppIdPair
                val appEvent = argument as AppEvent

                val logTag = com.facebook.appevents.f_2.a

                // Skipped entirely once the crash reporter has flagged f_2.
                if (!CrashReporter.isCrashing(com.facebook.appevents.f_2::class.java)) {
                    try {
                        val store: com.facebook.appevents.c_2 = com.facebook.appevents.f_2.c
                        // The event is added while holding the store's lock, so callers that also
                        // lock the store can't see it half updated.
                        synchronized(store) {
                            val n: n_2? = store.d(accessTokenAppIdPair)
                            n?.a(appEvent)
                        }

                        val scheduler: ScheduledThreadPoolExecutor = com.facebook.appevents.i_2.c

                        // Flushes right away when flushing isn't explicit-only and the count is
                        // above f_2.b. Otherwise a flush is scheduled for 15 seconds later, but
                        // only if none is pending (f_2.e is null).
                        if (com.facebook.appevents.i_2.a_2.b() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY &&
                            com.facebook.appevents.f_2.c.c() > com.facebook.appevents.f_2.b
                        ) com.facebook.appevents.f_2.d(FlushReason.EVENT_THRESHOLD)
                        else if (com.facebook.appevents.f_2.e == null)
                            com.facebook.appevents.f_2.e = com.facebook.appevents.f_2.d.schedule(
                                com.facebook.appevents.f_2.f,
                                15L,
                                TimeUnit.SECONDS
                            )
                    } catch (e: Throwable) {
                        // Any throwable goes to the crash reporter and is not rethrown.
                        CrashReporter.handleThrowable(com.facebook.appevents.f_2::class.java, e)
                    }
                }
            }

            else -> {
                val messaging = target as FirebaseMessaging
                val taskSource = argument as TaskCompletionSource<Any?>

                val n: x_2 = FirebaseMessaging.n

                // An Exception from messaging.a() fails the task instead of propagating. Errors
                // are not caught.
                try {
                    taskSource.setResult(messaging.a())
                } catch (e: Exception) {
                    taskSource.setException(e)
                }
            }
        }
    }

}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // Room's TransactionExecutor and Facebook's AppEventQueue are Kotlin-internal

package fonts

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat
import androidx.room.TransactionExecutor

import com.applovin.impl.adview.q_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.sdk.u_2
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingSteps

/**
 * One Runnable for several callbacks. kind picks how target and argument are cast and used. If the
 * argument types don't match kind, a ClassCastException is thrown.
 */
class CallbackRunnable(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {

    override fun run() {
        // Kind 1 and any value not listed go to the else branch.
        when (kind) {
            0 -> (
                    target as ResourcesCompat.FontCallback
                    ).onFontRetrieved(
                argument as Typeface
            )

            2 -> {
                val command = target as Runnable
                val executor = argument as TransactionExecutor
                // executor.a() runs even when the command throws, and the exception still
                // propagates.
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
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

            5 -> {
                target as MaxAdViewImpl
                // This step of MaxAdViewImpl (l) is not in the served AppLovin SDK, so there is
                // nothing to hand the argument to.
            }

            6 -> u_2.a(
                target as u_2,
                argument as Long
            )

            7 -> {
                target as AppLovinAdapterAdViewListener
                argument as AppLovinAd
                // The listener's step for a received ad (a) is not in the served AppLovin SDK, so
                // there is nothing to run.
            }

            8 -> {
                val accessTokenAppIdPair = target as AccessTokenAppIdPair
                val appEvent = argument as AppEvent

                // The queue's state (its event collection, flush timer and executor) is private in
                // the served Facebook SDK; its public add runs this same step on the queue's executor:
                // the event is stored, then flushed at once past the threshold or within 15 seconds.
                AppEventQueue.add(accessTokenAppIdPair, appEvent)
            }

            else -> {
                val messaging = target as FirebaseMessaging
                val taskSource = argument as TaskCompletionSource<Any?>

                // An Exception from the token fetch fails the task instead of propagating. Errors
                // are not caught.
                try {
                    taskSource.setResult(FirebaseMessagingSteps.a(messaging))
                } catch (e: Exception) {
                    taskSource.setException(e)
                }
            }
        }
    }

}

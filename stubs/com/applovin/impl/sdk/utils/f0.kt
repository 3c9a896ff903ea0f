// Stand-in for the Runnable (com.applovin.impl.sdk.utils.f0 in the app, where R8 had placed it) that
// firebase-messaging's proxy-notification set-up runs, which the app's R8-merged dispatcher
// tasks.TaskRunnable (its last branch) builds from a context, whether delegation is on, and the task
// source to complete. It runs the served firebase-messaging's own step, then completes the source
// with null, also when the step throws.
// Kotlin, since javac refuses sources in a package named like one of the AppLovin SDK's classes.
package com.applovin.impl.sdk.utils

import android.content.Context
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.setProxyNotificationDelegation

class f0(
    private val context: Context,
    private val enabled: Boolean,
    private val source: TaskCompletionSource<Any?>
) : Runnable {
    override fun run() {
        try {
            setProxyNotificationDelegation(context, enabled)
        } finally {
            source.trySetResult(null)
        }
    }
}

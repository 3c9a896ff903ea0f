// Stand-ins for package-private firebase-messaging (24.0.1) members that the app's R8-merged dispatcher
// tasks.TaskRunnable (its last branch, FirebaseMessaging's proxy-notification set-up) reaches, under the
// names R8 gave them in the app; reached from this package, as the library itself does.
package com.google.firebase.messaging

import android.content.Context

/** context: the application context FirebaseMessaging was built with. */
val FirebaseMessaging.d: Context
    get() = applicationContext

/**
 * Runs firebase-messaging's own proxy-notification step at once on this thread: marks the set-up as
 * done and makes Google Play services the app's notification delegate, or stops it being one.
 */
fun setProxyNotificationDelegation(context: Context, enabled: Boolean) {
    ProxyNotificationInitializer.setEnableProxyNotification(Runnable::run, context, enabled)
}

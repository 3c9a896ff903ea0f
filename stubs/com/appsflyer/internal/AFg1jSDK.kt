// Stand-in for an internal class of the AppsFlyer SDK (com.appsflyer.internal.AFg1jSDK) that the app's
// R8-merged dispatcher app.runnable.DispatchRunnable (kind 17) names, running its static step a. The served
// AppsFlyer (6.12.2) names its internal classes differently and has no such class. What the step did cannot
// be named from the app, so it does nothing.
package com.appsflyer.internal

open class AFg1jSDK {
    companion object {
        @JvmStatic
        fun a(target: AFg1jSDK) {
        }
    }
}

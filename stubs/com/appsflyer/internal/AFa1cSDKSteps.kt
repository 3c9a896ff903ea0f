// Stand-in for static AppsFlyer steps that the app's R8-merged dispatchers call on
// com.appsflyer.internal.AFa1cSDK (tasks.TaskRunnable kind 20: c; ActionRunnable kind 15: d;
// app.runnable.DispatchRunnable kind 16: b). The served
// AppsFlyer (6.12.2) names its internal classes differently and has no such steps, so a dispatcher line
// calls them here. What each step did cannot be named from the app, so each does nothing.
package com.appsflyer.internal

object AFa1cSDKSteps {
    @JvmStatic
    fun c(target: AFc1qSDK<*>) {
    }

    @JvmStatic
    fun d(target: AFa1cSDK) {
    }

    @JvmStatic
    fun b(target: AFa1cSDK) {
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // CodelessMatcher is Kotlin-internal

// Stand-in for the Facebook SDK's CodelessMatcher.matchViews (facebook-core 16, private) under the name
// the app's dispatcher app.runnable.DispatchRunnable (kind 18, the matcher's posted tracking step) calls,
// execute. No public member does only this, so the private method is reached by reflection.
package com.facebook.appevents.codeless

import java.lang.reflect.InvocationTargetException

private val matchViewsMethod =
    CodelessMatcher::class.java.getDeclaredMethod("matchViews").apply { isAccessible = true }

/** matchViews: starts a view matcher on each tracked activity's root view. */
internal fun CodelessMatcher.execute() {
    try {
        matchViewsMethod.invoke(this)
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }
}

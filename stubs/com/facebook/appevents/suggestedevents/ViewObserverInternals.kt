@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // ViewObserver and ViewOnClickListener.attachListener are Kotlin-internal

// Stand-ins for non-public members of the Facebook SDK's suggested-events ViewObserver and
// ViewOnClickListener (facebook-core 16) under the names the app's dispatcher
// app.runnable.DispatchRunnable (kind 19, ViewObserver's scan of the activity's clickable views) uses:
// activityRef = ViewObserver's private activityWeakReference (no public way in, so reflection), and
// attach = ViewOnClickListener.attachListener (internal to the SDK).
package com.facebook.appevents.suggestedevents

import android.app.Activity
import android.view.View
import java.lang.ref.WeakReference

private val activityWeakReferenceField =
    ViewObserver::class.java.getDeclaredField("activityWeakReference").apply { isAccessible = true }

/** activityWeakReference: the activity whose views this observer scans. */
@Suppress("UNCHECKED_CAST")
internal val ViewObserver.activityRef: WeakReference<Activity>
    get() = activityWeakReferenceField.get(this) as WeakReference<Activity>

/** attachListener: wraps the host view's click listener so its clicks are classified. */
fun ViewOnClickListener.Companion.attach(hostView: View, rootView: View, activityName: String) =
    ViewOnClickListener.attachListener(hostView, rootView, activityName)

// Stand-in for Material's SideSheetBehavior.StateSettlingTracker (material 1.9.0; SideSheetBehavior.b_2
// in the app), a package-private inner class whose settle step R8 merged into the app's dispatcher
// app.runnable.DispatchRunnable (its last kind). A nested class of the real behavior can't be declared
// from outside, so this top-level class holds what that step reads and calls: the behavior (this$0),
// the state to settle to (a), whether the step is posted (b), and a(state) = continueSettlingToState,
// which posts the step (continueSettling: a DispatchRunnable with this tracker) on the sheet's view.
package com.google.android.material.sidesheet

import android.view.View
import androidx.core.view.ViewCompat

class b_2(@JvmField val `this$0`: SideSheetBehavior<*>, private val sheet: View) {
    @JvmField var a = 0
    @JvmField var b = false
    @JvmField var continueSettling: Runnable? = null

    fun a(targetState: Int) {
        a = targetState
        val step = continueSettling ?: return
        if (!b) {
            ViewCompat.postOnAnimation(sheet, step)
            b = true
        }
    }
}

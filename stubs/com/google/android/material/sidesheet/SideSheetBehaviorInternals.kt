// Stand-ins for SideSheetBehavior's non-public members (material 1.9.0) under the names R8 gave them in
// the app, which the app's dispatcher app.runnable.DispatchRunnable (last kind, the settle step) uses:
// i = viewDragHelper (private, reached by reflection) and w(state) = setStateInternal
// (package-private, reached from this package).
package com.google.android.material.sidesheet

import androidx.customview.widget.ViewDragHelper

private val viewDragHelperField =
    SideSheetBehavior::class.java.getDeclaredField("viewDragHelper").apply { isAccessible = true }

/** viewDragHelper: drags and settles the sheet, null until the sheet is laid out. */
val SideSheetBehavior<*>.i: ViewDragHelper?
    get() = viewDragHelperField.get(this) as ViewDragHelper?

/** setStateInternal. */
fun SideSheetBehavior<*>.w(state: Int) = setStateInternal(state)

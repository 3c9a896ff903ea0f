// Stand-ins for non-public DrawerLayout (drawerlayout 1.1.1) members under the names R8 gave them in
// the app, which the app's dispatcher androidx.activity.b_2 (kind 1, the drawer peek) calls.
// e(gravity) is rebuilt from the public API; isPeeking is package-private (reached from this
// package) and mChildrenCanceledTouch private (reached by reflection), since nothing public sets them.
package androidx.drawerlayout.widget

import android.view.Gravity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat

/** findDrawerWithGravity: the child drawer on the given (relative or absolute) horizontal edge. */
fun DrawerLayout.e(gravity: Int): View? {
    val layoutDirection = ViewCompat.getLayoutDirection(this)
    val edge = GravityCompat.getAbsoluteGravity(gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        val childGravity = (child.layoutParams as DrawerLayout.LayoutParams).gravity
        if (GravityCompat.getAbsoluteGravity(childGravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK == edge) {
            return child
        }
    }
    return null
}

private val canceledTouchField =
    DrawerLayout::class.java.getDeclaredField("mChildrenCanceledTouch").apply { isAccessible = true }

/** mChildrenCanceledTouch (z in the app, which View.z hides): whether the children were already
 *  sent a cancel for this gesture. */
var DrawerLayout.childrenCanceledTouch: Boolean
    get() = canceledTouchField.getBoolean(this)
    set(value) = canceledTouchField.setBoolean(this, value)

/** isPeeking: the drawer is only peeking out (closed again when the drag settles). */
var DrawerLayout.LayoutParams.c: Boolean
    get() = isPeeking
    set(value) {
        isPeeking = value
    }

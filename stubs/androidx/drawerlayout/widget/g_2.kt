// Stand-in for DrawerLayout's private drag callback (DrawerLayout.ViewDragCallback, named
// DrawerLayout.g_2 in the app), whose peek step the app's dispatcher androidx.activity.b_2 (kind 1)
// runs. A nested private class can't be declared from outside, so this top-level class holds what
// that step reads: the layout (this$0), the edge's absolute gravity (a) and the edge's drag helper (b).
package androidx.drawerlayout.widget

import androidx.customview.widget.ViewDragHelper

class g_2(
    @JvmField val `this$0`: DrawerLayout,
    @JvmField val a: Int,
    @JvmField val b: ViewDragHelper
)

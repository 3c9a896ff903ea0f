/*
 * Maps a view's simple class name to its applier and walks a view tree, calling applyTo on each
 * matching leaf. Registering a name twice replaces the earlier applier.
 */
package app.view.inflate

import android.content.Context
import android.view.View
import android.view.ViewGroup

class ViewApplierRegistry {

    @JvmField
    val appliers = LinkedHashMap<String, ViewApplier>()

    fun register(name: String, applier: TextApplier) {
        appliers[name] = applier
    }

    fun applyAll(context: Context, rootView: View) {
        if (rootView !is ViewGroup) {
            appliers[rootView::class.java.simpleName]?.applyTo(context, rootView)
            return
        }
        // Recursion goes down through nested ViewGroups but only applies to their leaf children. A
        // nested group itself is never passed to an applier, and only a root that is not a group
        // is.
        for (i in 0 until rootView.childCount) {
            val child = rootView.getChildAt(i)
            if (child is ViewGroup) {
                applyAll(context, child)
            } else {
                appliers[child::class.java.simpleName]?.applyTo(context, child)
            }
        }
    }
}

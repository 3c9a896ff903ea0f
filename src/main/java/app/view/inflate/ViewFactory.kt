/*
 * Acts as a LayoutInflater.Factory2 that builds only the views whose tag name has an applier in
 * the registry. Each view it builds is handed to that applier to record its attributes, and any
 * other name gets null so LayoutInflater creates it as usual.
 */
package app.view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

/**
 * Factory2 hook on LayoutInflater. Creates views whose names have an applier
 * in [registry] and lets that applier read their attributes.
 */
class ViewFactory(@JvmField val registry: ViewApplierRegistry) : LayoutInflater.Factory2 {

    /**
     * The parentless overload always declines.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? = null

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        if (registry.appliers[name] == null) return null
        val view = try {
            // A bare name is tried as android.view. only when it is "View". Other bare names are
            // tried as android.widget., and a ClassNotFoundException there falls through to
            // android.webkit. Any other exception, or a failure in the last attempt, makes the
            // result null.
            if (-1 == name.indexOf('.')) {
                (if ("View" == name) {
                    LayoutInflater.from(context).createView(name, "android.view.", attrs)
                } else null)
                    ?: try {
                        LayoutInflater.from(context).createView(name, "android.widget.", attrs)
                    } catch (e: ClassNotFoundException) {
                        null
                    }
                    ?: LayoutInflater.from(context).createView(name, "android.webkit.", attrs)
            } else {
                LayoutInflater.from(context).createView(name, null, attrs)
            }
        } catch (e: Exception) {
            null
        }
        if (view != null) {
            registry.appliers[name]?.readAttributes(view, attrs)
            return view
        }
        return null
    }
}

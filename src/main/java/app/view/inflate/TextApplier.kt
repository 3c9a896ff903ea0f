/*
 * During inflation, readAttributes stores each view's text resource id under a key made from that
 * view. applyTo later looks the id up with the same key and loads the string from the Context it
 * is given.
 */
package app.view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/**
 * Records text resource ids at inflation time and re-applies them to TextViews.
 */
class TextApplier : ViewApplier {
    @JvmField
    val textIds = LinkedHashMap<String, Int>()

    override fun readAttributes(view: View, attrs: AttributeSet) {
        val count = attrs.attributeCount
        for (i in 0 until count) {
            // Only the first attribute named text is examined. A literal string has no resource
            // id, so the lookup returns -1 and nothing is stored.
            if ("text" == attrs.getAttributeName(i)) {
                val resId = attrs.getAttributeResourceValue(i, -1)
                if (resId != -1) {
                    textIds[keyOf(view)] = resId
                }
                return
            }
        }
    }

    override fun applyTo(context: Context, view: View) {
        if (view is TextView) {
            textIds[keyOf(view)]?.let { id ->
                view.text = context.getString(id)
            }
        }
    }

    companion object {
        /**
         * A view with hashCode 123 and id 7 gets the key "123:7". Views without an id share the -1
         * suffix and are told apart only by hash.
         */
        @JvmStatic
        fun keyOf(view: View) = "${view.hashCode()}:${view.id}"
    }
}

package app.view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Records a view's resource-linked attributes at inflation time and
 * re-applies them to the view later.
 */
interface ViewApplier {
    /**
     * Runs when ViewFactory creates the view; applyTo finds only what was recorded here.
     */
    fun readAttributes(view: View, attrs: AttributeSet)
    fun applyTo(context: Context, view: View)
}

package guide

import android.view.View
import group.deny.highlight.shape.HighlightShape

/**
 * One highlighted view of a guide overlay and the tips view shown beside it. The highlighted view
 * is given directly or by id (looked up in the overlay's root); the tips view directly or as a
 * layout inflated when the overlay is shown.
 */
class HighlightGuideConfig(
    var highLightView: View? = null,
    var tipsView: View? = null
) {
    var viewId: Int = View.NO_ID
    var layoutRes: Int = 0
    var highlightShape: HighlightShape? = null
    /** Padding added around the highlighted view's bounds, in pixels. */
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    val constraints: MutableList<Constraint> =
        mutableListOf(Constraint.TopToBottom, Constraint.StartToStart)
    var marginOffset: GuideMarginOffset = GuideMarginOffset()
}

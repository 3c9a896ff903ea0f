/*
 * Builds a HighlightGuideConfig that highlights highLightView and places tipView with only the
 * TopToBottom and StartToStart constraints. The tip is offset by -75 dp, converted by
 * dpToPxTruncated.
 */
package app.framework.common.ui.library

import android.view.View
import guide.Constraint
import guide.GuideMarginOffset
import guide.HighlightGuideConfig
import util.dpToPxTruncated

class LibraryFragmentEnsureViewOnItemChildClickHighlight1(
    private val highLightView: View,
    private val tipView: View,
) : () -> HighlightGuideConfig {
    override fun invoke(): HighlightGuideConfig {
        return HighlightGuideConfig().apply {
            // The qualified this is needed: inside apply, a bare highLightView refers to the
            // config's own property, not to this constructor field.
            highLightView = this@LibraryFragmentEnsureViewOnItemChildClickHighlight1.highLightView
            tipsView = tipView
            val list = Constraint.TopToBottom + Constraint.StartToStart
            // Existing constraints are cleared first, so only these two apply.
            constraints.clear()
            constraints.addAll(list)
            marginOffset =
                GuideMarginOffset(
                    dpToPxTruncated(-75),
                )
        }
    }
}

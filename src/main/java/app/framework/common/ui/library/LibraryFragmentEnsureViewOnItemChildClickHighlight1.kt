package app.framework.common.ui.library

import android.view.View
import highlight.Constraint
import highlight.GuideMarginOffset
import highlight.HighlightGuideConfig

class LibraryFragmentEnsureViewOnItemChildClickHighlight1(
    private val highLightView: View,
    private val tipView: View,
) : () -> HighlightGuideConfig {
    override fun invoke(): HighlightGuideConfig {
        // A fresh config is built on each call, so nothing is shared between guides.
        return HighlightGuideConfig().apply {
            highLightView = this@LibraryFragmentEnsureViewOnItemChildClickHighlight1.highLightView
            tipsView = tipView
            val list = Constraint.Primary.and(Constraint.Secondary)
            // Existing constraints are cleared first, so only Primary and Secondary apply.
            constraints.clear()
            constraints.addAll(list)
            marginOffset =
                GuideMarginOffset(
                    androidx.activity.t_2.G(-75),
                )
        }
    }
}

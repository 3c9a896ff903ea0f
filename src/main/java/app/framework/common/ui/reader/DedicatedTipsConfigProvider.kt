/*
 * Builds the highlight configuration that places the dedicated-premium tip popup above the
 * subscribe_dedicated_tips view, aligned to its end edge.
 */
package app.framework.common.ui.reader

import com.fingerread.app.R
import guide.Constraint
import guide.GuideMarginOffset
import guide.HighlightGuideConfig
import util.dp

internal object DedicatedTipsConfigProvider : () -> HighlightGuideConfig {
    override fun invoke(): HighlightGuideConfig {
        return HighlightGuideConfig().apply {
            viewId = R.id.subscribe_dedicated_tips
            layoutRes = R.layout.pop_dedicate_premium_tips_top
            constraints.clear()
            // Cleared first so that only these two constraints apply; the margins add 2 dp at the
            // bottom and a negative 14 dp at the end.
            constraints.addAll(Constraint.BottomToTop + Constraint.EndToEnd)
            marginOffset = GuideMarginOffset(bottom = 2.dp, end = (-14).dp)
        }
    }
}

/*
 * Builds the placement for the comment more pop-up: the tips view sits below the highlighted view,
 * with their end edges aligned.
 */
package app.framework.common.ui.bookdetail

import android.view.View
import guide.Constraint
import guide.HighlightGuideConfig

class MoreTipsHighlightConfig(private val highlightView: View, private val tipsView: View) : Function0<HighlightGuideConfig> {
    override fun invoke(): HighlightGuideConfig {
        val config = HighlightGuideConfig()
        config.highLightView = highlightView
        config.tipsView = tipsView

        val constraints = Constraint.TopToBottom.plus(Constraint.EndToEnd)

        // Clearing first means only these two constraints apply.
        config.constraints.clear()
        config.constraints.addAll(constraints)
        return config
    }
}

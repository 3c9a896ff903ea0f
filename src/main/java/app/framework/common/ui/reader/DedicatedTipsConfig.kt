package app.framework.common.ui.reader

import androidx.activity.t_2
import com.fingerread.app.R
import guide.Constraint
import guide.GuideMarginOffset
import guide.HighlightGuideConfig

internal object DedicatedTipsConfig : () -> HighlightGuideConfig {
  override fun invoke(): HighlightGuideConfig {
    return HighlightGuideConfig().apply {
      viewId = R.id.subscribe_dedicated_tips
      layoutRes = R.layout.pop_dedicate_premium_tips_top
      // Default constraints are cleared so the tip is placed only against the parent anchor.
      constraints.clear()
      constraints.addAll(Constraint.Factory.build(Constraint.Anchor.PARENT))
      marginOffset = GuideMarginOffset(right = t_2.G(-14), bottom = t_2.G(2))
    }
  }
}

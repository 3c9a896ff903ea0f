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
      // Default constraints are cleared so the tip sits above the view, end edges aligned.
      constraints.clear()
      constraints.addAll(Constraint.BottomToTop + Constraint.EndToEnd)
      marginOffset = GuideMarginOffset(end = t_2.G(-14), bottom = t_2.G(2))
    }
  }
}

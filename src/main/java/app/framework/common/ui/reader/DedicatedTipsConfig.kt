package app.framework.common.ui.reader

import com.fingerread.app.R
import guide.Constraint
import guide.GuideMarginOffset
import guide.HighlightGuideConfig
import util.dpToPxTruncated

internal object DedicatedTipsConfig : () -> HighlightGuideConfig {
  override fun invoke(): HighlightGuideConfig {
    return HighlightGuideConfig().apply {
      viewId = R.id.subscribe_dedicated_tips
      layoutRes = R.layout.pop_dedicate_premium_tips_top
      // Default constraints are cleared so the tip sits above the view, end edges aligned.
      constraints.clear()
      constraints.addAll(Constraint.BottomToTop + Constraint.EndToEnd)
      marginOffset = GuideMarginOffset(end = dpToPxTruncated(-14), bottom = dpToPxTruncated(2))
    }
  }
}

/*
 * Builds a fresh HighlightGuideConfig on each call for the long-press guide; apart from its
 * layout, it is set up the same way as DragGuideHighlightFactory.
 */
package app.framework.common.ui.library

import android.view.View
import com.fingerread.app.R
import group.deny.highlight.shape.RoundedRectShape
import guide.Constraint
import guide.GuideMarginOffset
import guide.HighlightGuideConfig
import kotlin.jvm.internal.Ref
import util.DensityUtil
import util.dpToPxTruncated

internal class LongClickGuideHighlightFactory(private val lighterView: Ref.ObjectRef<View>) :
    () -> HighlightGuideConfig {
    override fun invoke(): HighlightGuideConfig {
        val view = HighlightGuideConfig()
        // The ref's element is read when invoke runs, not when the factory is built.
        view.highLightView = lighterView.element
        view.layoutRes = R.layout.layout_library_long_click_guide
        view.highlightShape =
            RoundedRectShape(
                DensityUtil.dp2px(
                    8.0f
                ),
                DensityUtil.dp2px(
                    8.0f
                ),
                0.0f
            )
        // The horizontal and vertical offsets are 2.5dp and 1.5dp, converted to pixels by
        // DensityUtil.
        view.offsetX =
            DensityUtil.dp2px(
                2.5f
            )
        view.offsetY =
            DensityUtil.dp2px(
                1.5f
            )
        view.constraints.run {
            // Clearing before addAll leaves exactly the two constraints given here.
            clear()
            addAll(
                Constraint.TopToBottom.plus(
                    Constraint.StartToStart
                )
            )
        }
        view.marginOffset = GuideMarginOffset(
            top = dpToPxTruncated(
                4
            )
        )
        return view
    }
}

/*
 * Builds a fresh HighlightGuideConfig on each call for the drag long-press guide, pointing it at
 * whatever view the shared reference holds at that moment.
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

internal class DragGuideHighlightFactory(private val lighterView: Ref.ObjectRef<View>) :
    () -> HighlightGuideConfig {
    override fun invoke(): HighlightGuideConfig {
        val view = HighlightGuideConfig()
        // The element is read at call time, so the view can be stored into the ref after this
        // factory is created.
        view.highLightView = lighterView.element
        view.layoutRes = R.layout.layout_library_drag_long_click_guide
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
        view.offsetX =
            DensityUtil.dp2px(
                2.5f
            )
        view.offsetY =
            DensityUtil.dp2px(
                1.5f
            )
        view.constraints.run {
            // The list is cleared first so that only the two constraints added here apply, even if
            // the config came with defaults.
            clear()
            addAll(
                Constraint.TopToBottom.plus(
                    Constraint.StartToStart
                )
            )
        }
        // Only the top margin is set, to 4dp converted to an integer pixel count.
        view.marginOffset = GuideMarginOffset(
            top = dpToPxTruncated(
                4
            )
        )
        return view
    }
}

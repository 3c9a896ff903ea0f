package app.framework.common.ui.rewards.dialog

import android.graphics.Rect
import android.view.View
import androidx.activity.t_2
import androidx.recyclerview.widget.RecyclerView

class MissionAdsSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Each item gets equal left and right insets and space above only, so row gaps come from
        // the top offset alone.
        outRect.set(t_2.G(12), t_2.G(8), t_2.G(12), 0)
    }
}

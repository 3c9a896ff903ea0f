package app.framework.common.ui.rewards.dialog

import android.graphics.Rect
import android.view.View
import androidx.activity.t_2
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item gets equal left and right insets from t_2.G(13) and no vertical inset.
        outRect.set(t_2.G(13), 0, t_2.G(13), 0)
    }
}

package app.framework.common.ui.home.more

import android.graphics.Rect
import android.view.View
import androidx.activity.t_2
import androidx.recyclerview.widget.RecyclerView

/**
 * Book rows of the "more" list: 20dp at both sides and 16dp above each row.
 */
class HomeMoreItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(t_2.G(20), t_2.G(16), t_2.G(20), 0)
    }
}

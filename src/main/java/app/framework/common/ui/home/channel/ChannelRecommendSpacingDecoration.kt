package app.framework.common.ui.home.channel

import android.graphics.Rect
import android.view.View

import util.dp
import androidx.recyclerview.widget.RecyclerView

import app.framework.common.ui.home.epoxy_models.AlternatingModel
import app.framework.common.ui.home.epoxy_models.BookGridItemModel
import app.framework.common.ui.home.epoxy_models.BookGridSmallItemModel
import app.framework.common.ui.home.epoxy_models.BookListItemModel
import app.framework.common.ui.home.epoxy_models.HeaderModel
import app.framework.common.ui.home.epoxy_models.PairGridModel

import com.airbnb.epoxy.EpoxyControllerAdapter

/**
 * Spaces each item in the channel list according to the Epoxy model at its position. Two-column
 * models get wide outer and narrow inner margins chosen by index parity. The three- and
 * four-column grids split the inset so every column loses the same width. Headers and list items
 * get only top spacing, and any other model gets none.
 */
class ChannelRecommendSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position: Int = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        // A position of -1 (no adapter position, as during a load-more layout) gets no offset.
        if (adapter is EpoxyControllerAdapter && position >= 0) {
            when (val model = adapter.getModelAtPosition(position)) {
                is AlternatingModel -> if (model.index % 2 == 0) {
                    // Indexed assignment calls Rect.set(left, top, right, bottom), so bottom is
                    // always 0; the even index is the left column, with 20dp on the outside and
                    // 10dp toward its partner.
                    outRect[20.dp, 16.dp, 10.dp] = 0
                } else {
                    outRect[10.dp, 16.dp, 20.dp] = 0
                }
                is PairGridModel -> if (model.index % 2 == 0) {
                    outRect[20.dp, 16.dp, 8.dp] = 0
                } else {
                    outRect[8.dp, 16.dp, 20.dp] = 0
                }
                is HeaderModel -> outRect[0, 12.dp, 0] = 0
                is BookListItemModel -> outRect[0, 12.dp, 0] = 0
                is BookGridItemModel -> when (model.index % 3) {
                    // Each column's left and right insets add up to about 26.67dp (20 + 6.67,
                    // 13.33 + 13.33, 6.67 + 20), so the three cells stay equally wide.
                    0 -> outRect[20.dp, 12.dp, 6.6666665f.dp.toInt()] = 0
                    1 -> outRect[13.333333f.dp.toInt(), 12.dp, 13.333333f.dp.toInt()] = 0
                    else -> outRect[6.6666665f.dp.toInt(), 12.dp, 20.dp] = 0
                }
                is BookGridSmallItemModel -> when (model.index % 4) {
                    // Each of the four columns takes 22dp in total (20 + 2, 14 + 8, 8 + 14, 2 +
                    // 20), which keeps the cells equal in width.
                    0 -> outRect[20.dp, 12.dp, 2f.dp.toInt()] = 0
                    1 -> outRect[14f.dp.toInt(), 12.dp, 8.dp] = 0
                    2 -> outRect[8.dp, 12.dp, 14f.dp.toInt()] = 0
                    3 -> outRect[2f.dp.toInt(), 12.dp, 20.dp] = 0
                }
                else -> outRect.setEmpty()
            }
        } else {
            outRect.setEmpty()
        }
    }
}

/*
 * Wraps a recommendation shelf in a nested-scroll host. When a RecyclerView is added as a child,
 * the host attaches its lazily built click listener to it, and that listener reports taps through
 * the listener callback using the recommend field. The nested Adapter binds each Book to a cover
 * image, title and tag badge. The recommend field must be set before any tap arrives, since the
 * click path reads it.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.Book
import app.model.StoreRecommend
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import imageloader.ImageLoader
import elritix.io.component.widget.NestedScrollableHost
import imageoptions.ImageOptions

class HorizontalScroller protected constructor(context: Context) : NestedScrollableHost(context, null) {
    private val itemTouchListener by lazy { HorizontalScrollerItemClickListener(this) }

    lateinit var recommend: StoreRecommend
    var listener: ((String, StoreRecommend) -> Unit)? = null

    /**
     * Only RecyclerView children get the listener; any other child view is added without one.
     */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child as? RecyclerView)?.addOnItemTouchListener(itemTouchListener)
    }

    class Adapter protected constructor() : BaseQuickAdapter<Book, BaseViewHolder>(0) {
        override fun convert(helper: BaseViewHolder, item: Book) {
            val sdv = helper.getView<ImageView>(R.id.item_ranking_book_cover)
            ImageLoader.with(sdv)
                    .load(item.cover?.vert)
                    .placeholder(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
                    .transition(ImageOptions.defaultTransition())
                    .into(sdv)

            helper.setText(R.id.item_ranking_book_title, item.name)

            val tag = item.bookTag
            // A blank tag hides the badge; its text is set either way.
            helper.setVisible(R.id.add_on_icon, tag.isNotBlank())
                    .setText(R.id.add_on_icon, tag)
        }
    }
}

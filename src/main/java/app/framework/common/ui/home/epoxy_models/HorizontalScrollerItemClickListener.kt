/*
 * Forwards a tap at a list position to the scroller's callback, passing that book's id as a string
 * along with the recommendation; with no callback set, taps are ignored.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class HorizontalScrollerItemClickListener(val scroller: HorizontalScroller) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        scroller.listener?.let { it(scroller.recommend.books[position].id.toString(), scroller.recommend) }
    }
}

/*
 * Passes the tapped book's id, as a string, together with the full recommendation to the item's
 * callback; the position indexes recommend.books directly.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class RankingRecommendItemClickListener(val item: RankingRecommendItem) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        item.listener?.let { it(item.recommend.books[position].id.toString(), item.recommend) }
    }
}

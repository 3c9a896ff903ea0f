/*
 * Hands the navigation entry at the tapped position to the item's callback, if one is set.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class NavigatorItemClickListener(val item: NavigatorItem) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        item.listener?.let { it(item.storeNavigation[position]) }
    }
}

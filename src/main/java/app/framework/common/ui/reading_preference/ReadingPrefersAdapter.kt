/*
 * Draws one row per Prefer: its class name and a selected icon when selected is 1 (the unselected
 * icon otherwise). Taps on the icon go to the fragment's item-child listener.
 */
package app.framework.common.ui.reading_preference

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import entity.Prefer

class ReadingPrefersAdapter : BaseQuickAdapter<Prefer, BaseViewHolder>(R.layout.item_reading_prefer_layout) {

    override fun convert(helper: BaseViewHolder, item: Prefer) {
        // Without registering the icon as a clickable child, the fragment's toggle listener would
        // never fire.
        helper.addOnClickListener(R.id.iv_preferred).apply {
            setImageResource(
                R.id.iv_preferred,
                if (item.selected == 1) R.drawable.ic_reading_preferred_selected else R.drawable.ic_reading_preferred_unselected
            )
            setText(R.id.tv_class_name, item.className)
        }
    }
}

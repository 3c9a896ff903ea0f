/*
 * Binds each reward as its value joined with its coin name, plus an image and a selected marker
 * shown only at selectedPosition. Taps on the item view go through the adapter's child click
 * callback, with the item set as the view's tag.
 */
package app.framework.common.ui.gift

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import app.model.RewardItem

class RewardListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_reward) {

    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, rewardItem: Any) {
        // Any element that is not a RewardItem makes this cast throw ClassCastException.
        rewardItem as RewardItem
        helper.setText(R.id.item_reward_coin, "${rewardItem.value}${rewardItem.coin_name}").setVisible(
            R.id.item_reward_selected,
            selectedPosition == helper.bindingAdapterPosition
        ).setEnabled(R.id.item_reward_coin, selectedPosition == helper.bindingAdapterPosition)
            .addOnClickListener(R.id.item_reward_view).setTag(R.id.item_reward_view, rewardItem)
            .setImageResource(R.id.item_reward_image, rewardItem.img)
    }

}

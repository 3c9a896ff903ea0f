/*
 * Splits motion menu entries between the upper and lower recommend areas of the mine screen,
 * keeping input order. Entries whose position is exactly "up" go to the upper adapter, and every
 * other value goes to the lower one. Each area is shown and filled only when its list is
 * non-empty.
 */
package app.framework.common.ui.mine

import android.view.View
import app.model.MotionMenu

internal class MotionMenuSubscribeHandler(private val owner: MineFragment) : (List<MotionMenu>) -> Unit {
    override fun invoke(motion: List<MotionMenu>) {
        with(owner) {
            val motionItemUp = ArrayList<MotionMenu>()
            val motionItemDown = ArrayList<MotionMenu>()
            for (data in motion) {
                if (data.position == "up") {
                    motionItemUp.add(data)
                } else {
                    motionItemDown.add(data)
                }
            }

            if (motionItemUp.isNotEmpty()) {
                mBinding.recommendBanner.visibility = View.VISIBLE
                motionMenuUpAdapter.setNewData(motionItemUp)
            } else {
                mBinding.recommendBanner.visibility = View.GONE
            }

            // An empty list hides the area without clearing its adapter, so earlier entries stay
            // in it.
            if (motionItemDown.isNotEmpty()) {
                mBinding.recommendBannerWrap.visibility = View.VISIBLE
                motionMenuDownAdapter.setNewData(motionItemDown)
            } else {
                mBinding.recommendBannerWrap.visibility = View.GONE
            }
        }
    }
}

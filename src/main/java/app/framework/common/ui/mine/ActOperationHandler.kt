/*
 * Fills the mine screen's banner carousel from an operations list, or hides it when the total is
 * zero or the list is null or empty. Invoked with the list, it sets placeholder images, wraps each
 * entry in a BannerItem, shows the page indicator only for a total of two or more, and makes the
 * carousel visible. It logs one show event per entry and one tracked show for the first entry,
 * then attaches a listener built from the same list. All state it changes lives on the owning
 * fragment's binding.
 */
package app.framework.common.ui.mine

import android.view.View
import androidx.core.os.bundleOf
import com.fingerread.app.R
import app.model.ActOperationList
import group.deny.app.analytics.ExternalEventTracker

/**
 * 加载 banner线上运营数据 推荐位
 */
internal class ActOperationHandler(private val owner: MineFragment) : (ActOperationList) -> Unit {
    override fun invoke(actOpera: ActOperationList) {
        with(owner) {
            if (actOpera.total > 0 && !actOpera.list.isNullOrEmpty()) {
                mBinding.menuUp.config.run {
                    placeResId = R.drawable.banner_placeholder
                    errorResId = R.drawable.banner_placeholder
                }
                mBinding.menuUp.setData(actOpera.list.map { BannerItem(it) })
                // The check reads total, not the list size, so a total of 3 with one list entry
                // still shows the indicator.
                if (actOpera.total < 2) {
                    mBinding.menuUp.indicatorView.visibility = View.GONE
                } else {
                    mBinding.menuUp.indicatorView.visibility = View.VISIBLE
                }
                mBinding.menuUp.visibility = View.VISIBLE
                mBinding.menuUp.visibility = View.VISIBLE
                for (item in actOpera.list) {
                    ExternalEventTracker.mFbLogger.logEvent(
                        "event_banner_show",
                        bundleOf("position" to "19", "event_id" to item.id.toString())
                    )
                }
                // Only the first entry reaches the view-model tracker, while the loop above logs
                // every entry.
                actOpera.list.firstOrNull()?.let {
                    saViewModel.trackBannerShow("2", it.id.toString(), "0", true, it.eventId, it.groupId.toString())
                }
                mBinding.menuUp.setOnIndicatorPositionChangedListener(BannerClickAdapter(owner, actOpera))
            } else {
                mBinding.menuUp.visibility = View.GONE
                mBinding.menuUp.visibility = View.GONE
            }
        }
    }
}

/*
 * Reports taps on the operation-list banner to the fragment's tracking view model, identifying the
 * tapped entry by id, position, event and group.
 */
package app.framework.common.ui.mine

import app.model.ActOperationList
import elritix.io.component.widget.BannerView

class BannerClickAdapter(
    val fragment: MineFragment,
    private val group: ActOperationList
) : BannerView.OnBannerClickListener {
    override fun onBannerClick(index: Int) {
        // The index must lie within group.list, or the lookups throw.
        fragment.saViewModel.trackBannerShow(
            "2",
            group.list[index].id.toString(),
            index.toString(),
            show = true,
            eventId = group.list[index].eventId,
            groupId = group.list[index].groupId.toString(),
        )
    }

}

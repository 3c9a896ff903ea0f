package app.framework.common.ui.mine

import app.model.ActOperationList
import elritix.io.component.widget.BannerView

class BannerClickAdapter(
    val fragment: MineFragment,
    private val group: ActOperationList
) : BannerView.OnBannerClickListener {
    /**
     * index must lie within group.list, otherwise the lookup throws before anything is tracked.
     */
    override fun onBannerClick(index: Int) {
        fragment.sensorsAnalyticsViewModel.value.trackBannerShow(
            "2",
            group.list[index].id.toString(),
            index.toString(),
            isClick = true,
            itemId = group.list[index].eventId,
            moduleId = group.list[index].groupId.toString(),
        )
    }

}

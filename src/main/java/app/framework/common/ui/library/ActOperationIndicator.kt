package app.framework.common.ui.library

import app.model.ActOperationList
import elritix.io.component.widget.BannerView

/**
 * Reports each banner page the library header's banner turns to, as ActOperationHandler reports
 * the first one.
 */
internal class ActOperationIndicator(
    private val fragment: LibraryFragment,
    private val group: ActOperationList,
) : BannerView.OnBannerClickListener {
    override fun onBannerClick(index: Int) {
        val item = group.list[index]
        fragment.saViewModel.trackBannerShow(
            "2",
            item.id.toString(),
            index.toString(),
            true,
            item.eventId,
            item.groupId.toString(),
        )
    }
}

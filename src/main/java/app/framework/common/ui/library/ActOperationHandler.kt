/*
 * Receives a list of operation banners and stores it on the library fragment. It adds a banner
 * header above the shelf list only when the shelf is not in edit mode, the adapter has no header
 * yet and the list has items. Each operation becomes a banner item, and the page indicator is
 * shown only for a total of two or more. While the list has not been scrolled away, the root
 * layout is pinned to the top after a delay, and a refresh may follow. Every banner gets a show
 * event, the first one also gets a show record, and an indicator listener is attached.
 */
package app.framework.common.ui.library

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.model.ActOperationList
import com.fingerread.app.R
import group.deny.app.analytics.ExternalEventTracker
import elritix.io.component.widget.BannerView

internal class ActOperationHandler(private val fragment: LibraryFragment) : (ActOperationList) -> Unit {
    override fun invoke(operations: ActOperationList) {
        // Stored before the guard, so the latest list is kept even when no header is added.
        fragment.actOperation = operations
        // headerLayoutCount == 0 keeps repeated deliveries from adding a second header, and the
        // non-empty check makes the later list[0] reads safe.
        if (!fragment.edit && fragment.mAdapter.headerLayoutCount == 0 && operations.total > 0 && !operations.list.isNullOrEmpty()) {
            fragment.libraryItemDecoration.hasHeader = true
            fragment.mAdapter.addHeaderView(fragment.headerBannerView)
            val banner = fragment.headerBannerView.findViewById<BannerView>(R.id.library_recommend_banner)
            val config = banner.config
            config.placeResId = R.drawable.banner_placeholder
            config.errorResId = R.drawable.banner_placeholder
            banner.setData(operations.list.map {
                fragment.ActBannerItem(it)
            })
            val point = banner.indicatorView
            // This checks total, not the list size: a total of 1 hides the indicator, a total of 3
            // shows it.
            if (operations.total < 2) {
                point.visibility = View.GONE
            } else {
                point.visibility = View.VISIBLE
            }
            if (!fragment.isScrolledAway(fragment.mBinding.shelfList)) {
                fragment.mBinding.shelfList.postDelayed({
                    // If activity is null, null == false evaluates to false, so the layout is left
                    // unchanged.
                    if (fragment.activity?.isInMultiWindowMode == false) {
                        val params =
                            fragment.mBinding.root.layoutParams as ConstraintLayout.LayoutParams
                        params.topToTop = R.id.layout
                        fragment.mBinding.root.layoutParams = params
                        fragment.mBinding.guideline.visibility = View.GONE
                        fragment.mBinding.separator.visibility = View.GONE
                    }
                }, 200)
                if (fragment.nodeleteAnim) {
                    fragment.mBinding.shelfList.postDelayed(
                        LibraryDelayedRefresh(fragment, 0),
                        400
                    )
                }
            }
            operations.list.forEach { item ->
                val id = item.id.toString()
                ExternalEventTracker.mFbLogger.logEvent(
                    "event_banner_show",
                    bundleOf(
                        "position" to "18",
                        "event_id" to id,
                    )
                )
            }
            fragment.saViewModel.trackBannerShow(
                "2",
                operations.list[0].id.toString(),
                "0",
                true,
                operations.list[0].eventId,
                operations.list[0].groupId.toString(),
            )
            banner.setOnIndicatorPositionChangedListener(
                ActOperationIndicator(fragment, operations)
            )
        }
    }
}

/*
 * The type decides how target and extra are cast and what a click does. Type 0 passes the extra
 * name and the book id to the item's flItemClick. Type 1 pushes a finish notice's ids to the
 * reader's rewards positionSubject. Any other type opens a banner URL. Every click is then
 * reported to SensorsDataAutoTrackHelper.
 */
package app.framework.common.ui.genre.more

import android.view.View
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.ui.rewards.dialog.CheckInSuccessDialog
import app.model.DialogRecommendBanner
import app.model.FinishNotice
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import navigation.UrlRouter

class TaggedClickListener(
    val type: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val item = target as BookGenreListItem
                val name = extra as String
                // If flItemClick is null, nothing happens, but the click is still tracked.
                item.flItemClick?.invoke(name, item.book.id.toString())
            }
            1 -> {
                val fragment = target as ReaderFragment
                val report = extra as FinishNotice
                fragment.rewardsViewModel.value
                    .positionSubject.onNext(report.finishIds.toIntArray())
            }
            else -> {
                val fragment = target as CheckInSuccessDialog
                val banner = extra as DialogRecommendBanner
                UrlRouter.apply {
                    val context = fragment.requireContext()
                    // When openUrlWithSource returns false, the login screen is started instead;
                    // the source is tagged "lottery".
                    if (!openUrlWithSource(
                            context,
                            banner.url,
                            "lottery"
                        )
                    ) {
                        LoginActivity.LoginNavigator.start(fragment.requireContext())
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

/*
 * One View.OnClickListener class serves several click sites. The action value decides how target
 * and parameter are cast and called. After each branch's handler runs, the click is reported to
 * SensorsDataAutoTrackHelper.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.view.View
import androidx.activity.h_2
import app.framework.common.ui.search.result.SearchResultItem
import app.framework.common.widgets.swipedismiss.Notifier
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// Shared click listener; action selects which owner the click is dispatched to.
class ClickDispatcher(
    val action: Int,
    val target: Any?,
    val parameter: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 needs a BookRankingNewItem target and a String parameter. Action 1 needs a
        // SearchResultItem target, and its callback also gets the book id. Any other action needs
        // a listener target and a Notifier parameter. If the target and action don't match, the
        // `as` cast throws ClassCastException.
        when (action) {
            0 -> {
                (target as BookRankingNewItem).mFlItemClick?.invoke(parameter as String)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                (target as SearchResultItem).run { onItemClick?.invoke(parameter as String, book.id.toString()) }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                (target as View.OnClickListener).onClick(v)
                (parameter as Notifier).run { view.animate().cancel(); view.post(h_2(this, 3)) }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}

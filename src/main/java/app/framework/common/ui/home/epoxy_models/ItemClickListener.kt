package app.framework.common.ui.home.epoxy_models

import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.genre.more.BookGenreListItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * type 0 expects a BookLikeItem and any other value a BookGenreListItem. A mismatched item throws
 * ClassCastException. Both pass name and the book id as a string.
 */
class ItemClickListener(val item: FrameLayout, val name: String, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (item as BookLikeItem).tagListener?.invoke(name, item.book.id.toString())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                (item as BookGenreListItem).flItemClick?.invoke(name, item.book.id.toString())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}

/*
 * Sends clicks to one of two owners, chosen by type and cast to match. For the filter layout it
 * commits the choice. It hides the layout, copies the selected filter, status and sort into the
 * pending fields and clears the selections. Then it tells submitListener whether any value
 * differed.
 */
package app.framework.common.ui.home.tag

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** Type 0 handles the retry click of the tag book list; any other type submits the filter layout. */
class TagClickListener(private val owner: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> (owner as TagBookListFragment).onRetryClicked(view!!)
            else -> {
                val filterLayout = owner as FilterLayout
                // This comparison must run before the copy below, because the copy would erase the
                // difference.
                val changed = filterLayout.selectedFilter != filterLayout.pendingFilter ||
                        filterLayout.selectedStatus != filterLayout.pendingStatus ||
                        filterLayout.selectedSort != filterLayout.pendingSort
                filterLayout.apply {
                    visibility = View.GONE

                    pendingFilter = selectedFilter
                    pendingStatus = selectedStatus
                    pendingSort = selectedSort

                    // The selections start as null for the next opening, and the callback receives
                    // the values just committed.
                    selectedFilter = null
                    selectedStatus = null
                    selectedSort = null

                    submitListener?.invoke(changed, pendingFilter, pendingStatus, pendingSort)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}

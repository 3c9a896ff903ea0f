package app.framework.common.ui.library.dialog

import android.widget.RadioGroup
import com.fingerread.app.R

/**
 * Reports the order picked in the sort dialog (12 time updated, 11 recent reading, 10 default)
 * and closes the dialog.
 */
internal class SortCheckedChangeListener(private val dialog: LibrarySortDialog) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        dialog.onSortType(
            when (checkedId) {
                R.id.dialog_library_more_time_updated -> 12
                R.id.dialog_library_more_recent_reading -> 11
                else -> 10
            }
        )
        dialog.dismiss()
    }
}

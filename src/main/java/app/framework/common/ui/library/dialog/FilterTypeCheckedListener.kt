package app.framework.common.ui.library.dialog

import android.widget.RadioGroup
import com.fingerread.app.R

/**
 * Reports the filter picked in the filter dialog ("updated today" is 1, "all" is 0) and closes
 * the dialog.
 */
internal class FilterTypeCheckedListener(private val dialog: LibraryFilterDialog) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        dialog.filterTypeListener(if (checkedId == R.id.dialog_library_more_updated_today) 1 else 0)
        dialog.dismiss()
    }
}

/*
 * Handles two navigation clicks by the integer given at construction: 0 sends a back press to the
 * reader fragment's activity if it is attached, and any other value runs the more dialog's action
 * callback and then dismisses the dialog.
 */
package app.framework.common.ui.reader

import android.view.View
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderNavClickListener(
    private val fragment: Fragment,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            0 -> (fragment as ReaderFragment).activity?.onBackPressed()
            else -> (fragment as ReaderMoreDialog).apply {
                onActionClick?.invoke()
                dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

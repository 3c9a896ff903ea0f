/*
 * Routes a click to one of three targets chosen by type: 0 submits the issue report dialog, 1
 * toggles the reader toolbar, and any other value forwards to the settings listener. target is
 * cast to the type its branch expects, so a mismatched pair throws ClassCastException.
 */
package app.framework.common.ui.reader

import android.view.View
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import device.ToastUtil

class DispatchClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val dialog = target as IssueReportDialog
                // RadioGroup reports -1 when nothing is checked, so the hint toast shows and the
                // dialog stays open; an unmapped button id falls back to issue type 1.
                if (dialog.binding!!.typeGroup.checkedRadioButtonId <= 0) {
                    ToastUtil.show(
                        dialog.requireContext(), dialog.getString(R.string.report_issue_empty_hint)
                    )
                } else {
                    dialog.onIssueTypeSelected?.invoke(
                        dialog.issueTypeMap[dialog.binding!!.typeGroup.checkedRadioButtonId] ?: 1,
                        dialog.binding!!.reportIssueContent.text.toString()
                    )
                    dialog.dismiss()
                }
            }

            1 -> {
                (target as ReaderFragment).toggleToolbar()
            }

            else -> {
                val view = target as ReaderSettingView
                view.menuListener?.onSettingsClicked()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

/*
 * Gives the report dialog's submit button the themed background when the first reason is picked,
 * and reports every radio change to SensorsDataAutoTrackHelper.
 */
package app.framework.common.ui.bookdetail

import android.widget.RadioGroup

import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReportCheckedChangeListener(val dialog: BookReportDialog) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val reportDialog = dialog
        // Highlights the submit button once the first reason has been picked.
        if (!reportDialog.isReasonChecked) {
            val binding = reportDialog.mBinding
            binding.reportButton.setBackgroundResource(R.drawable.button_theme_round_36)
            // With the flag set, later changes of reason skip the background change.
            reportDialog.isReasonChecked = true
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }
}

/*
 * Keeps the setting view's progress label in step with its seek bar and reports moves made by the
 * user to the menu listener.
 */
package app.framework.common.ui.reader

import android.widget.SeekBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ReaderProgressSeekListener(
    private val settingView: ReaderSettingView
) : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = settingView.run {
        // Progress is zero-based, so both sides gain one: progress 0 on a bar with max 9 shows
        // "1/10".
        progressTextView.text = "${progress + 1}/${progressSeekBar.max + 1}"
        if (fromUser) {
            menuListener?.onLineSelected(progress)
        }
    }
}

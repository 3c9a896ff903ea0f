/*
 * Forwards brightness changes from the setting view's seek bar to its settings listener, and
 * reports each finished drag to the analytics tracker.
 */
package app.framework.common.ui.reader

import android.widget.SeekBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class BrightnessSeekListener(private val settingView: ReaderSettingView) : SeekBar.OnSeekBarChangeListener {

  override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    // Only user drags are forwarded, so progress set from code does not call onBrightnessChanged;
    // the value comes from the setting view's own brightness bar, not the seekBar argument.
    if (fromUser) {
      settingView.settingListener?.onBrightnessChanged(settingView.brightnessSeekBar.progress, false)
    }
  }

  override fun onStartTrackingTouch(seekBar: SeekBar?) {}

  @SensorsDataInstrumented
  override fun onStopTrackingTouch(seekBar: SeekBar?) {
    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
  }
}

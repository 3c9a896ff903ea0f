/*
 * Sends the font size for the segment bar value to the settings listener, both while dragging and
 * on release; values start at 1, so value 1 picks fontSizes[0].
 */
package app.framework.common.ui.reader

import app.framework.common.widgets.SegmentSeekBar

class ReaderSegmentSeekListener(private val settingView: ReaderSettingView) :
    SegmentSeekBar.OnSeekListener() {

  override fun onProgressChanged(value: Int) {
    settingView.settingListener?.onFontSizeChanged(settingView.fontSizes[value - 1])
  }

  override fun onSeekFinished(value: Int) {
    settingView.settingListener?.onFontSizeChanged(settingView.fontSizes[value - 1])
  }
}

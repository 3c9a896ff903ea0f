package app.framework.common.ui.reader

import android.widget.RadioGroup
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Maps the checked radio button to a font type and forwards it to the setting view's listener if
 * one is set; any id other than the Libre and Lato buttons falls back to SYSTEM.
 */
class ReaderFontGroupListener(
    private val settingView: ReaderSettingView
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        settingView.settingListener?.onFontChanged(
            when (checkedId) {
                R.id.reader_setting_font_libre -> TextFontType.LIBRE
                R.id.reader_setting_font_lato -> TextFontType.LATO
                else -> TextFontType.SYSTEM
            }
        )
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }
}

package app.framework.common.ui.settings

import android.widget.RadioGroup
import androidx.lifecycle.lifecycleScope
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.launch

internal class SettingsRadioListener(private val fragment: SettingsFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The switch runs on the fragment's lifecycle scope and is cancelled if that lifecycle ends;
        // tracking does not wait for it.
        fragment.lifecycleScope.launch {
            fragment.switchEnvironment()
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }

}

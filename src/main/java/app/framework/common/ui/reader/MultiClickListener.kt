/*
 * Click handler for three screens, chosen by kind: kind 0 emits a count of 10 in the batch
 * subscribe fragment, kind 1 reports the auto-unlock switch state from the reader more dialog, and
 * any other kind raises the font seek bar by one. Each branch reports the click to the analytics
 * auto-tracker last.
 */
package app.framework.common.ui.reader

import android.view.View
import app.ui.binding.BulkUnlockBinding
import app.ui.binding.ReaderMoreBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class MultiClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as BatchSubscribeFragment
                fragment.checkSelectedTab(v)
                (fragment.binding!! as BulkUnlockBinding).loading.setVisibility(View.VISIBLE)
                // The loading view is made visible before the count is emitted, so it shows while
                // the request runs.
                fragment.viewModel.observerCountSubject.onNext(10)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                val dialog = target as ReaderMoreDialog
                dialog.autoUnlockListener?.invoke((dialog.binding!! as ReaderMoreBinding).autoUnlockSwitch.isChecked())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val seekBar = (target as ReaderSettingView).fontProgressBar
                // Capped at progressMax: one below the maximum reaches it, and at the maximum the
                // value stays.
                seekBar.progress = if (seekBar.progress < seekBar.progressMax) seekBar.progress + 1 else seekBar.progressMax
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}

/*
 * Handles three unrelated reader clicks, and the integer given at construction picks the target's
 * real type. The object passed as target must therefore match that integer, or the cast throws
 * ClassCastException. 0 refreshes a batch-subscribe fragment's tab and count, 1 toggles the
 * brightness setting, and any other value starts a purchase from a subscribe dialog.
 */
package app.framework.common.ui.reader

import android.view.View
import androidx.core.view.isVisible
import app.framework.common.ui.payment.PayActivity
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.ExternalEventTracker

class ReaderClickListener(
    private val target: Any,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            0 -> (target as BatchSubscribeFragment).apply {
                checkSelectedTab(view)
                binding.loading.isVisible = true
                // Pushes the number of currently available ids, or 0 when the subject holds no
                // value, so observers recount while the loading view shows.
                viewModel.observerCountSubject.onNext(viewModel.availableIdsSubject.value?.size ?: 0)
            }
            1 -> (target as ReaderSettingView).apply {
                displayRootView = !displayRootView
                val brightnessImage = if (displayRootView) {
                    R.drawable.ic_reader_brightness_selected
                } else {
                    R.drawable.ic_reader_brightness_normal
                }
                brightnessSystemView.setCompoundDrawablesWithIntrinsicBounds(brightnessImage, 0, 0, 0)
                // The seek bar is usable only when displayRootView is false, and the listener gets
                // both the current progress and the new flag.
                val enable = displayRootView.not()
                brightnessSeekBar.isEnabled = enable
                settingListener?.onBrightnessChanged(brightnessSeekBar.progress, displayRootView)
            }
            else -> (target as SubscribeDialog).apply {
                paymentManager?.let {
                    ExternalEventTracker.logAddToCart(sourceTag ?: "0")
                    listener?.onConfirm(it.sku)
                    ExternalEventTracker.trackAddToCart("express")
                }
                if (paymentManager == null) {
                    ExternalEventTracker.logAddToCart(sourceTag ?: "0")
                    context.startActivity(
                        PayActivity.createIntent(
                            context, autoBack = true, source = sourceTag, sourcePage = "reader"
                        )
                    )
                    ExternalEventTracker.trackAddToCart("recharge")
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

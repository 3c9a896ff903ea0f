/*
 * Click handler for four targets, chosen by kind. Kind 0 emits a count of 50 in the batch
 * subscribe fragment, and kind 1 reports the comments switch from the reader more dialog. Kind 2
 * lowers the font seek bar with a floor of 1, and any other kind handles the subscribe dialog's
 * unlock button. Each branch reports the click to the analytics auto-tracker last.
 */
package app.framework.common.ui.reader

import android.view.View
import androidx.core.os.bundleOf
import app.ui.binding.BulkUnlockBinding
import app.ui.binding.ReaderMoreBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.ExternalEventTracker

class UnlockClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as BatchSubscribeFragment
                fragment.checkSelectedTab(v)
                (fragment.binding!! as BulkUnlockBinding).loading.setVisibility(View.VISIBLE)
                fragment.viewModel.observerCountSubject.onNext(50)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                val dialog = target as ReaderMoreDialog
                dialog.commentsListener?.invoke((dialog.binding!! as ReaderMoreBinding).commentsSwitch.isChecked())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                val seekBar = (target as ReaderSettingView).fontProgressBar
                // Floor of 1: progress 5 becomes 4, while 1 or below becomes 1.
                seekBar.progress = if (seekBar.progress > 1) seekBar.progress - 1 else 1
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val dialog = target as SubscribeDialog
                // A missing or non-Boolean tag counts as true, so the dialog unlocks directly;
                // only a tag of false takes the purchase path.
                if ((dialog.mBinding.buttonUnlock.tag as? Boolean) ?: true) {
                    // The second argument is true only when the subscribe info type is 4; with no
                    // subscribe info it is false.
                    dialog.listener?.onCheckedChange(dialog.mBinding.autoUnlock.isChecked(), dialog.subscribeInfo?.type == 4)
                    dialog.dismiss()
                } else {
                    // Without a source tag, the content id falls back to "0".
                    val bookId = dialog.sourceTag ?: "0"
                    ExternalEventTracker.mFbLogger.logEvent(
                        "fb_mobile_add_to_cart",
                        1.0,
                        bundleOf(
                            Pair("fb_content_type", "product"),
                            Pair("fb_content_id", bookId),
                            Pair("fb_currency", "USD")
                        )
                    )
                    // Passes the payment manager's sku to onSelect, or null when there is no
                    // payment manager; the dialog stays open on this path.
                    dialog.listener?.onSelect(dialog.paymentManager?.sku)
                }
                // Both paths reach this point, so the unlock_book event logs the auto-unlock
                // switch as the text "true" or "false" either way.
                val checked = dialog.mBinding.autoUnlock.isChecked()
                ExternalEventTracker.mFbLogger.logEvent(
                    "unlock_book",
                    bundleOf(
                        Pair("auto", if (checked) "true" else "false")
                    )
                )
                // Also reports the switch state to the analytics unlockBook call, after the
                // Facebook event.
                ExternalEventTracker.mAnalytics.unlockBook(checked)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}

/*
 * Forwards an ad click to the dialog's listener, and does nothing while that listener is null.
 */
package app.framework.common.ui.rewards.dialog

import app.model.AdConfig

class AdClickHandler(private val dialog: MissionAdsDialog) : (AdConfig) -> Unit {
    override fun invoke(adConfig: AdConfig) {
        dialog.adClickListener?.invoke(adConfig)
    }
}

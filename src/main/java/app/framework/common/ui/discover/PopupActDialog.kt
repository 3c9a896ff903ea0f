/*
 * Shows a popup activity as a dialog. The image from mPopupAct fills an AreaClickView, and the act
 * also supplies that view's confirm and cancel rectangles. Confirm tries to open the act's URL. On
 * success it logs a click event with the act id and closes; otherwise it opens the login screen.
 */
package app.framework.common.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.framework.common.BaseBindingFragment
import app.framework.common.ui.login.LoginActivity
import app.framework.common.widgets.AreaClickView
import app.ui.binding.PopupCoverBinding
import com.fingerread.app.R
import group.deny.app.analytics.ExternalEventTracker
import imageloader.ImageLoader
import app.model.PopupAct
import navigation.UrlRouter

class PopupActDialog : BaseBindingFragment<PopupCoverBinding>() {
    lateinit var mPopupAct: PopupAct

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PopupCoverBinding {
        return PopupCoverBinding.bind(
            inflater.inflate(R.layout.dialog_popup_act, container, false)
        )
    }

    override fun onStart() {
        super.onStart()
        // Sizes the dialog window to 75.2% of the screen width, with height wrapping the content;
        // a 1080 px wide screen gives 812 px. Nothing changes if there is no dialog window.
        val displayMetrics = requireContext().resources.displayMetrics
        val width = displayMetrics.widthPixels
        dialog?.window?.setLayout(
            (width * 0.752).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mPopupAct is only assigned from outside; if it was never set, nothing is drawn and
        // dismiss() runs instead.
        if (::mPopupAct.isInitialized) {
            binding.apply {
                popupCover.setAreas(object :
                    AreaClickView.OnAreaClickListener {
                    override fun onConfirmClick() {
                        // The event is logged only after openUrlWithSource reports a successful
                        // open; a false result sends the user to login instead.
                        if (UrlRouter.openUrlWithSource(
                                requireContext(),
                                mPopupAct.url
                            )
                        ) {
                            var event = mPopupAct.id.toString()
                            ExternalEventTracker.mFbLogger.logEvent(
                                "event_dialog_click",
                                bundleOf(
                                    "position" to "main",
                                    "event_id" to event,
                                )
                            )
                            dismiss()
                        } else {
                            // The dialog is not dismissed on this path.
                            startActivity(
                                LoginActivity.LoginNavigator.createIntent(
                                    requireContext()
                                )
                            )
                        }
                    }

                    override fun onCancelClick() {
                        dismiss()
                    }

                    // Taps outside both rectangles are ignored, so apart from a successful confirm
                    // only the cancel area closes the popup.
                    override fun onOutsideClick() {
                    }
                }, mPopupAct.cancelRectF, mPopupAct.confirmRectF)
                // The placeholder cover shows until the act image loads.
                ImageLoader.with(requireContext()).load(mPopupAct.image)
                    .placeholder(R.drawable.place_holder_cover)
                    .into(popupCover)
            }
        } else {
            dismiss()
        }
    }

    override fun initViews() {
    }
}

/*
 * Shows a centred rating prompt as a dialog fragment with three actions: open the app market, send
 * feedback when logged in, or close. onCreateDialog picks the fullscreen-style theme, onStart
 * sizes the window to 80% of the screen width, and onViewCreated wires the buttons on the inflated
 * binding.
 */
package app.framework.common.ui.mine

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.framework.common.BaseBindingFragment
import app.framework.common.ui.feedback.user.UserFeedBackActivity
import com.fingerread.app.R
import app.ui.binding.RatingSuggestBinding

class RatingDialog : BaseBindingFragment<RatingSuggestBinding>() {

    override fun initViews() {

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RatingSuggestBinding =
        RatingSuggestBinding.bind(inflater.inflate(R.layout.dialog_rating, container, false))

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // On a screen 1080 pixels wide, the dialog is 864 pixels wide, and its height follows
            // the content.
            setLayout(
                (resources.displayMetrics.widthPixels * 0.8f).toInt(),
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding as RatingSuggestBinding) {
            rating.setOnClickListener {
                requireContext().browseMarket()
                // dismissAllowingStateLoss lets the dismissal go ahead even after the fragment's
                // state has been saved.
                dismissAllowingStateLoss()
            }
            suggesting.setOnClickListener {
                runIfLoggedIn(this@RatingDialog) {
                    val context = requireContext()
                    context.startActivity(Intent(context, UserFeedBackActivity::class.java))
                    dismiss()
                }
                // This runs after runIfLoggedIn returns, so the dialog closes even if the feedback
                // block does not run.
                dismiss()
            }
            close.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }
}

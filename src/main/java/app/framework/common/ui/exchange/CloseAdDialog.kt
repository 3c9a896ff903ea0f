/*
 * Shows a confirm-or-close dialog: confirm runs the optional dismissListener and then dismisses,
 * close only dismisses, and onStart sizes the window to 83% of screen width, centred and as tall
 * as its content.
 */
package app.framework.common.ui.exchange

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.framework.common.BaseBindingFragment
import databinding.CloseAdDialogBinding

class CloseAdDialog : BaseBindingFragment<CloseAdDialogBinding>() {

    public var dismissListener: (() -> Unit)? = null

    public override fun initViews() {
        (binding!! as CloseAdDialogBinding).dialogConfirm.setOnClickListener {
            // The listener runs before dismiss, so it can still use the dialog's state; when
            // unset, confirm behaves like close.
            dismissListener?.invoke()
            dismiss()
        }
        (binding!! as CloseAdDialogBinding).dialogClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.let {
            // On a screen 1080 px wide this is (1080 × 0.83 = 896.4).toInt() = 896 px.
            val width = (resources.displayMetrics.widthPixels * 0.83f).toInt()
            it.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.window?.setGravity(Gravity.CENTER)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CloseAdDialogBinding {
        return CloseAdDialogBinding.inflate(inflater, container, false)
    }
}

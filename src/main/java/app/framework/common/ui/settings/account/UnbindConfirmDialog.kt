/*
 * Shows an unbind confirmation dialog centered on screen at 83% of the screen width. Confirm runs
 * the optional listener and then dismisses; cancel only dismisses. The message, the confirm label
 * and the cancel visibility are read once in onViewCreated, so setMessage and hideCancel must be
 * set before the view is created.
 */
package app.framework.common.ui.settings.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseBindingFragment
import com.fingerread.app.R
import app.ui.binding.ConfirmDialogBinding2

class UnbindConfirmDialog : BaseBindingFragment<ViewBinding>() {
    companion object {
        const val defaultFlag = 0
    }

    fun interface ConfirmListener {
        fun onConfirm()
    }

    var listener: ConfirmListener? = null
    private var message: String = ""
    private var confirmOnly = false
    var hideCancel = false

    override fun createBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): ViewBinding = ConfirmDialogBinding2.bind(
            inflater.inflate(R.layout.dialog_unbind_confirm, container, false)
    )

    /**
     * Setting a message also switches the confirm label from the unbind text to the generic
     * confirm text.
     */
    fun setMessage(msg: String) {
        message = msg
        confirmOnly = true
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            val metrics = resources.displayMetrics
            // For example, a 1080-pixel-wide screen gives 0.83 × 1080 = 896.4, which truncates to
            // 896 pixels; the height wraps the content.
            window?.setLayout((0.83f * metrics.widthPixels).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!! as ConfirmDialogBinding2).run {
            cancelButton.setOnClickListener { dismiss() }
            confirmButton.setOnClickListener {
                listener?.onConfirm()
                dismiss()
            }
            description.text = message
            confirmButton.text = getString(if (confirmOnly) R.string.confirm else R.string.account_unbind_dialog_btn_confirm)
            cancelButton.visibility = if (hideCancel) View.GONE else View.VISIBLE
        }
    }

    override fun initViews() {
    }
}

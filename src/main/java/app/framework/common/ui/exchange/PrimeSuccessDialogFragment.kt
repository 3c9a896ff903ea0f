/*
 * Shows a success dialog inflated from prime_success_dialog with a single OK button. onStart sizes
 * the window to three quarters of the screen width and the content's height, centred.
 */
package app.framework.common.ui.exchange

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseBindingFragment
import app.ui.binding.PrimeDialogBinding
import com.fingerread.app.R

class PrimeSuccessDialogFragment : BaseBindingFragment<PrimeDialogBinding>() {

    /**
     * Set by the opener before the dialog is shown; left null, OK simply dismisses.
     */
    var onCloseListener: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PrimeDialogBinding {
        // attachToRoot is false because the fragment machinery adds the view to its container
        // itself.
        return PrimeDialogBinding.bind(inflater.inflate(R.layout.prime_success_dialog, container, false))
    }

    override fun initViews() {
        val dialogBinding = binding!! as PrimeDialogBinding
        // OK hands on to the listener its opener set (it closes the dialog); without one it closes.
        dialogBinding.okButton.setOnClickListener {
            onCloseListener?.invoke() ?: dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizing runs in onStart, once the dialog window exists; when no dialog has been created
        // the window is left alone.
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val displayMetrics = resources.displayMetrics
            // For example, a 1080px-wide screen gives a window 810px wide.
            dialog.window?.setLayout((displayMetrics.widthPixels * 0.75f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window?.setGravity(Gravity.CENTER)
        }
    }

    companion object {
        const val initialValue = 0
    }
}

/*
 * Confirmation dialog for deleting history entries. show stores the hint before showing under a
 * fixed tag. onViewCreated writes the hint to deleteHint and wires the buttons. Delete dismisses
 * and then reports the checkbox state to confirmListener.
 */
package app.framework.common.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.framework.common.BaseBindingFragment
import com.fingerread.app.R
import app.ui.binding.LibraryDeleteDialogBinding

class HistoryDeleteDialog : BaseBindingFragment<LibraryDeleteDialogBinding>() {
    companion object {
        private const val DEFAULT_ZERO = 0
    }

    private var hintText: String = ""

    override fun show(manager: FragmentManager, hint: String?) {
        // A null hint becomes empty; it must be stored before super.show because onViewCreated
        // reads it later.
        hintText = hint ?: ""
        super.show(manager, "history_delete_dialog")
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): LibraryDeleteDialogBinding {
        return LibraryDeleteDialogBinding.bind(inflater.inflate(R.layout.dialog_history_delete, parent, false))
    }

    override fun onResume() {
        super.onResume()
        val metrics = requireContext().resources.displayMetrics
        val width = metrics.widthPixels
        // The dialog takes 83% of screen width, for example 1080 px gives 896 px, with height
        // fitting content.
        val desiredWidth = (width * 0.83).toInt()
        dialog?.window?.setLayout(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initViews() {
    }

    interface ConfirmListener {
        fun onConfirm(isChecked: Boolean)
    }

    /**
     * With no listener set, the delete button only dismisses the dialog.
     */
    var confirmListener: ConfirmListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping anywhere in the group row toggles the checkbox, not just the box itself.
        binding.checkBoxGroup.setOnClickListener {
            binding.checkBox.isChecked = !binding.checkBox.isChecked
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.deleteButton.setOnClickListener {
            dismiss()
            confirmListener?.onConfirm(binding.checkBox.isChecked)
        }
        binding.deleteHint.text = hintText
    }
}

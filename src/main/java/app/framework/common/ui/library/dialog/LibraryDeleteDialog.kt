/*
 * Asks the user to confirm a delete and whether to tick an extra checkbox option. The delete
 * button passes the checkbox state to deleteCallback and then dismisses, while cancel dismisses
 * without calling it. In onResume, the window is sized to 83% of the screen width.
 */
package app.framework.common.ui.library.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.framework.common.BaseBindingFragment
import app.ui.binding.LibraryDeleteDialogBinding

class LibraryDeleteDialog : BaseBindingFragment<LibraryDeleteDialogBinding>() {
    /**
     * The default does nothing; the caller assigns it before the user taps delete.
     */
    var deleteCallback = {deleteBookShelf: Boolean ->}

    override fun show(manager: FragmentManager, tag: String?) {
        // The caller's tag is ignored, so the fragment is always registered under welfare_dialog.
        super.show(manager, "welfare_dialog")
    }



    override fun initViews() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LibraryDeleteDialogBinding {
        return LibraryDeleteDialogBinding.bind(inflater.inflate(com.fingerread.app.R.layout.dialog_library_delete, container,false))
    }

    override fun onResume() {
        super.onResume()
        val dm = requireContext().resources.displayMetrics
        // On a 1080-pixel-wide screen, 1080 × 0.83 = 896.4, which truncates to a width of 896.
        dialog?.window?.setLayout((dm.widthPixels * 0.83).toInt(),  WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!! as LibraryDeleteDialogBinding).checkBoxGroup.setOnClickListener {
            // Tapping anywhere on the group row toggles the checkbox, so the whole row acts as its
            // hit area.
            val checkBox = (binding!! as LibraryDeleteDialogBinding).checkBox
            checkBox.isChecked = !checkBox.isChecked
        }
        (binding!! as LibraryDeleteDialogBinding).cancelButton.setOnClickListener {
            dismiss()
        }
        (binding!! as LibraryDeleteDialogBinding).deleteButton.setOnClickListener {
            // The callback gets the checkbox state as deleteBookShelf before the dialog closes.
            deleteCallback((binding!! as LibraryDeleteDialogBinding).checkBox.isChecked)
            dismiss()
        }
    }



    companion object {
        const val DEFAULT_VALUE_HOLDER = 0
    }
}

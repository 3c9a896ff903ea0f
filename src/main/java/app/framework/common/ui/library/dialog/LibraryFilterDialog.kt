/*
 * Shows a radio group of library filters inside a window 64% of the screen wide. The filter_type
 * argument sets which option starts checked. Selection changes are then handled by a
 * FilterTypeCheckedListener built with this fragment, and filterTypeListener is a field that
 * callers can assign.
 */
package app.framework.common.ui.library.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.framework.common.BaseBindingFragment
import app.ui.binding.LibraryFilterDialogBinding

class LibraryFilterDialog : BaseBindingFragment<LibraryFilterDialogBinding>() {
    /**
     * Missing arguments or a missing filter_type key give 0.
     */
    private val filterType by lazy { arguments?.getInt("filter_type", 0) ?: 0 }
    var filterTypeListener: (Int) -> Unit = {}

    override fun show(manager: FragmentManager, tag: String?) {
        // The caller's tag is ignored, so the fragment is always registered as
        // LibraryFilterDialog.
        super.show(manager, "LibraryFilterDialog")
    }

    override fun initViews() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LibraryFilterDialogBinding {
        return LibraryFilterDialogBinding.bind(inflater.inflate(com.fingerread.app.R.layout.dialog_library_filter, container, false))
    }

    override fun onResume() {
        super.onResume()
        val dm = requireContext().resources.displayMetrics
        // On a 1080-pixel-wide screen, 1080 × 0.64 = 691.2, which truncates to a width of 691.
        dialog?.window?.setLayout((dm.widthPixels * 0.64).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A value of 1 checks the updated-today option, and any other value checks the all option.
        // This happens before the change listener is attached, so the listener is not invoked for
        // the preselection.
        if (filterType == 1) {
            (binding!! as LibraryFilterDialogBinding).dialogLibraryFilter.check(com.fingerread.app.R.id.dialog_library_more_updated_today)
        } else (binding!! as LibraryFilterDialogBinding).dialogLibraryFilter.check(com.fingerread.app.R.id.dialog_library_more_all)
        (binding!! as LibraryFilterDialogBinding).dialogLibraryFilter.setOnCheckedChangeListener(FilterTypeCheckedListener(this))
    }

    companion object {
        const val DEFAULT_VALUE_HOLDER = 0
    }
}

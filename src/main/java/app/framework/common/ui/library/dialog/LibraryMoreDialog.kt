/*
 * Shows a bottom-anchored dialog that labels the library's current filter and sort from its
 * arguments and passes row taps to four callbacks the host assigns. The labels are set from the
 * arguments once the view exists, and the window is made full-width and transparent in onStart.
 */
package app.framework.common.ui.library.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import app.ui.binding.LibraryFilterBinding

import com.fingerread.app.R

class LibraryMoreDialog : DialogFragment() {
    companion object {
        /**
         * Fallback for the "filter" argument. Any value other than 1 shows the "all" label.
         */
        const val DEFAULT = 0
    }

    /**
     * Built on first access from lib_more_layout with no parent, and returned as-is by
     * onCreateView.
     */
    private val binding: LibraryFilterBinding by lazy {
        LibraryFilterBinding.bind(
            layoutInflater.inflate(R.layout.lib_more_layout, null, false)
        )
    }

    /**
     * These callbacks default to no-ops and are plain fields, not arguments, so a re-created
     * instance starts with no-ops until the host assigns them again.
     */
    var openDownloadAction: () -> Unit = {}
    var openUnlockedAction: () -> Unit = {}
    var filterAction: () -> Unit = {}
    var sortAction: () -> Unit = {}

    /**
     * Read once, falling back to DEFAULT when the argument or the whole arguments bundle is
     * missing.
     */
    private val filter: Int by lazy {
        arguments?.getInt("filter", DEFAULT) ?: DEFAULT
    }

    private val sort: Int by lazy {
        // Falls back to 10 when missing. Any value other than 11 or 12, including 10, shows the
        // default sort label.
        arguments?.getInt("sort", 10) ?: 10
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomDialog).also {
            it.setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window is configured here because the dialog is shown by onStart. It is stretched to
        // full width, wraps its content height and sits at the bottom, with both window and decor
        // backgrounds transparent.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.libFiltersType.text = if (filter == 1) {
            getString(R.string.library_filter_updated_today)
        } else {
            getString(R.string.library_filter_all)

        }
        binding.libSortType.text = when(sort){
            11 -> getString(R.string.library_sort_recent_reading)
            12 -> getString(R.string.library_sort_time_updated)
            else -> getString(R.string.library_sort_default)
        }
        // Each tap only runs its callback; nothing here dismisses the dialog.
        binding.libDownloadList.setOnClickListener {
            openDownloadAction.invoke()
        }
        binding.libMyUnlocked.setOnClickListener {
            openUnlockedAction.invoke()
        }
        binding.libFilters.setOnClickListener {
            filterAction.invoke()
        }
        binding.libSort.setOnClickListener {
            sortAction.invoke()
        }
    }
}

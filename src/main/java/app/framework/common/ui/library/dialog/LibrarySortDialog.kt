/*
 * Shows a library sort choice as a dialog fragment. The initially checked radio button comes from
 * the integer stored under "SORT_type" in the fragment arguments. Later selections go to a
 * SortCheckedChangeListener that is given this dialog. Each time the dialog resumes, onResume
 * resizes its window to a share of the screen width.
 */
package app.framework.common.ui.library.dialog

import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.framework.common.BaseBindingFragment
import com.fingerread.app.R
import app.ui.binding.LibrarySortDialogBinding

class LibrarySortDialog : BaseBindingFragment<LibrarySortDialogBinding>() {

    /**
     * Read lazily, on first use in onViewCreated. It falls back to 10 both when no arguments were
     * set and when the key is missing, and 10, like any value other than 11 or 12, checks the
     * default button.
     */
    private val sortType by lazy {
        val bundle = arguments
        if (bundle == null) {
            10
        } else {
            bundle.getInt("SORT_type", 10)
        }
    }
    var onSortType: (sortType: Int) -> Unit = {}

    /**
     * The caller's tag is ignored, so every instance is added under the same fixed tag.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, "LibrarySortDialog")
    }

    override fun initViews() {
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LibrarySortDialogBinding {
        val libraryCatalogueDialogBinding = LibrarySortDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_library_sort,
                container,
                false
            )
        )

        return libraryCatalogueDialogBinding
    }

    override fun onResume() {
        super.onResume()
        val constants: Resources = requireContext().getResources()
        val dm: DisplayMetrics = constants.displayMetrics
        // The width is 64% of the screen width in pixels, truncated; for example, 1080 px gives
        // 691 px. The height wraps the content.
        val width = (dm.widthPixels * 0.64).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (sortType) {
            12 -> (binding as LibrarySortDialogBinding).sortGroup.check(
                R.id.dialog_library_more_time_updated
            )
            11 -> (binding as LibrarySortDialogBinding).sortGroup.check(
                R.id.dialog_library_more_recent_reading
            )
            else -> (binding as LibrarySortDialogBinding).sortGroup.check(
                R.id.dialog_library_more_default
            )
        }
        (binding as LibrarySortDialogBinding).sortGroup.setOnCheckedChangeListener(SortCheckedChangeListener(this))
    }

}

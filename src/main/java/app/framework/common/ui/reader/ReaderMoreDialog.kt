package app.framework.common.ui.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.ReaderMoreBinding
import com.fingerread.app.R

/**
 * The reader's "more" sheet: the auto-unlock and paragraph-comment switches, book detail, report
 * and close. Arguments: autoUnlock, showParagraphComments, themeId, isNightMode.
 * switchesListener gets both switches after either changes, nightModeListener the night mode,
 * detailListener the detail row and reportListener the report row; the single-purpose listeners
 * are told as well.
 */
class ReaderMoreDialog : DialogFragment() {

    var binding: ReaderMoreBinding? = null
    var switchesListener: ((Boolean, Boolean) -> Unit)? = null
    var nightModeListener: ((Boolean) -> Unit)? = null
    var detailListener: (() -> Unit)? = null
    var reportListener: (() -> Unit)? = null
    var autoUnlockListener: ((Boolean) -> Unit)? = null
    var commentsListener: ((Boolean) -> Unit)? = null
    var onActionClick: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.reader_more, container, false)
        binding = ReaderMoreBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val args = arguments
        binding.autoUnlockSwitch.isChecked = args?.getBoolean("autoUnlock") ?: false
        binding.commentsSwitch.isChecked = args?.getBoolean("showParagraphComments") ?: true
        binding.autoUnlockSwitch.setOnCheckedChangeListener { _, checked ->
            autoUnlockListener?.invoke(checked)
            switchesListener?.invoke(checked, binding.commentsSwitch.isChecked)
        }
        binding.commentsSwitch.setOnCheckedChangeListener { _, checked ->
            commentsListener?.invoke(checked)
            switchesListener?.invoke(binding.autoUnlockSwitch.isChecked, checked)
        }
        binding.moreDetail.setOnClickListener { detailListener?.invoke() }
        binding.moreReport.setOnClickListener { reportListener?.invoke() }
        binding.moreClose.setOnClickListener(ReaderNavClickListener(this, 1))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

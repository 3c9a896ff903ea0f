/*
 * Shows a centred, non-cancelable dialog listing report issue types as radio buttons and passes
 * the chosen type's code to onTypeSelected. onCreateView inflates the layout into mBinding, and
 * onViewCreated then attaches the listeners, so mBinding is usable only from onCreateView onward.
 * The report button becomes enabled after any choice and dismisses the dialog when pressed.
 */
package app.framework.common.ui.comment.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.CommentReportBinding
import com.fingerread.app.R

class CommentReportDialog : DialogFragment() {

    companion object {
        /**
         * Sent when a checked id has no entry in _issueType.
         */
        const val DEFAULT_ISSUE_TYPE = 0
    }

    lateinit var mBinding: CommentReportBinding

    /**
     * If this is still null when report is pressed, the dialog only dismisses.
     */
    var onTypeSelected: ((Int) -> Unit)? = null

    /**
     * Keys are radio button view ids. For example, checking comment_report_type4 sends 100.
     */
    internal val _issueType: Map<Int, Int> by lazy {
        mapOf(
            Pair(R.id.comment_report_type1, 1),
            Pair(R.id.comment_report_type2, 2),
            Pair(R.id.comment_report_type3, 3),
            Pair(R.id.comment_report_type4, 100)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent ignores the root's layout params, so onStart sets the
        // window size instead.
        mBinding = CommentReportBinding.bind(inflater.inflate(R.layout.book_comment_report_dialog, null, false))
        return mBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
        // With cancelling off, only btnClose or btnReport closes the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // On a 1080 px wide screen this gives 1080 × 0.83 = 896.4, truncated to 896 px.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.83f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.btnClose.setOnClickListener { dismiss() }
        mBinding.rgTypes.setOnCheckedChangeListener { _, checkedId ->
            mBinding.btnReport.isEnabled = true
        }
        mBinding.btnReport.setOnClickListener {
            val checkedId = mBinding.rgTypes.checkedRadioButtonId
            // With nothing checked, the id is NO_ID, so the callback is skipped but the dialog
            // still dismisses.
            if (checkedId != View.NO_ID) {
                onTypeSelected?.invoke(_issueType[checkedId] ?: DEFAULT_ISSUE_TYPE)
            }
            dismiss()
        }
    }
}

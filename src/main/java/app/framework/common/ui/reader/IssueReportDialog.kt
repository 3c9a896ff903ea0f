/*
 * Bottom-sheet style dialog fragment for reporting an issue with a selected text passage. The
 * passage comes from the "text" argument. On submit, the checked radio button is mapped to an
 * issue type number, and it is passed with the typed description to onIssueTypeSelected before the
 * dialog closes. A text-change stream keeps a live character count and limits the description to
 * 500 characters.
 */
package app.framework.common.ui.reader

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.framework.common.BaseBindingFragment
import com.fingerread.app.R
import app.ui.binding.ReportIssueBinding
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents

class IssueReportDialog : BaseBindingFragment<ReportIssueBinding>() {

    private val text by lazy {
        arguments?.getString("text") ?: ""
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = ReportIssueBinding.bind(inflater.inflate(R.layout.issue_report_frag, container, false))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }

    override fun onStart() {
        super.onStart()
        // Full width, with height fitting the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent window background lets the layout's own shape show instead of the dialog
        // frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Gravity.BOTTOM pins the dialog to the bottom of the screen.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Radio button ids mapped to issue type numbers. Type 4 has no entry, so it can never be sent.
     */
    val issueTypeMap = mapOf(
            R.id.report_issue_type_1 to 1,
            R.id.report_issue_type_2 to 2,
            R.id.report_issue_type_3 to 3,
            R.id.report_issue_type_5 to 5,
            R.id.report_issue_type_6 to 6
    )


    /**
     * Assigned by the host before the user submits. If it is null, submitting only dismisses the
     * dialog.
     */
    var onIssueTypeSelected:((type:Int,description:String)->Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = View.OnClickListener {
            val selectedId = mBinding.typeGroup.checkedRadioButtonId
            val description = mBinding.reportIssueContent.text.toString()
            // With no radio button checked, checkedRadioButtonId is -1. That id is not in the map,
            // so type 0 is sent.
            onIssueTypeSelected?.invoke(issueTypeMap[selectedId] ?: 0, description)
            dismiss()
        }
        mBinding.selection.text = text
        mBinding.submit.setOnClickListener(listener)

        // Show the typed length and cut the content down to 500 characters
        mBinding.reportIssueContent.afterTextChangeEvents()
                .doOnNext {
                    mBinding.count.text = "${it.editable?.length ?: 0}"
                    // The count turns accent-colored once any text exists and goes back to gray
                    // when empty.
                    mBinding.count.setTextColor(
                            if ((it.editable?.length ?: 0) > 0) ContextCompat.getColor(requireContext(), R.color.colorAccent) else Color.parseColor("#898989")
                    )
                }
                .filter { (it.editable?.length ?: 0) > 500 }
                .doOnNext {
                    mBinding.count.text = "500"
                    val editable = it.editable
                    editable?.delete(500, editable.length)
                }
                .subscribe()
    }

    override fun initViews() {

    }

}

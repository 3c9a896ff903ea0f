/*
 * Presents a bottom sheet of radio-button report reasons and passes the picked one to two optional
 * callbacks. onCreateDialog builds maps from button id to label and to numeric type before the
 * view exists, and the report button's listener reads both maps later. Submitting with nothing
 * checked only shows a toast. Otherwise the type goes to onReportTypeSelected, the label goes to
 * onReasonSelected, and the dialog closes. An argument flag hides the other-issues and email rows
 * when a chapter is being reported.
 */
package app.framework.common.ui.bookdetail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import app.ui.binding.BookReportBinding2
import com.fingerread.app.R

class BookReportDialog : DialogFragment() {
  companion object {
    const val PARAM_IS_REPORT_CHAPTER = "is_report_chapter"

    const val DEFAULT_INT = 0
  }

  /**
   * Missing arguments and a missing key both read as false, and the value is cached on first use.
   */
  val isReportChapter: Boolean by lazy { arguments?.getBoolean(PARAM_IS_REPORT_CHAPTER, false) ?: false }
  var onReasonSelected: ((String) -> Unit)? = null
  var onReportTypeSelected: ((Int) -> Unit)? = null

  internal lateinit var mBinding: BookReportBinding2

  var isSubmitted = false

  /** Set once the first report reason has been picked. */
  var isReasonChecked = false

  /**
   * Both maps are filled in onCreateDialog, which runs before onCreateView, so they are set before
   * any click listener can fire.
   */
  internal lateinit var reportTypeLabels: Map<Int, String>
  internal lateinit var reportTypeValues: Map<Int, Int>

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    mBinding = BookReportBinding2.bind(inflater.inflate(R.layout.book_report_dialog, null, false))

    return mBinding.rootView
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog?.window?.setGravity(Gravity.BOTTOM)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    mBinding.closeButton.setOnClickListener {
      dismissAllowingStateLoss()
    }

    mBinding.reportButton.setOnClickListener { _ ->
      val reasonContent = mutableListOf<String>()
      // Every child must be a RadioButton whose id is a key in both maps, or the cast and the !!
      // lookups throw. For each checked button the numeric type is sent at once, before the label
      // callback.
      mBinding.typeGroup.children.forEach { radioButton ->
        if ((radioButton as RadioButton).isChecked) {
          reasonContent.add(reportTypeLabels[radioButton.id]!!)
          onReportTypeSelected?.invoke(reportTypeValues[radioButton.id]!!)
        }
      }

      if (reasonContent.isEmpty()) {
        Toast.makeText(requireContext(), "Please select a reporting reason", Toast.LENGTH_SHORT).show()
      } else {
        // The buttons are made unclickable and submit is hidden, so further taps cannot submit
        // again while the dismissal completes.
        mBinding.typeGroup.children.forEach { radioButton ->
          radioButton.isClickable = false
        }
        mBinding.reportButton.isClickable = false
        mBinding.reportButton.visibility = View.GONE
        // For example, with the fifth button checked, onReportTypeSelected already got 100 and
        // this call receives that button's single label with no separator.
        onReasonSelected?.invoke(reasonContent.joinToString(";"))
        dismissAllowingStateLoss()
      }
    }

    // Submit is enabled only while some button is checked, because a cleared group reports -1.
    mBinding.typeGroup.setOnCheckedChangeListener { _, checkedId ->
      mBinding.reportButton.isEnabled = checkedId != -1
    }

    mBinding.otherEmailText.setOnClickListener {
      BookReportEmailDialog().show(requireActivity().supportFragmentManager, "Dialog")
    }
    // The format call fills the string's placeholder with the address, and the span start is found
    // by searching that same formatted text.
    val orgTips = getString(R.string.report_email).format("report@mail.example")
    val spannable = SpannableStringBuilder(orgTips)
    val foregroundColorSpan =
        context?.let { ForegroundColorSpan(ContextCompat.getColor(it, R.color.colorAccent)) }
    val email = "report@mail.example"
    // The address and everything after it is drawn in the accent color
    if (foregroundColorSpan != null) {
      val start = orgTips.indexOf(email)
      spannable.setSpan(foregroundColorSpan, start, orgTips.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    mBinding.otherEmailText.text = spannable
    if (isReportChapter) {
      mBinding.otherIssuesText.visibility = View.GONE
      mBinding.otherEmailText.visibility = View.GONE
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = Dialog(requireContext(), R.style.BottomSheetEditStyle)

    reportTypeLabels = mapOf(
        R.id.book_report_type1 to getString(R.string.book_report_content1),
        R.id.book_report_type2 to getString(R.string.book_report_content2),
        R.id.book_report_type3 to getString(R.string.book_report_content3),
        R.id.book_report_type4 to getString(R.string.book_report_content4),
        R.id.book_report_type5 to getString(R.string.book_report_content5))

    // The type codes run 1 to 4 for the first four buttons, then 100 for the fifth.
    reportTypeValues = mapOf(
        R.id.book_report_type1 to 1,
        R.id.book_report_type2 to 2,
        R.id.book_report_type3 to 3,
        R.id.book_report_type4 to 4,
        R.id.book_report_type5 to 100)

    return dialog
  }
}

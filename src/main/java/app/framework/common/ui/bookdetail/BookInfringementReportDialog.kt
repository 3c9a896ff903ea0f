/*
 * Shows a bottom-anchored dialog that lists infringement report entries and sends the user's
 * choice to one of two callbacks. The host sets reportItems and the callbacks before the view is
 * created. Each item becomes a tappable row whose url goes to onReasonChanged. The general-report
 * row opens BookReportDialog instead, and the reason picked there comes back through
 * ReasonSelectedHandler to this dialog's onReasonSelected. Each of the three click paths closes
 * this dialog.
 */
package app.framework.common.ui.bookdetail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.BookReportBinding
import app.ui.binding.ReportBinding
import com.fingerread.app.R
import app.model.TortBookInfo

class BookInfringementReportDialog : DialogFragment() {

  companion object {
    const val DEFAULT_INT = 0
  }

  /**
   * This is read once in onViewCreated. Null or empty adds no rows, and later changes do not
   * update rows already built.
   */
  var reportItems: List<TortBookInfo>? = null

  var onReasonSelected: ((String) -> Unit)? = null
  var onReasonChanged: ((String) -> Unit)? = null
  private lateinit var mBinding: BookReportBinding

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    mBinding = BookReportBinding.bind(inflater.inflate(R.layout.book_infringement_report_dialog,
                                                       null,
                                                       false))
    return mBinding.root
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                              ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog?.window?.setGravity(Gravity.BOTTOM)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Inflating against dynamicItem without attaching gives each row that container's layout
    // params. addView then appends the rows in list order.
    reportItems?.forEach { tortBookInfo ->
      val reportPanel =
          ReportBinding.bind(layoutInflater.inflate(R.layout.item_report, mBinding.dynamicItem, false))
      reportPanel.reportTitle.text = tortBookInfo.title
      reportPanel.reportDesc.text = tortBookInfo.intro

      reportPanel.rootView.setOnClickListener {
        // A row tap passes its report page url to onReasonChanged, not onReasonSelected.
        onReasonChanged?.invoke(tortBookInfo.url)
        dismissAllowingStateLoss()
      }
      mBinding.dynamicItem.addView(reportPanel.rootView)
    }

    mBinding.bookReportClose.setOnClickListener {
      dismissAllowingStateLoss()
    }

    mBinding.reportContent.setOnClickListener {
      // The reason picked in the general report dialog is passed on to onReasonSelected
      val reportDialog = BookReportDialog()
      // The handler looks up onReasonSelected only when a reason arrives, so whatever callback
      // this dialog holds at that moment is the one called.
      reportDialog.onReasonSelected = ReasonSelectedHandler(this)
      // The new dialog is shown on the parent manager, so it outlives this one, which is dismissed
      // right after.
      reportDialog.show(parentFragmentManager, null)
      dismissAllowingStateLoss()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
      Dialog(requireContext(), R.style.BottomSheetEditStyle)
}

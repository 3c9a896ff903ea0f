/*
 * Turns a loaded list of infringement report reasons into a report dialog, or shows a toast for an
 * error. The dialog is stored in the fragment's `reportDialog` field. It gets a selection listener
 * and a login-gated change action, and both hold the fragment.
 */
package app.framework.common.ui.bookdetail

import android.os.Bundle
import device.ToastUtil
import errors.ErrorMessages
import app.model.TortBookInfo
import resource.Resource
import resource.ResourceState

internal class ReportTortsSubscribeAction(
  private val fragment: BookDetailFragment
) : (Resource<List<TortBookInfo>>) -> Unit {
  override fun invoke(resource: Resource<List<TortBookInfo>>) {
    val state = resource.state
    val data = resource.data
    when (state) {
      is ResourceState.Success -> {
        // A null or empty list opens no dialog and leaves `reportDialog` unchanged.
        if (data == null || data.isEmpty()) {
          return
        }
        fragment.reportDialog = BookInfringementReportDialog().apply {
          arguments = Bundle().apply {
            putBoolean("is_report_chapter", false)
          }
          reportItems = data
          onReasonSelected = ReportReasonSelectedListener(fragment)
          // The dialog itself is passed in, so the action can work on the same dialog instance.
          onReasonChanged = LoginGatedReportAction(fragment, this)
          // Showing it on the child fragment manager ties the dialog to the fragment's lifecycle.
          show(fragment.childFragmentManager, null)
        }
      }
      is ResourceState.Error -> {
        ToastUtil.show(
          fragment.context,
          ErrorMessages.getMessage(fragment.requireContext(), state.message, state.code)
        )
      }
      else -> {}
    }
  }
}

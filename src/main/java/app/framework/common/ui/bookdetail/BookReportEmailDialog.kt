package app.framework.common.ui.bookdetail

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fingerread.app.R

/**
 * Tells the reader the address to send other report issues to; opened from the report dialog's
 * e-mail row.
 */
class BookReportEmailDialog : DialogFragment() {
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return AlertDialog.Builder(requireContext())
      .setMessage(getString(R.string.report_email).format("report@mail.example"))
      .setPositiveButton(R.string.confirm, null)
      .create()
  }
}

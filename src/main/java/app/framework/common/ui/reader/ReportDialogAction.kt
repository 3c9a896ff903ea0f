/*
 * Shows the book report dialog in chapter mode through the is_report_chapter flag and sends the
 * selected type to ReportChapterListener. It then toggles the reader toolbar.
 */
package app.framework.common.ui.reader

import android.os.Bundle
import app.framework.common.ui.bookdetail.BookReportDialog

internal class ReportDialogAction(
    private val dialog: ReaderMoreDialog,
    private val fragment: ReaderFragment
) :
    () -> Unit {
    override fun invoke() {
        val dlg = BookReportDialog().apply {
            arguments = Bundle().apply { putBoolean("is_report_chapter", true) }
            onReportTypeSelected = ReportChapterListener(fragment)
        }
        // The dialog is shown on the more dialog's parent fragment manager with no tag.
        dlg.show(dialog.parentFragmentManager, null)
        fragment.toggleToolbar()
    }
}

/*
 * On click, opens an IssueReportDialog seeded with the fragment's selected text and connects its
 * issue-type callback to a ShowIssueDialogListener for the same text and chapter, then calls
 * c(true) on the layer.
 */
package app.framework.common.ui.reader

import android.view.View
import androidx.core.os.bundleOf
import per.goweii.anylayer.d_2

class IssueReportClickListener(
    val fragment: ReaderFragment,
    val chapterId: Int,
    val layer: d_2,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The selection is read once, so the dialog argument and the listener always get the same
        // text.
        val text = fragment.selectedText
        val dialog = IssueReportDialog().apply { arguments = bundleOf("text" to text) }
        dialog.onIssueTypeSelected = ShowIssueDialogListener(fragment, text, chapterId)
        dialog.show(fragment.parentFragmentManager, "IssueReportDialog")
        layer.c(true)
    }
}

package app.framework.common.ui.reader

import androidx.lifecycle.ViewModelProvider

/**
 * Sends the issue type and description picked in IssueReportDialog for the chapter, with the text
 * that was selected when the dialog opened; a sent report goes to ReportChapterIssuesHandler. A
 * failed report is dropped.
 */
internal class ShowIssueDialogListener(
    private val fragment: ReaderFragment,
    private val text: String,
    private val chapterId: Int,
) : (Int, String) -> Unit {
    override fun invoke(type: Int, description: String) {
        val model = ViewModelProvider(fragment, IssueReportViewModel.Factory())[IssueReportViewModel::class.java]
        model.disposables.add(
            model.repository.reportChapterIssues(fragment.bookId, chapterId, type, description, text)
                .doOnSuccess { ReportChapterIssuesHandler(model, type, 0).invoke(it) }
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        )
    }
}

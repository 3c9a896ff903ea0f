/*
 * Message callback that ignores the message. It pushes the pair of feed type and paragraph index
 * into the view model's positionSubject.
 */
package app.framework.common.ui.reader

import app.model.Message

internal class ReportChapterIssuesHandler(private val viewModel: IssueReportViewModel, private val feedType: Int, private val indexOfParagraph: Int) : (Message) -> Unit {
    override fun invoke(message: Message) {
        viewModel.positionSubject.onNext(feedType to indexOfParagraph)
    }
}

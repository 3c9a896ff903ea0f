/*
 * Publishes each report result on the view model's complaintSubject for observers of report
 * outcomes.
 */
package app.framework.common.ui.comment

import app.model.ComplaintChapter
import resource.Resource

class ReportCommentSubscriber(private val viewModel: CommentViewModel) :
    (Resource<ComplaintChapter>) -> Unit {
    override fun invoke(result: Resource<ComplaintChapter>) {
        viewModel.complaintSubject.onNext(result)
    }
}

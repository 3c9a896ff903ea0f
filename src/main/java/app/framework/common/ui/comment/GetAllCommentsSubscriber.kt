/*
 * Delivers loaded comment results to the view model and advances its paging.
 */
package app.framework.common.ui.comment

import app.model.Comment
import app.model.Pagination
import resource.Resource

class GetAllCommentsSubscriber(private val viewModel: CommentViewModel) :
    (Resource<Pagination<Comment>>) -> Unit {
    override fun invoke(result: Resource<Pagination<Comment>>) {
        viewModel.commentsSubject.onNext(result)
        // An empty result carries no data, so page resets to 0; otherwise it takes the page's next
        // value.
        viewModel.page = result.data?.next ?: 0
    }
}

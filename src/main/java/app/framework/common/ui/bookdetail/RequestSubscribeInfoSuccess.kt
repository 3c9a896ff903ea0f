/*
 * Handles a successful subscription-info request by emitting a Success Resource that carries the
 * ChapterDiscount on viewModel.subscriptionSubject, the subject the matching error handler also
 * feeds.
 */
package app.framework.common.ui.bookdetail

import app.model.ChapterDiscount
import resource.Resource
import resource.ResourceState

internal class RequestSubscribeInfoSuccess(
    private val viewModel: BookDetailViewModel2,
) : (ChapterDiscount) -> Unit {

    override fun invoke(discount: ChapterDiscount) {
        viewModel.subscriptionSubject.onNext(Resource(ResourceState.Success, discount))
    }
}

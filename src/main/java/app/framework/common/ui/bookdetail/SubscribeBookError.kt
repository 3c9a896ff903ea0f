/*
 * Handles a failed book subscription by converting the Throwable through ResolvedErrors into an
 * Error Resource with null data and emitting it on viewModel.subscribeState, not on
 * subscriptionSubject.
 */
package app.framework.common.ui.bookdetail

import com.elritix.common.transform.ResolvedErrors
import resource.Resource
import resource.ResourceState

internal class SubscribeBookError(
    private val viewModel: BookDetailViewModel2,
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        val subject = viewModel.subscribeState
        val code = ResolvedErrors.code(it)
        val desc = ResolvedErrors.desc(it)
        subject.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}

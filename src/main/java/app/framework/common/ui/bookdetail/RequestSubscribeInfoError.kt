/*
 * Handles a failed subscription-info request by turning the Throwable into a ResourceState.Error,
 * with code and description from ResolvedErrors and null data, and pushing it onto
 * viewModel.subscriptionSubject.
 */
package app.framework.common.ui.bookdetail

import com.elritix.common.transform.ResolvedErrors
import resource.Resource
import resource.ResourceState

internal class RequestSubscribeInfoError(
    private val viewModel: BookDetailViewModel2,
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        val subject = viewModel.subscriptionSubject
        val code = ResolvedErrors.code(it)
        val desc = ResolvedErrors.desc(it)
        subject.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}

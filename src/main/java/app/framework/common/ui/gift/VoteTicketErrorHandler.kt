/*
 * Turns a failed ticket vote into an error Resource that carries ErrorHelper's code and
 * description, and emits it on voteSubject.
 */
package app.framework.common.ui.gift

import app.framework.common.ErrorHelper
import resource.Resource
import resource.ResourceState

internal class VoteTicketErrorHandler(private val viewModel: RewardViewModel): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.voteSubject.onNext(Resource(ResourceState.Error(ErrorHelper.code(error), ErrorHelper.desc(error)), null))
    }
}

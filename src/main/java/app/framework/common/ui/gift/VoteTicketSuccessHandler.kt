/*
 * Forwards a successful ticket vote to voteSubject as a Success Resource that wraps the returned
 * VoteMonTicket.
 */
package app.framework.common.ui.gift

import app.model.VoteMonTicket
import resource.Resource
import resource.ResourceState

internal class VoteTicketSuccessHandler(private val viewModel: RewardViewModel, val voteNum: Int) : (VoteMonTicket) -> Unit {
    override fun invoke(voteMonTicket: VoteMonTicket) {
        viewModel.voteSubject.onNext(Resource(ResourceState.Success, voteMonTicket))
    }
}

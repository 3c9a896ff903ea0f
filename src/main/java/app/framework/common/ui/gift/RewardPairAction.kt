/*
 * Reports a completed reward as Success carrying (first, second), which rewardGift fills with
 * giftId and giftNum.
 */
package app.framework.common.ui.gift

import io.reactivex.functions.Action
import resource.Resource
import resource.ResourceState

class RewardPairAction(val viewModel: RewardViewModel, val first: Int, val second: Int) : Action {
    override fun run() {
        viewModel.rewardResultSubject.onNext(Resource(ResourceState.Success, Pair(first, second)))
    }
}

package app.framework.common.ui.gift

import me.Action2
import ud.Resource
import ud.ResourceState

class RewardPairAction(val viewModel: RewardViewModel, val first: Int, val second: Int) : Action2 {
    override fun run() {
        // rewardGift passes giftId as first and giftNum as second.
        viewModel.rewardResultSubject.onNext(Resource(ResourceState.Success, Pair(first, second)))
    }
}

/*
 * On success, emits Success with the image URL given at construction rather than the Message, then
 * reloads the gift pack list.
 */
package app.framework.common.ui.gift

import app.model.Message
import resource.Resource
import resource.ResourceState

internal class RewardPackSuccessHandler(private val viewModel: RewardViewModel, private val imageUrl: String): (Message) -> Unit {
    override fun invoke(message: Message) {
        viewModel.rewardPackSubject.onNext(Resource(ResourceState.Success, imageUrl))
        viewModel.requestGiftPackInfo()
    }
}

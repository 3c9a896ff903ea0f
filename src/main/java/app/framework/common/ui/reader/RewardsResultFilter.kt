package app.framework.common.ui.reader

import app.model.Message as MessageResult
import resource.Resource
import resource.ResourceState

internal object RewardsResultFilter : (Resource<MessageResult>) -> Boolean {
    /**
     * Only a success state passes; every other state is filtered out.
     */
    override fun invoke(result: Resource<MessageResult>): Boolean {
        return result.state is ResourceState.Success
    }
}

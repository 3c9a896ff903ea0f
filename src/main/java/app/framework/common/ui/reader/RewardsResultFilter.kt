package app.framework.common.ui.reader

import app.model.Message as MessageResult
import resource.Resource
import resource.ResourceState

internal object RewardsResultFilter : (Resource<MessageResult>) -> Boolean {
    /**
     * Only a success state passes; every other state is filtered out.
     */
    override fun invoke(p1: Resource<MessageResult>): Boolean {
        return p1.state is ResourceState.Success
    }
}

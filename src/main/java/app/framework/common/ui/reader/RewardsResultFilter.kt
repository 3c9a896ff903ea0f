package app.framework.common.ui.reader

import app.model.Message
import resource.Resource
import resource.ResourceState

/**
 * A predicate that passes only results whose state is Success; every other state is rejected.
 */
internal object RewardsResultFilter : (Resource<Message>) -> Boolean {
    override fun invoke(result: Resource<Message>): Boolean {
        return result.state is ResourceState.Success
    }
}

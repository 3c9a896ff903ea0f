/*
 * Wraps a Boolean outcome as a Success Resource paired with the provider tag "line", the shape
 * loginResults carries.
 */
package app.framework.common.ui.login

import resource.Resource
import resource.ResourceState

internal object LineLoginMapper : (Boolean) -> Resource<Pair<Boolean, String>> {
    override fun invoke(success: Boolean): Resource<Pair<Boolean, String>> =
        Resource(ResourceState.Success, success to "line")
}

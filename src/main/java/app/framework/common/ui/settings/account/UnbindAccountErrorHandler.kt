/*
 * Reports a failed unbind by emitting an Error resource that wraps the throwable, with no data, on
 * the ViewModel's unbind stream.
 */
package app.framework.common.ui.settings.account

import resource.ComponentResource
import resource.ResourceState

internal class UnbindAccountErrorHandler(private val model: AccountSettingViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.unbindResultSubject.onNext(ComponentResource(ResourceState.Error(error), null))
    }
}

package app.framework.common.ui.settings.account

import app.framework.common.code
import app.framework.common.desc
import resource.ComponentResource
import resource.ResourceState as ComponentState

private class UnbindAccountErrorHandler(private val model: AccountSettingViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Reports the failure's code and description on the unbind stream, with no data.
        model.unbindResultSubject.onNext(ComponentResource(ComponentState.Error(it.code(), it.desc()), null))
    }
}

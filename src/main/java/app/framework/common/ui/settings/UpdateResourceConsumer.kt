/*
 * Forwards each update-check Resource into SettingViewModel.updateSubject, which replays the
 * latest one to new observers.
 */
package app.framework.common.ui.settings

import app.model.AppVersionNew
import resource.Resource

private class UpdateResourceConsumer(private val viewModel: SettingViewModel) : (Resource<AppVersionNew>) -> Unit {
    override fun invoke(update: Resource<AppVersionNew>) {
        viewModel.updateSubject.onNext(update)
    }

}

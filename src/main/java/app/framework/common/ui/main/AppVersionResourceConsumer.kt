/*
 * Pushes each app version resource it receives into the view model's appVersionSubject, where
 * subscribers see the latest value.
 */
package app.framework.common.ui.main

import app.model.AppVersionNew
import resource.ComponentResource

internal class AppVersionResourceConsumer(private val viewModel: MainViewModel) :
    (ComponentResource<AppVersionNew>) -> Unit {
    override fun invoke(resource: ComponentResource<AppVersionNew>) {
        viewModel.appVersionSubject.onNext(resource)
    }
}

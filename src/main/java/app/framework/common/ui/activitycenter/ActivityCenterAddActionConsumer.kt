/*
 * Pushes each Resource of the full activity list into the view model's actionsSubject for its
 * subscribers.
 */
package app.framework.common.ui.activitycenter

import app.model.ActAllList
import resource.Resource

internal class ActivityCenterAddActionConsumer(private val viewModel: ActivityCenterViewModel) {
    operator fun invoke(it: Resource<ActAllList>) {
        viewModel.actionsSubject.onNext(it)
    }
}

/*
 * Forwards each rewards resource, whether success or error, to the view model's resourceSubject.
 */
package app.framework.common.ui.reader

import app.model.Message
import resource.Resource

internal class RewardsResourceConsumer(private val viewModel: RewardsViewModel) : (Resource<Message>) -> Unit {
  override fun invoke(resource: Resource<Message>) {
    viewModel.resourceSubject.onNext(resource)
  }
}

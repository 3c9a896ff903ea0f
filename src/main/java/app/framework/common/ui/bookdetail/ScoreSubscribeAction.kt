/*
 * Sends the user's score to the detail controller when a score load succeeds. Loading, error and a
 * null payload are ignored.
 */
package app.framework.common.ui.bookdetail

import app.model.Score
import resource.Resource
import resource.ResourceState

internal class ScoreSubscribeAction(
  private val fragment: BookDetailFragment
) : (Resource<Score>) -> Unit {
  override fun invoke(resource: Resource<Score>) {
    when (resource.state) {
      ResourceState.Success -> {
        resource.data?.let {
          fragment.controller.setUserScoreInfo(it)
        }
      }
      else -> {}
    }
  }
}

/*
 * After the preceding request succeeds, asks the score view model to search the book's score
 * again. The string payload is not used.
 */
package app.framework.common.ui.bookdetail

import resource.Resource
import resource.ResourceState

internal class SearchScoreSubscribeAction(
  private val fragment: BookDetailFragment
) : (Resource<String>) -> Unit {
  override fun invoke(resource: Resource<String>) {
    when (resource.state) {
      ResourceState.Success -> {
        // A book id that is not numeric is searched as 0.
        fragment.scoreViewModel.searchScore(fragment.bookId.toIntOrNull() ?: 0)
      }
      else -> {}
    }
  }
}

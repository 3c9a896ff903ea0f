/*
 * Maps a Resource's state onto the book detail screen: the controller's loading indicator, the
 * bottom card's visibility and the error view.
 */
package app.framework.common.ui.bookdetail

import androidx.core.view.isVisible
import resource.Resource
import resource.ResourceState

/**
 * Loading shows loading and hides the bottom card only while no book data is present.
 */
internal class BookStateObserver(private val fragment: BookDetailFragment) : (Resource<*>) -> Unit {
  override fun invoke(value: Resource<*>) {
    when (value.state) {
      ResourceState.Loading -> {
        if (!fragment.controller.hasBookData()) {
          fragment.controller.showLoading(true)
          fragment.mBinding.bottomCard.isVisible = false
        }
      }
      // Success always clears loading and shows the bottom card, whatever state came before.
      ResourceState.Success -> {
        fragment.controller.showLoading(false)
        fragment.mBinding.bottomCard.isVisible = true
      }
      is ResourceState.Error -> {
        // The error view appears only on a first load; once book data exists, errors are ignored.
        if (!fragment.controller.hasBookData()) {
          fragment.mStateHelper.showError()
        }
      }
      else -> {
      }
    }
  }
}

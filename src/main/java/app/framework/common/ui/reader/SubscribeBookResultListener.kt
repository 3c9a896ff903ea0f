/*
 * Handles the result of unlocking the book. An Empty result records the unlock in analytics and
 * reloads the current chapter. An Error result hides loading and shows a formatted error toast.
 */
package app.framework.common.ui.reader

import group.deny.app.analytics.AnalyticsTracker
import errors.ErrorMessages
import resource.Resource
import resource.ResourceState
import device.ToastUtil

internal class SubscribeBookResultListener(private val fragment: ReaderFragment) :
    (Resource<Boolean>) -> Unit {
    override fun invoke(result: Resource<Boolean>) {
        // Any other state, such as Success, matches no branch and is ignored.
        when {
            // An empty state counts as a completed unlock. It tracks the unlock and reloads the
            // chapter, so the reader stays open on it.
            result.state == ResourceState.Empty -> {
                AnalyticsTracker.trackUnlockBook(
                    fragment.bookId.toString(),
                    "reader"
                )
                fragment.loadChapter(fragment.chapterId)
            }
            result.state is ResourceState.Error -> {
                fragment.setLoading(false)
                // The error's code and message are turned into user text by ErrorMessages.format.
                val code = (result.state as ResourceState.Error).code
                val message = ErrorMessages.format(
                    fragment.requireContext(),
                    (result.state as ResourceState.Error).message,
                    code
                )
                ToastUtil.show(fragment.requireContext(), message)
            }
        }
    }
}

/*
 * Drives the bookmark panel from a bookmark resource. Success styles the adapter for the current
 * theme and shows the list, idle shows loading and empty shows the empty state. An error shows a
 * toast with a formatted message, and any other state leaves the panel unchanged.
 */
package app.framework.common.ui.reader

import errors.ErrorMessages
import app.model.Bookmark
import resource.Resource
import resource.ResourceState
import app.theme.WhiteTheme
import device.ToastUtil

class BookmarkLambda(private val fragment: ReaderFragment) : (Resource<List<Bookmark>>) -> Unit {
    override fun invoke(bookmarks: Resource<List<Bookmark>>) {
        if (bookmarks.state == ResourceState.Success) {
            fragment.mBookmarkAdapter.nightMode = fragment.readerConfig.theme.getNight()
            // Row highlighting is turned on only for the white theme.
            fragment.mBookmarkAdapter.lineHighlighted = fragment.readerConfig.theme is WhiteTheme
            fragment.mBookmarkAdapter.setNewData(bookmarks.data)
            fragment.mBookmarkStateHelper.showContent()
        } else if (bookmarks.state == ResourceState.IdleState) {
            fragment.mBookmarkStateHelper.showLoading()
        } else if (bookmarks.state == ResourceState.EmptyStatus) {
            fragment.mBookmarkStateHelper.showEmpty()
        } else if (bookmarks.state is ResourceState.Error) {
            val error = bookmarks.state as ResourceState.Error
            ToastUtil.show(fragment.requireContext(), ErrorMessages.formatError(fragment.requireContext(), error.message, error.code))
        }
    }
}

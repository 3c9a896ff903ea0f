/*
 * Removes the bookmark at a list position. It deletes the bookmark in the background through the
 * view model, then drops its position from the previous or next chapter loaded in the page view.
 */
package app.framework.common.ui.reader

import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromAction
import app.model.Bookmark
import rx.RxSchedulers

internal class BookmarkRemoveAction(private val fragment: ReaderFragment, private val position: Int) : () -> Unit {
    override fun invoke() {
        val bookmark = fragment.mBookmarkAdapter.data[position] as Bookmark

        fragment.viewModel.run {
            // A bookmark with a null id is never deleted from storage, but its position is still
            // removed from the view below.
            bookmark.id?.let { id ->
                val disposable = CompletableFromAction(DeleteBookmarkAction(this, id))
                    .subscribeOn(RxSchedulers.background)
                    .subscribe()
                // The subscription is kept in the view model's disposables.
                disposables.add(disposable)
            }
        }

        // Remove bookmark in the view
        val previous = fragment.binding!!.readerPageView.previousChapter
        val bookmarkPosition = bookmark.chapterPosition

        // Only a chapter whose id matches the bookmark's chapter is changed, and currentChapter is
        // not checked here.
        if (previous != null && previous.chapterId == bookmark.chapterId) {
            previous.bookmarkPositions.remove(bookmarkPosition)
        }

        val next = fragment.binding!!.readerPageView.nextChapter
        if (next != null && next.chapterId == bookmark.chapterId) {
            next.bookmarkPositions.remove(bookmarkPosition)
        }
    }
}

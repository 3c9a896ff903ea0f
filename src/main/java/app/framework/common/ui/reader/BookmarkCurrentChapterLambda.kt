/*
 * Narrows a bookmark list to those in the view model's current chapter.
 */
package app.framework.common.ui.reader

import app.model.Bookmark

class BookmarkCurrentChapterLambda(private val fragment: ReaderFragment) : (List<Bookmark>) -> List<Bookmark> {
    override fun invoke(input: List<Bookmark>): List<Bookmark> = input.filter { it.chapterId == fragment.viewModel.mCurrentChapter.id }
}

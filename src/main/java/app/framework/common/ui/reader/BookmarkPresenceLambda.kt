/*
 * Reports whether the view model holds a current chapter snapshot; the bookmark resource passed in
 * is not read.
 */
package app.framework.common.ui.reader

import app.model.Bookmark
import resource.Resource

class BookmarkPresenceLambda(private val fragment: ReaderFragment) : (Resource<List<Bookmark>>) -> Boolean {
    override fun invoke(resource: Resource<List<Bookmark>>): Boolean {
        return fragment.viewModel.currentChapterSnapshot != null
    }
}

/*
 * Maps bookmarks to their chapterPosition values, keeping input order.
 */
package app.framework.common.ui.reader

import app.model.Bookmark

object BookmarkIdListLambda : (List<Bookmark>) -> List<Int> {
    override fun invoke(input: List<Bookmark>): List<Int> = input.map { it.chapterPosition }.toList()
}

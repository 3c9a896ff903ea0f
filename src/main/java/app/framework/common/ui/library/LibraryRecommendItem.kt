package app.framework.common.ui.library

import app.model.Book
import app.model.Recommend

/**
 * A book recommended on the library screen. A click (ActionClickListener kind 8) reports the book
 * and its recommendation to [listener].
 */
class LibraryRecommendItem(val book: Book, val recommend: Recommend) {
    var listener: ((Book, Recommend) -> Unit)? = null
}

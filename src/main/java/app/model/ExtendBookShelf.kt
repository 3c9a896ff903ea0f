/*
 * Wraps a BookShelf with chapter, read and favorite data; list defaults to a new empty mutable
 * list.
 */
package app.model

data class ExtendBookShelf(
    val bookShelf: BookShelf,
    val chapterId: Int,
    val chapterPosition: Int,
    val indexPosition: Int,
    val chapterTitle: String?,
    val readTime: Long,
    val favorite: Boolean,
    val autoSubscribe: Boolean,
    val favTime: Long,
    val list: MutableList<ExtendBookShelf> = mutableListOf()
) {
    /**
     * Declared in the body, so excluded from equals, hashCode, toString and copy.
     */
    var selectedIndex = 0
    var selectedCount = 0
}

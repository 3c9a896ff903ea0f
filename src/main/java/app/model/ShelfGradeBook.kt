package app.model

/**
 * Here bookCover is a non-null Image, not a String as in ReadLogItem.
 */
data class ShelfGradeBook(
    val bookId: Int,
    val bookName: String,
    val sectionId: Int,
    val bookCover: Image,
    val badgeText: String,
    val badgeColor: String,
    val groupId: Int
)

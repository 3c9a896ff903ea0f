/*
 * Holds one user's reading progress and library state for a book: chapter position, read time,
 * favorite and subscription flags, favorite time and badge styling.
 */
package entity

/**
 * Every property has a default, so it can be built with no arguments; chapterPosition,
 * autoSubscribe and firstChapterId are read-only and change only through copy.
 */
data class BookLibraryEntity(
  var bookId: Int = 0,
  var chapterId: Int = 0,
  val chapterPosition: Int = 0,
  var indexPosition: Int = 0,
  var chapterTitle: String = "",

  var readTime: Long = 0,
  var favorite: Boolean = false, //true 表示收藏, false 表示没有收藏过
  val autoSubscribe: Boolean = false, //true 表示订阅, false 表示未订阅

  var favTime: Long = 0,
  var isGive: Int = 0,
  var uid: Int = 0,
  var badgeText: String = "",
  var badgeColor: String = "",
  val firstChapterId: Int = 0
)

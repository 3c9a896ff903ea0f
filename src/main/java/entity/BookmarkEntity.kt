/*
 * Records one bookmark: chapter position, note text, creation time and user.
 */
package entity

data class BookmarkEntity(
  val bookId: Int = 0,
  val chapterId: Int = 0,
  val chapterPosition: Int = 0,
  val indexPosition: Int = 0,
  val chapterTitle: String = "",

  val markDesc: String = "",
  val createTime: Long = 0,
  val userId: Int = 0
) {
  /**
   * Declared in the body, so equals, hashCode, copy and toString ignore it.
   */
  var reserved = 0
}

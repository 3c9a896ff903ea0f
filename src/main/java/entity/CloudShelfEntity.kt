/*
 * Represents one book in a cloud shelf listing, with update, last chapter, cover, badge, chapter
 * count and status.
 */
package entity



/**
 * No defaults, so every field must be supplied; only cover may be null.
 */
data class CloudShelfEntity(
  val bookId: Int,
  val favTime: Long,
  val bookName: String,
  val bookUpdate: Long,
  val lastChapterId: Int,
  val lastChapterTitle: String,
  val cover: BookAuthor?,
  val isGive: Int,
  val badgeText: String,
  val badgeColor: String,
  val bookChapterCounts: Int,
  val status: Int
)

package entity

import app.model.BookCover

/**
 * No field has a default, so callers must supply every value. Only cover may be null.
 */
data class CloudShelfEntity(
  val bookId: Int,
  val favTime: Long,
  val bookName: String,
  val bookUpdate: Long,
  val lastChapterId: Int,
  val lastChapterTitle: String,
  val cover: BookCover?,
  val isGive: Int,
  val badgeText: String,
  val badgeColor: String,
  val bookChapterCounts: Int,
  val status: Int
)

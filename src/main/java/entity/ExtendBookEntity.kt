/*
 * Combines a full book record with its per-user library fields in one object for Room.
 */
package entity

import androidx.room.Embedded

data class ExtendBookEntity(
  @Embedded val book: BookEntity,
  val bookId: Int,
  val chapterId: Int,
  val chapterPosition: Int,
  val indexPosition: Int,
  val chapterTitle: String,
  val readTime: Long,

  val favorite: Boolean, //true 表示收藏, false 表示没有收藏过
  val autoSubscribe: Boolean, //true 表示订阅, false 表示未订阅

  val favTime: Long,
  val isGive: Int,
  val uid: Int,
  val badgeText: String,
  val badgeColor: String,
  val firstChapterId: Int
)

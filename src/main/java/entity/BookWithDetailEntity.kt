package entity

import androidx.room.Embedded

/**
 * A shelf row joined with its reading state; the shelf list mappers turn it into ExtendBookShelf.
 */
data class BookWithDetailEntity(
  @Embedded val book: BookShelfEntity,
  val bookId: Int,
  val chapterId: Int,
  val chapterPosition: Int,
  val indexPosition: Int,
  val chapterTitle: String,
  val readTime: Long,
  val favorite: Boolean,
  val autoSubscribe: Boolean,
  val favTime: Long
)

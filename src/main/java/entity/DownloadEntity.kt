/*
 * Tracks a user's download of one book: state, downloaded and in-progress chapter counts, current
 * chapter and update time.
 */
package entity


data class DownloadEntity(
  val userId: Int = 0,
  val bookId: Int = 0,
  val bookName: String = "",
  val subClassName: String = "",
  val cover: BookAuthor? = null,
  val downloadState: Int = 0,
  val downloadedChapterNum: Int = 0,
  val chapterId: Int = 0,
  val updateTime: Long = 0,
  val downloadingChapterNum: Int = 0
)

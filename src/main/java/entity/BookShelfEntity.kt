/*
 * Describes one book as shown on a user's shelf, with update and last-chapter info, cover, badge
 * text and color, tag id, folder name, sort values and a top flag.
 */
package entity


/**
 * All properties are mutable and have defaults; order and orderFile are Float, and bookUpdateState
 * is true when the book has an update.
 */
data class BookShelfEntity(
  var userId: Int = 0,
  var sectionId: Int = 0,
  var bookStatus: Int = 0,
  var bookUpdate: Long = 0,
  var bookChapters: Int = 0,
  var lastChapterId: Int = 0,
  var lastChapterTitle: String = "",
  var isGive: Int = 0,

  var bookId: Int = 0,
  var bookName: String = "",
  var subClassName: String = "",
  var cover: BookAuthor? = null,
  var badgeText: String = "",
  var badgeColor: String = "",
  var tId: String = "", //标签id

  var folderName: String = "", //文件夹名字
  var orderFile: Float = 0f,
  var order: Float = 0f,

  var top: Int = 0,
  var createTime: Long = 0, //创建时间
  var bookUpdateState:Boolean = false //true:有更新,false:无更新
)

/*
 * Holds one bookshelf folder with its books, pin flag, sort order and creation time.
 */
package app.model

data class ExtendBookShelfFolder(
	val tId: String, //离线时使用
	val folderName: String,
	val order: Float,
	val top: Int, //0:取消置顶，1:置顶
	val createTime: Long,
	val books: List<ExtendBookShelf>,
	val addFolderType: Boolean = false, //是否是“添加文件夹”
	val bookUpdateState: Boolean = false //是否有书籍更新
)

package app.model

/**
 * userId is nullable yet defaults to 0, so null and 0 are different values.
 */
data class BookExtension(
	val bookId: Int,
	val chapterId: Int,
	val chapterPosition: Int, //上次阅读的章节内位置
	val indexPosition: Int, //上次阅读的章节序号（从 0 起）
	val chapterTitle: String,
	val readTime: Long, //上次读该本书的时间
	val favorite: Boolean,  //是否在书架收藏
	val autoSubscribe: Boolean, //是否自动订阅
	val userId: Int? = 0, //用户ID
	val isGive: Boolean = false, //是否是赠送书
	val badgeText: String, //标的文本
	val badgeColor: String, //标签背景色
	val firstChapterId: Int = 0 //第一章的ID
)

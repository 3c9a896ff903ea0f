package app.model

/**
 *  书单列表数据
 *
 * @property topicBookName 书名
 * @property shortIntro 书籍简介
 * @property label 书籍标签
 * @property className 描述类型
 * @property bookSubclass 描述子类别
 * @property wordCount 书籍字数
 * @property cover 封面
 * @property voteNumber 投票数
 */
data class TopicBook(
    val id: Int,
    val topicId: Int,
    val bookId: Int,
    val topicBookName: String,
    val classId: Int,
    val intro: String,
    val shortIntro: String,
    val sequence: Int,
    val label: String,
    val name: String,
    val className: String,
    val bookSubclass: String,
    val status: Int,
    val wordCount: Int,
    val cover: Image?,
    val voteNumber: Int,
    val readNumber: Int,
    val userNum: Int
)

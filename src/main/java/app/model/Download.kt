/*
 * Download record keyed by userId and bookId; only cover may be null, all other fields are
 * required.
 */
package app.model

data class Download(
    val userId: Int,
    val bookId: Int,
    val bookName: String,
    val subClassName: String,
    val cover: Image?,
    val downloadState: Int,
    val downloadedChapterNum: Int,//已下载章节数
    val chapterId: Int,
    val updateTime: Long,
    val downloadingChapterNum: Int
)

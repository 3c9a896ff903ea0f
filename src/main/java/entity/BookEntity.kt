package entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached book; extend_book joins it with library on bookId.
 */
@Entity(tableName = "book")
data class BookEntity(
    @PrimaryKey @ColumnInfo(name = "bookId") val id: Int = 0,
    val name: String = "",
    val chapterCount: Int = 0,
    val authorName: String = "",
    val userId: Int = 0,
    @Embedded val cover: BookAuthor? = null,
    val intro: String = "",
    val shortIntro: String = "",
    val className: String = "",
    @ColumnInfo(name = "subcategory") val subclassName: String = "",
    val lastChapterId: Int = 0,
    val lastChapterTitle: String = "",
    val updateTime: Long = 0,
    val voteNumber: Int = 0,
    val readNumber: Int = 0,
    val status: Int = 0,
    val label: String = "",
    val tags: String = "",
    val wordCount: Int = 0,
    val sectionId: Int = 0,
    val wholeSubscribe: Boolean = false,
    @ColumnInfo(name = "bookUpdateTime") val latestChapterUpdate: Long = 0,
    val evaluation: String = "",
    val bookUpdateState: Boolean = false,
    val score: Float = 0f,
    val bookTag: String = "",
    val createTime: Long = 0,
    val copyright: String = "",
    val isOriginal: Int = 0,
    val ageClass: String = "",
    val authorHomeLink: String = "",
    val totalPv: String? = "0",
    val vipBookLabel: Int = 0,
    val bookVip: Int = 0,
    val isVipPreempt: Int = 0
)
